/*
 * Load callback for one Vungle placement request. A successful load goes straight to
 * VungleAdManager.playLoadedAd with the ad type captured at construction. A failure may
 * re-initialise the SDK through the same manager before toasting the error, reading the manager's
 * appId, placementIds and adListener at the time of the failure.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.util.Log;

import com.EldaLio.common.IOnAdListener;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

class VungleLoadAndPlayCallback implements LoadAdCallback {
    final VungleAdManager adManager;
    final IOnAdListener.Ad_Type adType;
    final Activity activity;

    VungleLoadAndPlayCallback(VungleAdManager vungleAdManager, IOnAdListener.Ad_Type adType, Activity activity) {
        this.adManager = vungleAdManager;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onAdLoad(String placementId) {
        Log.e("VungleSDK", "loadAd  -->  onAdLoad : " + placementId);
        this.adManager.playLoadedAd(placementId,this.adType);
    }

    @Override
    public void onError(String id, Throwable cause) {
        Log.e("VungleSDK", "loadAd  -->  onError : " + cause.getMessage());
        // Only a VungleException carries an exception code; any other cause fails the cast, skips
        // re-initialising and still reaches the toast below.
        try {
            // error code 9: SDK not initialized, so initialize it again
            if (((VungleException) cause).getExceptionCode() == 9) {
                // Kept placement ids are preferred, so re-initialising also preloads them; without
                // them only the SDK is started.
                if (this.adManager.placementIds != null) {
                    this.adManager.initWithPlacements(this.activity, this.adManager.appId, this.adManager.placementIds, this.adManager.adListener);
                } else {
                    this.adManager.initSdk(this.activity, this.adManager.appId, this.adManager.adListener);
                }
            }
        } catch (ClassCastException e) {
            Log.e("VungleSDK", "loadAd  -->  onError : ClassCastException" + cause.getMessage());
        }
        // Every failure, whether re-initialised or not, ends in a toast of the cause message.
        ToastHelper.showToast(this.activity, cause.getMessage());
    }
}
