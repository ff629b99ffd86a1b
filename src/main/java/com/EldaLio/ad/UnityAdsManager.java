/*
 * Wraps Unity Ads for an activity. init must run first: it stores the activity and initializes the
 * SDK with a UnityAdsCallback. showAd then plays a ready placement or reports why it cannot. SDK
 * events reach the listener on the activity stored by init, while showAd's not-ready report is
 * posted on the activity passed to it.
 */
package com.EldaLio.ad;

import android.app.Activity;

import com.EldaLio.common.OnUnityAdsListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Description: unity广告管理器
 */
public class UnityAdsManager {
    private IUnityAdsListener adsListener = new UnityAdsCallback(this);
    Activity activity;
    /**
     * 广告播放回调
     */
    OnUnityAdsListener listener;


    /**
     * 使用 Unity 游戏ID 初始化 Unity Ads
     */
    public void init(Activity activity, String unityGameID) {
        this.activity = activity;
        // When the SDK is already initialized, only the stored activity changes and the SDK
        // listener is not set again.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, unityGameID, adsListener, false);
            UnityAds.setListener(this.adsListener);
        }
    }

    public void showAd(Activity activity, String adPlacementId, OnUnityAdsListener listener) {
        // A null listener keeps the one from an earlier call, so the last non-null listener
        // receives every later event.
        if (listener != null) {
            this.listener = listener;
        }

        if (UnityAds.isReady(adPlacementId)) {
            UnityAds.show(activity, adPlacementId);
        } else {
            // When the placement is not ready, its current state picks the message, and states
            // outside the listed ones get a generic retry hint. The message goes to the listener
            // as an error through ErrorNotifyRunnable; no toast is shown here.
            StringBuilder toastTip = new StringBuilder();
            UnityAds.PlacementState placementState = UnityAds.getPlacementState(adPlacementId);

            switch (placementState) {
                case READY: {
                    toastTip.append("当前广告位状态：READY");
                    break;
                }
                case DISABLED: {
                    toastTip.append("当前广告位状态：DISABLED");

                    break;
                }
                case WAITING: {
                    toastTip.append("当前广告位状态：WAITING");

                    break;
                }
                case NOT_AVAILABLE: {
                    toastTip.append("当前广告位状态：NOT_AVAILABLE");

                    break;
                }
                case NO_FILL: {
                    toastTip.append("当前广告位状态：NO_FILL");

                    break;
                }
                default: {
                    toastTip.append("广告还未准备好，请稍后再试");
                }
            }
            if (activity != null) {
                activity.runOnUiThread(new ErrorNotifyRunnable(this, adPlacementId, toastTip));
            }
        }
    }

}
