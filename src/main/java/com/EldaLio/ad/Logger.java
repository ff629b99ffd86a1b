/*
 * Sends messages to logcat under one fixed tag, at info level through log and debug level through
 * debug.
 */
package com.EldaLio.ad;

import android.util.Log;

public class Logger {
    private static final String TAG = "EldaLio";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
