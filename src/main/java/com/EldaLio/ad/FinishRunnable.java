/*
 * Maps a Unity ad's finish state to the matching listener call on the UI thread: ERROR becomes
 * onUnityAdsError with a fixed message, SKIPPED becomes onUnityAdsSkipped and COMPLETED becomes
 * onUnityAdsCompleted.
 */
package com.EldaLio.ad;

import com.unity3d.ads.UnityAds;

class FinishRunnable implements Runnable {
    final UnityAdsCallback callback;
    final UnityAds.FinishState finishState;
    final String placementId;

    FinishRunnable(UnityAdsCallback callback, UnityAds.FinishState finishState, String placementId) {
        this.callback = callback;
        this.finishState = finishState;
        this.placementId = placementId;
    }

    public void run() {
        // Any other FinishState matches no case and produces no callback. The listener is read at
        // run time, so one set by a later showAd is the one notified.
        switch(finishState) {
            case ERROR:
                if (this.callback.manager.listener != null) {
                    this.callback.manager.listener.onUnityAdsError(placementId,"广告没有成功播放");
                }
                break;
            case SKIPPED:
                if (this.callback.manager.listener != null) {
                    this.callback.manager.listener.onUnityAdsSkipped(placementId);
                }
                break;
            case COMPLETED:
                if (this.callback.manager.listener != null) {
                    this.callback.manager.listener.onUnityAdsCompleted(placementId);
                }
        }

    }
}
