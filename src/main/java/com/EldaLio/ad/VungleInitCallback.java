/*
 * Listens for the Vungle.init started by VungleAdManager.initWithPlacements. Success posts a
 * VungleInitRunnable on the activity's UI thread, and that runnable preloads the placementIds held
 * here. Errors and auto-cache notices are only logged, so a failed init preloads nothing and does
 * not set Constants.vungleInitialized.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.util.Log;

import com.vungle.warren.InitCallback;

import java.util.List;

class VungleInitCallback implements InitCallback {
    final VungleAdManager manager;
    final Activity activity;
    final List<String> placementIds;

    VungleInitCallback(VungleAdManager manager, Activity activity, List<String> placementIds) {
        this.manager = manager;
        this.activity = activity;
        this.placementIds = placementIds;

    }

    public void onSuccess() {
        this.activity.runOnUiThread(new VungleInitRunnable(this));
    }

    public void onError(Throwable throwable) {
        Log.e("VungleSDK", "init  -->  onError : " + throwable.getMessage());
    }

    public void onAutoCacheAdAvailable(String placementId) {
        Log.e("VungleSDK", "init  --> onAutoCacheAdAvailable 在自动缓存位置上有可播放的广告 -> " + placementId);
    }
}
