/*
 * Handles the insert-ad reply: an error message is shown as a short toast, and a non-empty success
 * body is logged and parsed on the UI thread.
 */
package com.EldaLio.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.EldaLio.ad.Logger;
import com.EldaLio.net.http.callback.ResultCallback;

class InsertAdCallback implements ResultCallback<String> {
    final Activity activity;

    InsertAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String json) {
        Toast.makeText(activity, json, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        // A null or empty body is dropped, so no runnable is posted.
        if (!TextUtils.isEmpty(json)) {
            Logger.debug("dao == " + json);
            activity.runOnUiThread(new InsertAdRunnable(json));
        }
    }

}
