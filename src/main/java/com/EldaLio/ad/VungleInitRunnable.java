/*
 * Runs on the UI thread after the init from initWithPlacements succeeds. It sets
 * Constants.vungleInitialized, then starts one load per placement id in list order, each reporting
 * to a new VungleLoadCallback.
 */
package com.EldaLio.ad;

import android.util.Log;

import com.EldaLio.config.Constants;
import com.vungle.warren.Vungle;

class VungleInitRunnable implements Runnable {
    final VungleInitCallback callback;

    VungleInitRunnable(VungleInitCallback callback) {
        this.callback = callback;
    }

    public void run() {
        Log.e("VungleSDK", "init  -->  onSuccess ");
        Constants.vungleInitialized = true;
        // An empty list only sets the flag; a null list fails at size().
        for (int i = 0; i < this.callback.placementIds.size(); i++) {
            Vungle.loadAd(this.callback.placementIds.get(i), new VungleLoadCallback(this));
        }
    }
}
