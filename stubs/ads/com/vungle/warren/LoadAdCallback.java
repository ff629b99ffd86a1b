/*
 * Stand-in for the Vungle SDK's load callback (an ad service that is not rebuilt here).
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable cause);
}
