/*
 * Dialog that shows a titled page in a WebView, treating the given string either as a URL or as
 * inline HTML. The layout is inflated in the constructor but only attached and wired up in
 * onCreate. Every click on the close control is handed to WebDialogListener, and the dialog does
 * not dismiss itself.
 */
package com.EldaLio.wight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.EldaLio.util.ResUtils;
import com.EldaLio.util.UrlUtil;

/**
 * webView加载Url的Dialog
 */
public class WebDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public View mView;
    public String mUrl;
    private String title;
    public WebView mWebView;

    public WebDialogListener mWebDialogListener;

    public WebDialog(Context context, String title, String url,
                     WebDialogListener listener) {

        // The theme is resolved by name from the host's style resources.
        this(context, ResUtils.getResId(context, "OkGame_Dialog_theme", "style"), title, url, listener);
    }

    public WebDialog(Context context, int theme, String title, String url,
                     WebDialogListener listener) {

        super(context, theme);
        mContext = context;
        mUrl = url;
        this.title = title;
        mWebDialogListener = listener;
        mView = LayoutInflater.from(context).inflate(
                ResUtils.getResId(context, "l_dialog_web", "layout"), null);
    }

    private FrameLayout mFlClose;
    private TextView mTvTitle;

    @Override
    public void onClick(View v) {
        // With no listener a close tap does nothing, since dismissal is left to the listener.
        if (mWebDialogListener != null) {
            mWebDialogListener.onClick(this, v);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);

        // Views are looked up by resource name at run time; a missing name leaves the field null,
        // and the next call on it fails.
        mWebView = findViewById(ResUtils.getResId(mContext, "webview", "id"));
        mFlClose = findViewById(ResUtils.getResId(mContext, "l_dialog_web_close", "id"));
        mTvTitle = findViewById(ResUtils.getResId(mContext, "l_dialog_web_title", "id"));

        // 点击关闭按钮时回调监听
        mFlClose.setOnClickListener(this);
        mTvTitle.setText(title);

        WebSettings webSettings = mWebView.getSettings();
        // 设置支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // alpha为0表示背景透明
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.setWebViewClient(new DialogWebViewClient(this));

        // 是网址则直接加载，否则作为HTML内容加载
        if (UrlUtil.isUrl(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            // Anything UrlUtil.isUrl rejects is rendered as an HTML string with no base URL.
            mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "UTF-8", null);
        }
    }

    // WebDialog点击回调
    public interface WebDialogListener {

        /**
         * Receives the dialog and the clicked view.
         */
        void onClick(WebDialog webDialog, View v);
    }
}
