/*
 * Routes row events from the phone record popup back to PhonePopupEditText. A tap closes the popup
 * and passes the row's number and password on. A delete tap only asks for confirmation before
 * anything is removed.
 */
package com.EldaLio.wight;

import com.EldaLio.ads.EventDispatcher;
import com.EldaLio.module.login.AccountPhoneActivity;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.login.adapter.AccountRecordAdapter;

class PhonePopupListener implements AccountRecordAdapter.RecordItemListener {

    final PhonePopupEditText owner;

    PhonePopupListener(PhonePopupEditText editText) {
        this.owner = editText;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes owner.keyUsers, the reversed list bound in showPopupWindow, so row
        // 0 is the last stored record.
        String phone = owner.keyUsers.get(position).getName();
        String password = owner.keyUsers.get(position).getPsw();

        // 关闭PopupWindow
        owner.closePopupWindow();

        if (owner.onRecordClickListener != null) {
            owner.onRecordClickListener.onPhoneRecordClick(phone, password);
        }
    }

    @Override
    public void onItemDelete(int position) {
        // 获取由用户点击的记录的电话号码
        String phone = owner.keyUsers.get(position).getName();

        // 弹出删除确认对话框，执行删除操作
        if (EventDispatcher.getInstance().activity != null) {
            // The first non-null activity in this order hosts the dialog, and with none nothing is
            // shown or deleted; the arrow check below runs at once, before any confirmation.
            owner.deleteRecord(EventDispatcher.getInstance().activity, phone);
        } else if (AccountPhoneActivity.mAccountPhoneActivity != null) {
            owner.deleteRecord(AccountPhoneActivity.mAccountPhoneActivity, phone);
        } else if (LoginActivity.mLoginActivity != null) {
            owner.deleteRecord(LoginActivity.mLoginActivity, phone);
        } else if (SwitchAccountActivity.mSwitchActivity != null) {
            owner.deleteRecord(SwitchAccountActivity.mSwitchActivity, phone);
        }

        // 更新下拉按钮的显隐
        owner.onCheckAccountSize();
    }
}
