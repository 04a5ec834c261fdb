/*
 * Writes debug messages to Logcat under one fixed tag, so all of them can be filtered together.
 */
package com.raltanex.xinxinapp.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "rocky";

    public static void logMe(String msg) {
        Log.d(TAG, msg);
    }
}
