/*
 * Tells the manager's listener, on the UI thread where UnityAdsCallback posts it, that a Unity ad
 * has started playing; nothing happens if no listener is set.
 */
package com.EldaLio.ad;

class StartRunnable implements Runnable {
    final UnityAdsCallback callback;
    final String placementId;

    StartRunnable(UnityAdsCallback callback, String placementId) {
        this.callback = callback;
        this.placementId = placementId;
    }

    public void run() {
        if (this.callback.manager.listener != null) {
            this.callback.manager.listener.onUnityAdsStart(placementId);//unityAds广告正式播放
        }

    }
}
