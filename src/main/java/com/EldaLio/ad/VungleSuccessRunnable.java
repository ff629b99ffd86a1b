/*
 * Runs on the UI thread after the init from initSdk succeeds; it logs and sets the shared
 * Constants.vungleInitialized flag without preloading ads.
 */
package com.EldaLio.ad;

import android.util.Log;

import com.EldaLio.config.Constants;

class VungleSuccessRunnable implements Runnable {
    final VungleInitListener callback;

    VungleSuccessRunnable(VungleInitListener callback) {
        this.callback = callback;
    }

    public void run() {
        Log.e("VungleSDK", "init  -->  onSuccess ");
        Constants.vungleInitialized = true;
    }
}
