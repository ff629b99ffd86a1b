/*
 * Delivers a placement-state message built by UnityAdsManager.showAd to the manager's listener on
 * the UI thread, with the real placement id.
 */
package com.EldaLio.ad;

class ErrorNotifyRunnable implements Runnable {
    final UnityAdsManager manager;
    final String placementId;
    final StringBuilder message;

    ErrorNotifyRunnable(UnityAdsManager manager, String placementId, StringBuilder message) {
        this.manager = manager;
        this.placementId = placementId;
        this.message = message;
    }
    public void run() {
        // The listener is read when this runs, not when it is posted; if it is null, the message
        // is dropped.
        if (this.manager.listener != null) {
            this.manager.listener.onUnityAdsError(placementId,message.toString());
        }
    }

}
