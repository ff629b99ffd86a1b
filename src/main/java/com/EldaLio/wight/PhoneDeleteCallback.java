/*
 * Confirm-dialog callback that, only on confirmation, removes the stored phone record for the
 * captured number through the owning PhonePopupEditText; cancel does nothing.
 */
package com.EldaLio.wight;

import com.EldaLio.util.DialogUtil;

class PhoneDeleteCallback implements DialogUtil.DialogCallback {

    final PhonePopupEditText owner;
    final String name;

    PhoneDeleteCallback(PhonePopupEditText editText, String name) {
        this.owner = editText;
        this.name = name;
    }

    @Override
    public void onConfirm() {
        // 删除记录
        owner.deleteRecordFromCache(name);
    }

    @Override
    public void onCancel() {

    }
}
