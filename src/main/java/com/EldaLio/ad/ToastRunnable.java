/*
 * Shows a standard toast for an activity and picks its length from the optional flag array passed
 * through ToastHelper.showToast.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final boolean[] isLongTime;
    final Activity activity;
    final String message;

    ToastRunnable(boolean[] isLongTime, Activity activity, String message) {
        this.isLongTime = isLongTime;
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        // Only the first flag is read. True gives LENGTH_LONG, while false or no flag gives
        // LENGTH_SHORT; showToast(a, "hi") is short and showToast(a, "hi", true) is long.
        if (this.isLongTime.length > 0) {
            if (this.isLongTime[0]) {
                Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        }

    }
}
