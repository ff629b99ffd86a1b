/*
 * Receives the login reply: an error message is shown as a short toast, and a success body is
 * deserialized with Gson into UserInfo and dispatched as event 1001.
 */
package com.EldaLio.ads;

import android.content.Context;
import android.widget.Toast;

import com.EldaLio.net.model.UserInfo;
import com.EldaLio.net.http.callback.ResultCallback;
import com.google.gson.Gson;

class LoginCallback implements ResultCallback<String> {
    final Context context;

    LoginCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(String json) {
        Toast.makeText(context,json,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        EventDispatcher.getInstance().dispatch(1001,new Gson().fromJson(json,UserInfo.class));
    }
}
