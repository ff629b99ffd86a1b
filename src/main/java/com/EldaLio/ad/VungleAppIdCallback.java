/*
 * Handles the string result delivered to a VungleConfigFetcher through ResultCallback. A failure
 * message is toasted, and a non-empty app id is logged and passed to an AppIdRunnable on the
 * fetcher activity's UI thread.
 */
package com.EldaLio.ad;

import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.net.http.callback.ResultCallback;

class VungleAppIdCallback implements ResultCallback<String> {
    final VungleConfigFetcher fetcher;

    VungleAppIdCallback(VungleConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * The failure message is shown as a short toast on the fetcher's activity.
     */
    public void onError(String message) {
        Toast.makeText(fetcher.activity, message, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String appId) {
        // A null or empty id is ignored, and nothing runs after it.
        if (!TextUtils.isEmpty(appId)) {
            Logger.log("获取VungleAppId ===== " + appId);
            this.fetcher.activity.runOnUiThread(new AppIdRunnable(this, appId));
        }
    }
}
