/*
 * Keeps the most recently created instance in a static field from onCreate, so other code can
 * reach it through the class.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.os.Bundle;

public class AccountPhoneActivity extends Activity {
    public static AccountPhoneActivity mAccountPhoneActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountPhoneActivity = this;
    }
}
