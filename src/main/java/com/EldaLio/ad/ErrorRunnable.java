/*
 * Turns a Unity Ads error code into a readable message and hands it to the manager's listener on
 * the UI thread, where UnityAdsCallback posts it. Each listed UnityAdsError appends a fixed
 * Chinese text, and any other value appends the placement id instead.
 */
package com.EldaLio.ad;

import com.unity3d.ads.UnityAds;

class ErrorRunnable implements Runnable {
    final UnityAdsCallback callback;
    final UnityAds.UnityAdsError unityAdsError;
    final String placementId;

    ErrorRunnable(UnityAdsCallback callback, UnityAds.UnityAdsError unityAdsError, String placementId) {
        this.callback = callback;
        this.unityAdsError = unityAdsError;
        this.placementId = placementId;
    }

    public void run() {
        StringBuilder message = new StringBuilder();
        switch(unityAdsError) {
            case NOT_INITIALIZED:
                message.append("广告未初始化成功");
                break;
            case INITIALIZE_FAILED:
                message.append("广告初始化失败");
                break;
            case INVALID_ARGUMENT:
                message.append("无效参数");
                break;
            case VIDEO_PLAYER_ERROR:
                message.append("视频播放出错");
                break;
            case INIT_SANITY_CHECK_FAIL:
                message.append("广告未初始化检查失败");
                break;
            case AD_BLOCKER_DETECTED:
                message.append("广告拦截检测");
                break;
            case FILE_IO_ERROR:
                message.append("文件IO出错");
                break;
            case DEVICE_ID_ERROR:
                message.append("设备ID出错");
                break;
            case SHOW_ERROR:
                message.append("显示出错");
                break;
            case INTERNAL_ERROR:
                message.append("内部错误");
                break;
            default:
                message.append(placementId);
        }
        // The placement id is always appended after the marker. INTERNAL_ERROR for placement
        // "video" yields "内部错误  --->  video", while an unlisted error yields "video  --->  video".
        message.append("  --->  " + placementId);
        if (this.callback.manager.listener != null) {
            // The listener gets "0" as its placement id, so the real id travels only inside the
            // message text. If the listener is null at run time, the error is dropped.
            this.callback.manager.listener.onUnityAdsError("0",message.toString());//unityAds广告播放报错
        }
    }
}
