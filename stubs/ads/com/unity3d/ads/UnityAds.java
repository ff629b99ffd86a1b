/*
 * Stand-in for the Unity Ads SDK (an ad service that is not rebuilt here): only the members that
 * the library calls. initialize with a game id makes it initialized; from then on any non-empty
 * placement is READY, and show "plays" it at once: start, then finish COMPLETED, to the listener.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

public final class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    private static boolean initialized;
    private static IUnityAdsListener listener;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the flag at once, ignoring activity and testMode; the real SDK initializes in the
     * background, then calls onUnityAdsReady.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener initListener, boolean testMode) {
        listener = initListener;
        if (TextUtils.isEmpty(gameId)) {
            initListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
            return;
        }
        initialized = true;
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static PlacementState getPlacementState(String placementId) {
        if (!initialized) {
            return PlacementState.NOT_AVAILABLE;
        }
        return TextUtils.isEmpty(placementId) ? PlacementState.DISABLED : PlacementState.READY;
    }

    /**
     * Calls start and finish at once; the real SDK first shows an ad.
     */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }

    private UnityAds() {
    }
}
