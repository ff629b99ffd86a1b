/*
 * Callbacks keyed by placement id for start, skip, completion, and errors with a message.
 */
package com.EldaLio.common;

public interface OnUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsSkipped(String placementId);

    void onUnityAdsCompleted(String placementId);

    void onUnityAdsError(String placementId, String message);
}
