/*
 * Receives Unity Ads SDK events for a UnityAdsManager and moves start, finish and error events
 * onto the UI thread of the manager's activity. They travel as StartRunnable, FinishRunnable and
 * ErrorRunnable, which call the manager's listener. Ready events are only logged.
 */
package com.EldaLio.ad;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityAdsCallback implements IUnityAdsListener {
    final UnityAdsManager manager;

    UnityAdsCallback(UnityAdsManager manager) {
        this.manager = manager;
    }

    public void onUnityAdsReady(String placementId) {
        Logger.log("onUnityAdsReady  placementId ---> " + placementId);
    }

    public void onUnityAdsStart(String placementId) {
        // The activity is the one stored by UnityAdsManager.init. Before init it is null, and
        // start, finish and error events are dropped.
        if (manager.activity != null) {
            manager.activity.runOnUiThread(new StartRunnable(this, placementId));
        }

    }


    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (manager.activity != null) {
            manager.activity.runOnUiThread(new FinishRunnable(this, finishState, placementId));
        }
    }


    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        if (manager.activity != null) {
            manager.activity.runOnUiThread(new ErrorRunnable(this, unityAdsError, placementId));
        }
    }
}
