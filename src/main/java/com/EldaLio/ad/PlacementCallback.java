/*
 * Receives the placement-id response: errors are shown as a short toast on the fetcher's activity,
 * and non-empty bodies are logged and handed to PlacementRunnable on the UI thread.
 */
package com.EldaLio.ad;

import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.net.http.callback.ResultCallback;

class PlacementCallback implements ResultCallback<String> {
    final VungleConfigFetcher fetcher;

     PlacementCallback(VungleConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this.fetcher.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        // Null or empty bodies are dropped silently.
        if (!TextUtils.isEmpty(json)) {
            Logger.log("获取Vungle广告位ID ===== " + json);
            this.fetcher.activity.runOnUiThread(new PlacementRunnable(this, json));
        }
    }
}
