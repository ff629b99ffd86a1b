/*
 * Forwards playback events for the manager's current ad type to its listener, skipping each event
 * when no listener is set.
 */
package com.EldaLio.ad;

import com.EldaLio.common.IOnAdListener;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

class VunglePlayCallback implements PlayAdCallback {
    final VungleAdManager adManager;

    VunglePlayCallback(VungleAdManager vungleAdManager) {
        this.adManager = vungleAdManager;
    }

    @Override
    public void onAdStart(String placementId) {
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onAdShow(this.adManager.adType);
        }
    }

    @Override
    public void onAdEnd(String id, boolean finished, boolean clicked) {
        // The placement is reloaded before any listener call. Events then follow in the order
        // reward, click, close, with close reported whenever a listener exists.
        Vungle.loadAd(id, new PreloadCallback(this));
        // The reward callback fires only for the Ad_Type_Inspire type and only when playback
        // finished.
        if (finished && this.adManager.adType == IOnAdListener.Ad_Type.Ad_Type_Inspire && this.adManager.adListener != null) {
            this.adManager.adListener.onStimulateSuccess(this.adManager.adType);
        }
        if (clicked && this.adManager.adListener != null) {
            this.adManager.adListener.onAdClick(this.adManager.adType);
        }
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onAdClose(this.adManager.adType);
        }
    }

    @Override
    public void onError(String id, Throwable cause) {
        if (this.adManager.adListener != null) {
            this.adManager.adListener.onAdError(this.adManager.adType, cause.getMessage());
        }
    }
}
