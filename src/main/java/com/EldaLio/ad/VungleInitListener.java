/*
 * Listens for the Vungle.init started by VungleAdManager.initSdk. Success posts a
 * VungleSuccessRunnable on the activity's UI thread, which sets Constants.vungleInitialized and
 * loads no ads. Errors and auto-cache notices are only logged.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.util.Log;

import com.vungle.warren.InitCallback;

class VungleInitListener implements InitCallback {
    final VungleAdManager manager;
    final Activity activity;

    VungleInitListener(VungleAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void onSuccess() {
        this.activity.runOnUiThread(new VungleSuccessRunnable(this));
    }

    public void onError(Throwable throwable) {
        Log.e("VungleSDK", "init  -->  onError : " + throwable.getMessage());
    }

    public void onAutoCacheAdAvailable(String placementId) {
        Log.e("VungleSDK", "init  --> onAutoCacheAdAvailable 在自动缓存位置上有可播放的广告 -> " + placementId);
    }
}
