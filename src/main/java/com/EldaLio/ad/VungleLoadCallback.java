/*
 * Reports the preloads started by VungleInitRunnable. A successful load is only logged, and a
 * failed one is logged and loaded once more.
 */
package com.EldaLio.ad;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

class VungleLoadCallback implements LoadAdCallback {
    final VungleInitRunnable parent;

    VungleLoadCallback(VungleInitRunnable parent) {
        this.parent = parent;
    }

    public void onAdLoad(String placementId) {
        Logger.log("广告初始化，onAdLoad -->  预加载广告id："
                + placementId);
    }

    public void onError(String placementId, Throwable throwable) {
        Logger.log("广告初始化，onError -->  预加载广告id："
                + placementId + ", throwable = " + throwable.getMessage());

        // The retry has no callback, so its result is not reported and a second failure starts no
        // further retry.
        Vungle.loadAd(placementId, null);
    }
}
