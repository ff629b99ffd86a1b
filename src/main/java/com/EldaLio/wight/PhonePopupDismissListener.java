/*
 * Writes only the owner's package-private click field, so it shares that state directly with
 * PhonePopupEditText.
 */
package com.EldaLio.wight;

import android.widget.PopupWindow;

/**
 * 下拉窗关闭（含点击外部关闭）时复位点击状态，下次点击重新打开
 */
class PhonePopupDismissListener implements PopupWindow.OnDismissListener {
    final PhonePopupEditText owner;

    PhonePopupDismissListener(PhonePopupEditText editText) {
        this.owner = editText;
    }

    @Override
    public void onDismiss() {
        owner.click = false;
    }
}
