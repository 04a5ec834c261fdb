/*
 * Shows a short toast, first cancelling the one this class showed last, so only one of its toasts
 * is on screen at a time.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast toast;
    public static void showToast(Context context, String str) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }
}
