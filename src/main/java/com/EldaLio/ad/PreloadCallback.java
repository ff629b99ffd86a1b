/*
 * Handles the reload issued after an ad ends: success is logged, and a failed load is retried once
 * with no callback attached.
 */
package com.EldaLio.ad;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

class PreloadCallback implements LoadAdCallback {
    final VunglePlayCallback playCallback;

    PreloadCallback(VunglePlayCallback vunglePlayCallback) {
        this.playCallback = vunglePlayCallback;
    }

    @Override
    public void onAdLoad(String id) {
        Logger.log("广告播放完成预加载广告ID成功 ： " + id);
    }

    @Override
    public void onError(String id, Throwable cause) {
        Vungle.loadAd(id, null);
    }
}
