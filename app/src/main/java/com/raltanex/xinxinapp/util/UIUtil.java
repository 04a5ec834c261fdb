/*
 * Reads the app's own PackageInfo, and the display size in pixels, from a Context.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UIUtil {

    /**
     * 当前应用的包信息（版本号、版本名）
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic fields, such as versionCode and versionName; if the
            // lookup throws, the result is null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        // The size is in pixels for the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
