/*
 * Handles every link itself by loading it into the dialog's mWebView, and returns true so the
 * WebView does not process the link again.
 */
package com.EldaLio.wight;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在对话框的 WebView 中打开
 */
class DialogWebViewClient extends WebViewClient {
    final WebDialog dialog;

    DialogWebViewClient(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        dialog.mWebView.loadUrl(url);
        return true;
    }
}
