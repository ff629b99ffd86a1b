/*
 * The constructor used decides which record key is cleared; exactly one owner is non-null. Passing
 * null to putValue removes the key, and only then is the popup closed and the size checked, so
 * onCheckAccountSize sees no records.
 */
package com.EldaLio.wight;

import android.content.Context;
import android.view.View;

import com.EldaLio.util.PreferenceUtil;

/**
 * 清空下拉窗对应的全部登录记录，关闭下拉窗并隐藏下拉按钮
 */
class ClearRecordListener implements View.OnClickListener {
    final AccountPopupEditText accountOwner;
    final PhonePopupEditText phoneOwner;
    final Context context;

    ClearRecordListener(AccountPopupEditText editText, Context context) {
        this.accountOwner = editText;
        this.phoneOwner = null;
        this.context = context;
    }

    ClearRecordListener(PhonePopupEditText editText, Context context) {
        this.accountOwner = null;
        this.phoneOwner = editText;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (accountOwner != null) {
            PreferenceUtil.putValue(context, AccountPopupEditText.KEY_USERS, null);
            accountOwner.closePopupWindow();
            accountOwner.onCheckAccountSize();
        } else {
            PreferenceUtil.putValue(context, PhonePopupEditText.KEY_USERS_OF_PHONE, null);
            phoneOwner.closePopupWindow();
            phoneOwner.onCheckAccountSize();
        }
    }
}
