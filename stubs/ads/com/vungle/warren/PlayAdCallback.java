/*
 * Stand-in for the Vungle SDK's play callback (an ad service that is not rebuilt here).
 */
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable cause);
}
