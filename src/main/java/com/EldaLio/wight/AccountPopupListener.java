/*
 * Routes taps in the account record list back to AccountPopupEditText. A row tap closes the popup
 * and passes that row's name and password to the owner's record listener. A delete tap asks for
 * confirmation on the first available activity and then rechecks whether the drop-down button
 * should show.
 */
package com.EldaLio.wight;

import com.EldaLio.ads.EventDispatcher;
import com.EldaLio.module.login.AccountPhoneActivity;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.login.adapter.AccountRecordAdapter;

class AccountPopupListener implements AccountRecordAdapter.RecordItemListener {

    final AccountPopupEditText owner;

    AccountPopupListener(AccountPopupEditText editText) {
        this.owner = editText;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes owner.keyUsers, so that list must be the one the adapter is
        // currently showing.
        String name = owner.keyUsers.get(position).getName();
        String password = owner.keyUsers.get(position).getPsw();

        // 关闭PopupWindow
        owner.closePopupWindow();

        if (owner.onRecordClickListener != null) {
            owner.onRecordClickListener.onRecordClick(name, password);
        }
    }

    @Override
    public void onItemDelete(int position) {
        // 获取由用户点击的登录记录中的账号名称和密码
        String name = owner.keyUsers.get(position).getName();
        String psw = owner.keyUsers.get(position).getPsw();

        // 弹出删除确认对话框，执行删除操作
        if (EventDispatcher.getInstance().activity != null) {
            // Activities are tried in this fixed order; if all four are null, no dialog appears
            // and nothing is deleted, but the button check below still runs.
            owner.deleteRecord(EventDispatcher.getInstance().activity, name, psw);
        } else if (AccountPhoneActivity.mAccountPhoneActivity != null) {
            owner.deleteRecord(AccountPhoneActivity.mAccountPhoneActivity, name, psw);
        } else if (LoginActivity.mLoginActivity != null) {
            owner.deleteRecord(LoginActivity.mLoginActivity, name, psw);
        } else if (SwitchAccountActivity.mSwitchActivity != null) {
            owner.deleteRecord(SwitchAccountActivity.mSwitchActivity, name, psw);
        }

        // 更新下拉按钮的显隐
        owner.onCheckAccountSize();
    }
}
