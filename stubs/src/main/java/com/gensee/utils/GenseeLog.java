package com.gensee.utils;

import android.content.Context;
import android.util.Log;

import com.gensee.common.ServiceType;

/**
 * Stand-in for Gensee's com.gensee.utils.GenseeLog (the SDK's log, and its upload to Gensee for diagnosis).
 * Logs go to android.util.Log. Gensee's log server is not rebuilt: reportDiagonse logs what was asked and
 * returns no report address ("").
 */
public class GenseeLog {

    private static final String TAG = "GenseeLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static String reportDiagonse(Context context, String description, ServiceType serviceType, boolean withLog) {
        Log.i(TAG, "reportDiagonse " + serviceType + " " + description);
        return "";
    }
}
