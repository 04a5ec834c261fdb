/*
 * Debounces clicks with one shared record of the last accepted click and its view id, which every
 * caller uses.
 */
package com.raltanex.xinxinapp.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtil {

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * @return 同一个控件在 diff 毫秒内再次点击时为 true
     */
    public static boolean isFastDoubleClick(int viewId, long diff) {
        long time = SystemClock.elapsedRealtime();
        // lastClickTime > 0 lets the first click through, and a rejected click does not refresh
        // the record. With diff 500, clicks at 1000, 1400 and 1600 ms on one view are accepted,
        // rejected and accepted, since 1600 - 1000 = 600.
        if (viewId == lastViewId && lastClickTime > 0 && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}
