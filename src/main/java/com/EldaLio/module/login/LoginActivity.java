/*
 * Keeps the latest created instance in a static field during onCreate, so it can be reached
 * through the class.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {
    public static LoginActivity mLoginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginActivity = this;
    }
}
