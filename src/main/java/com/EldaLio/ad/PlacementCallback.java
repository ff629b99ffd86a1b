package com.EldaLio.ad;

import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.net.http.callback.ResultCallback;

class PlacementCallback implements ResultCallback<String> {
    final ActivityHolder2 fetcher;

     PlacementCallback(ActivityHolder2 activityHolder2) {
        this.fetcher = activityHolder2;
    }

    @Override
    public void onError(String s) {
        Toast.makeText(this.fetcher.activity, s, 0).show();
    }

    @Override
    public void onSuccess(String json) {
        if (!TextUtils.isEmpty(json)) {
            Logger.log("获取Vungle广告位ID ===== " + json);
            this.fetcher.activity.runOnUiThread(new PlacementRunnable(this, json));
        }
    }
}
