/*
 * Stand-in for the Vungle SDK (an ad service that is not rebuilt here): only the members that the
 * library calls. init finishes on the main looper, as the SDK's does later: with an app id it
 * succeeds, an empty one fails. loadAd before that fails with code 9; after it, it loads the
 * placement. playAd "plays" a loaded placement once (start, then end, finished) and fails for one
 * that isn't loaded.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new VungleException(6, "app id is empty"));
                } else {
                    initialized = true;
                    callback.onSuccess();
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Loads at once; the real SDK downloads the ad in the background before onAdLoad.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onError(placementId, new VungleException(9, "Vungle SDK is not initialized"));
            }
            return;
        }
        loaded.add(placementId);
        if (callback != null) {
            callback.onAdLoad(placementId);
        }
    }

    /**
     * Ignores adConfig and ends at once, completed; the real SDK shows the ad and reports its end
     * on close.
     */
    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            callback.onError(placementId, new VungleException(10, "placement " + placementId + " is not loaded"));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }

    private Vungle() {
    }
}
