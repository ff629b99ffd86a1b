/*
 * Confirm-dialog callback that, only on confirmation, asks the owning AccountPopupEditText to
 * remove the stored record matching the captured name and password; cancel does nothing.
 */
package com.EldaLio.wight;

import com.EldaLio.util.DialogUtil;

class AccountDeleteCallback implements DialogUtil.DialogCallback {

    final AccountPopupEditText owner;
    final String name;
    final String psw;

    AccountDeleteCallback(AccountPopupEditText editText, String name, String psw) {
        this.owner = editText;
        this.name = name;
        this.psw = psw;
    }

    @Override
    public void onConfirm() {
        // 删除记录
        owner.deleteRecordFromCache(name, psw);
    }

    @Override
    public void onCancel() {

    }
}
