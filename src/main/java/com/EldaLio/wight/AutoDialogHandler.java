/*
 * Fires the auto-login callback when a handler message arrives, unless the dialog was cancelled
 * first.
 */
package com.EldaLio.wight;

import android.os.Handler;
import android.os.Message;

class AutoDialogHandler implements Handler.Callback {

    final AutoDialog dialog;

    AutoDialogHandler(AutoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!dialog.isCancel) {
            dialog.mAutoDialogListener.onLogin();
        }
        // Returning false lets the Handler still run its own handleMessage.
        return false;
    }
}
