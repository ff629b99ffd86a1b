/*
 * Bridges an Rx request to a ResultCallback: onNext forwards the response body to onSuccess and
 * onError forwards the Throwable's message. Both the completion path and the error path close the
 * optional progress dialog.
 */
package com.EldaLio.net.http.callback;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Subscriber;

/**
 * 请求的订阅者：结果交给 onSuccess，失败信息交给 onError。showProgress 为 true 时请求期间显示进度框。
 */
public class CallbackRequest extends Subscriber<String> {
    private final boolean showProgress;
    private final Context context;
    private final ResultCallback<String> callback;
    private ProgressDialog progressDialog;

    public CallbackRequest(boolean showProgress, Context context, ResultCallback<String> callback) {
        this.showProgress = showProgress;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        // onStart runs on the subscribing thread before the request starts, so context must be
        // able to host a dialog there.
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, null, "请稍候...");
        }
    }

    @Override
    public void onNext(String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        // The message may be null for exceptions that carry none.
        callback.onError(e.getMessage());
    }

    /**
     * Nulling the field makes a second dismiss call do nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
