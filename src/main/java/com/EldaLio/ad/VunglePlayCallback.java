package com.EldaLio.ad;

import com.EldaLio.common.IOnAdListener;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

class VunglePlayCallback implements PlayAdCallback {
    final VungleAdManager adManager2;

    VunglePlayCallback(VungleAdManager vungleAdManager) {
        this.adManager2 = vungleAdManager;
    }

    @Override
    public void onAdStart(String placementId) {
        if (this.adManager2.adListener != null) {
            this.adManager2.adListener.onAdShow(this.adManager2.adType);
        }
    }

    @Override
    public void onAdEnd(String id, boolean finished, boolean completedView) {
        Vungle.loadAd(id, new PreloadCallback(this));
        if (finished && this.adManager2.adType == IOnAdListener.Ad_Type.Ad_Type_Inspire && this.adManager2.adListener != null) {
            this.adManager2.adListener.onStimulateSuccess(this.adManager2.adType);
        }
        if (completedView && this.adManager2.adListener != null) {
            this.adManager2.adListener.onAdClick(this.adManager2.adType);
        }
        if (this.adManager2.adListener != null) {
            this.adManager2.adListener.onAdClose(this.adManager2.adType);
        }
    }

    @Override
    public void onError(String id, Throwable cause) {
        if (this.adManager2.adListener != null) {
            this.adManager2.adListener.onAdError(this.adManager2.adType, cause.getMessage());
        }
    }
}
