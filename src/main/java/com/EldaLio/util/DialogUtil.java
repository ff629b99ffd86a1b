/*
 * Shows a two-button AlertDialog, routing the positive button to onConfirm and the negative one to
 * onCancel through one ButtonListener class with a flag. Dismissing by back press or an outside
 * touch, allowed when cancelable is true, calls neither callback.
 */
package com.EldaLio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    public static void showDialog(Activity activity, String message, DialogCallback callback,
                                  String confirmText, String cancelText, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirmText, new ButtonListener(callback, true))
                .setNegativeButton(cancelText, new ButtonListener(callback, false))
                .setCancelable(cancelable)
                .show();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * confirm is fixed at construction, so the which argument from the dialog is never consulted.
     */
    static final class ButtonListener implements DialogInterface.OnClickListener {
        final DialogCallback callback;
        final boolean confirm;

        ButtonListener(DialogCallback callback, boolean confirm) {
            this.callback = callback;
            this.confirm = confirm;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // callback must be non-null by the time a button is pressed.
            if (confirm) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        }
    }
}
