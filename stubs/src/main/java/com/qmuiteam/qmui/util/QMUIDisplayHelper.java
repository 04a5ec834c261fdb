/*
 * Stand-in for QMUI 1.x's QMUIDisplayHelper (com.qmuiteam:qmui is not served here): screen sizes from the
 * platform's DisplayMetrics.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
