package com.EldaLio.module.login;

import android.app.Activity;
import android.os.Bundle;

/**
 * Keeps the most recently created instance in a static field during onCreate, so it can be reached
 * through the class.
 */
public class SwitchAccountActivity extends Activity {
    public static SwitchAccountActivity mSwitchActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwitchActivity = this;
    }
}
