/*
 * Drives the Vungle SDK through one shared instance. Both init methods store the listener, app id
 * and activity and call Vungle.init only while the SDK is uninitialized. initWithPlacements uses
 * VungleInitCallback, which preloads the given placements after success. initSdk uses
 * VungleInitListener, which only marks the SDK initialized. playAd plays a loaded placement at
 * once or loads it first through VungleLoadAndPlayCallback.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.EldaLio.common.IOnAdListener;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.List;

public class VungleAdManager {
    private static VungleAdManager instance;
    private Activity activity;
    IOnAdListener adListener;

    String appId;
    List<String> placementIds;

    private PlayAdCallback playCallback = new VunglePlayCallback(this);

    IOnAdListener.Ad_Type adType;

    public static VungleAdManager getInstance() {
        if (instance == null) {
            synchronized (VungleAdManager.class) {
                if (instance == null) {
                    instance = new VungleAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载并初始化，初始化成功后预加载传入的各广告位
     *
     * @param activity     上下文
     * @param appId        vungle初始化ID
     * @param placementIds 多广告位id
     * @param callback     广告回调
     */
    public void initWithPlacements(Activity activity, String appId, List<String> placementIds, IOnAdListener callback) {
        // A null callback or an empty appId leaves the earlier stored value in place, while
        // Vungle.init below receives the appId argument as given.
        if (callback != null) {
            adListener = callback;
        }

        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
        if (placementIds != null) {
            // The stored list is a copy, but VungleInitCallback gets the caller's list itself and
            // iterates it after init succeeds, so that list must be non-null whenever init runs.
            this.placementIds = new ArrayList<>(placementIds);
        }

        this.activity = activity;
        // A call made after init has succeeded updates the fields but starts no preloading.
        if (!Vungle.isInitialized()) {
            Vungle.init(appId, activity.getApplicationContext(), new VungleInitCallback(this, activity, placementIds));
        }
    }

    /**
     * 加载并初始化 ，之后按需自己加载广告位
     *
     * @param activity 上下文
     * @param appId    vungle初始化ID
     * @param callback 广告回调
     */
    public void initSdk(Activity activity, String appId, IOnAdListener callback) {
        if (callback != null) {
            adListener = callback;
        }

        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
        this.activity = activity;
        if (!Vungle.isInitialized()) {
            Vungle.init(appId, activity.getApplicationContext(), new VungleInitListener(this, activity));
        }
    }

    /**
     * 播放广告
     *
     * @param placementId placementId
     * @param adType      广告类型
     */
    public void playAd(Activity activity, String placementId, IOnAdListener.Ad_Type adType) {
        // adType is stored even for banners, which are only logged and not played. A null adType
        // keeps the earlier stored type and only shows a toast.
        if (adType != null) {
            this.adType = adType;
            if (adType == IOnAdListener.Ad_Type.Ad_Type_Banner) {
                Log.e("VungleSDK", "playAd: Ad_Type_Banner类型广告暂时未实现");
            } else {
                if (Vungle.canPlayAd(placementId)) {//已加载的广告直接播放
                    playLoadedAd(placementId, adType);
                } else {//未加载的广告先加载
                    Vungle.loadAd(placementId, new VungleLoadAndPlayCallback(this, adType, activity));
                }
            }
        } else {
            ToastHelper.showToast(activity, "请传入广告类型");
        }
    }

    /**
     * 播放已经加载成功的广告
     *
     * @param placementId placementId
     * @param adType      广告类型
     */
    public void playLoadedAd(String placementId, IOnAdListener.Ad_Type adType) {
        this.adType = adType;
        // No AdConfig is passed, and play events go to the single VunglePlayCallback created with
        // this manager.
        Vungle.playAd(placementId, null, playCallback);
    }

    private VungleAdManager() {
    }
}
