/*
 * Exit confirmation dialog whose layout is inflated in the constructor and attached in onCreate.
 * The exit and cancel buttons both forward their clicks unchanged to one ExitDialoglistener, which
 * must tell them apart by the view it gets.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.EldaLio.util.ResUtils;

public class ExitDialog extends Dialog implements View.OnClickListener {

    TextView mExitButton, mCancelButton;
    private View mView;
    private ExitDialoglistener mExitDialoglistener;
    private Context mContext;


    public ExitDialog(final Context context, int themeResId, ExitDialoglistener listener) {
        super(context, themeResId);
        mContext = context;
        this.mExitDialoglistener = listener;
        mView = LayoutInflater.from(mContext).inflate(ResUtils.getResId(context, "l_dialog_exit", "layout"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        mExitButton = findViewById(ResUtils.getResId(mContext, "dialog_exit", "id"));
        mCancelButton = findViewById(ResUtils.getResId(mContext, "dialog_cancel", "id"));
        mExitButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Runs after setContentView, setting the window to an ordinary application window type.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 3 gives 12 + 0.5 = 12.5, cast down to 12.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        mExitDialoglistener.onClick(v);
    }


    public interface ExitDialoglistener {
        void onClick(View v);
    }

}
