/*
 * Shows toast messages in two ways. An instance inflates a custom layout looked up by name, keeps
 * its text view and one Toast placed at the top, and reuses that Toast for each show until cancel
 * discards it. The static showToast posts a ToastRunnable to the activity's UI thread instead,
 * which builds a standard toast.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.util.ResUtils;

public class ToastHelper {

    private Context context;
    private View view;
    private ViewGroup container;
    private Toast toast;
    private TextView messageView;
    private FrameLayout.LayoutParams layoutParams;

    private ToastHelper() {
    }

    public ToastHelper(Context context) {
        this();
        this.context = context;
        view = LayoutInflater.from(context).inflate(ResUtils.getLayoutResId(context, "l_toast_view"), null, true);
        messageView = view.findViewById(ResUtils.getId(context, "l_toast_text"));
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.TOP,0,0);
    }

    /**
     * 展示消息
     */
    public void show(String message, int duration) {
        messageView.setText(message);
        // A duration of 0 or below falls back to Toast.LENGTH_SHORT. Any positive value goes to
        // the Toast unchanged, so Toast.LENGTH_LONG (1) gives a long toast.
        if (duration <= 0) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 消失
     */
    public void cancel() {
        if (toast != null) {
            toast.cancel();
            // After cancel the Toast reference is gone, so show must not be called again on this
            // instance; a second cancel does nothing.
            toast = null;
        }
    }

    /***
     * 弹出Toast Message
     *
     * @param message  弹出信息
     * */
    public static void showToast(Activity activity, String message, boolean... isLongTime) {
        // An empty or null message, or a null activity, is ignored. The optional flag array goes
        // to ToastRunnable as it is.
        if (TextUtils.isEmpty(message) || activity == null) return;
        activity.runOnUiThread(new ToastRunnable(isLongTime, activity, message));
    }
}
