/*
 * Stand-in for BaijiaYun's RTC SDK logger (com.baijiayun.bjyrtcsdk.Util.LogUtil): logs to android.util.Log from the
 * level set; the SDK's log files are not written.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    private static int sLevel = Log.VERBOSE;

    public static void intializeLogUtil(Context context, int level, boolean console, boolean fileLog) {
        sLevel = level;
    }

    /** 日志文件不写 */
    public static void setAbsPath(long time, String roomId, String userId) {
    }

    public static void cleanLogFile() {
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, boolean report, Throwable tr) {
        log(Log.DEBUG, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (level >= sLevel) {
            Log.println(level, tag, msg);
        }
    }
}
