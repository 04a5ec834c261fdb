/*
 * Turns Base64 text into a Bitmap, giving null both when Base64 decoding throws and when
 * BitmapFactory cannot read the decoded bytes as an image.
 */
package com.raltanex.xinxinapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /**
     * base64 字符串转成图片，不是图片时返回 null
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing for bytes that are not a supported
            // image, so non-images reach the caller as null from here.
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
