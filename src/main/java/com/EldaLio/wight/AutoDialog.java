/*
 * Auto-login progress dialog: once created it shows the account name, if one was given, and posts
 * one delayed message that AutoDialogHandler receives after 2000 ms. Back press, stop and the
 * switch-account link are the cancel paths. Each one sets isCancel, and back press and stop also
 * drop the pending message.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.EldaLio.util.ResUtils;

public class AutoDialog extends Dialog implements View.OnClickListener {
    AutoDialogListener mAutoDialogListener;
    /**
     * Set true on every cancel path in this class and never reset to false here.
     */
    boolean isCancel;
    private Context mContext;
    private TextView mTvAccount;
    private TextView mTvSwitchAccount;
    private Handler handler;
    private String mAccountName;

    public AutoDialog(@NonNull Context context, int themeResId, AutoDialogListener listener) {
        super(context, themeResId);
        mContext = context;
        mAutoDialogListener = listener;
    }

    public AutoDialog(@NonNull Context context, int themeResId, String accountName, AutoDialogListener listener) {
        super(context, themeResId);
        mContext = context;
        mAccountName = accountName;
        mAutoDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(ResUtils.getResId(mContext, "l_dialog_auto_login_k", "layout"), null);
        setContentView(root);
        mTvAccount = root.findViewById(ResUtils.getId(mContext, "k_dialog_auto_login_account"));
        mTvSwitchAccount = root.findViewById(ResUtils.getId(mContext, "k_dialog_auto_login_switch_account"));
        mTvSwitchAccount.setOnClickListener(this);
        if (!TextUtils.isEmpty(mAccountName))
            mTvAccount.setText("账号 " + mAccountName + " 登录中...");
        delayMethod();
    }

    /**
     * The pending message is removed before the listener hears of the cancel, so the delayed
     * message cannot arrive after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mAutoDialogListener.onCancel();
        isCancel = true;
    }

    /**
     * Unlike back press, stopping does not call the listener; it only drops the pending message
     * and marks the dialog cancelled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        isCancel = true;
    }

    private void delayMethod() {
        handler = new Handler(new AutoDialogHandler(this));
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onClick(View v) {
        // The id is looked up by name on each click; clicks from any other view are ignored.
        if (v.getId() == ResUtils.getResId(mContext, "k_dialog_auto_login_switch_account", "id")) {
            mAutoDialogListener.onCancel();
            isCancel = true;
        }
    }

    public interface AutoDialogListener {
        void onCancel();

        void onLogin();
    }
}
