/*
 * Stand-in for BaijiaYun's RTC SDK screenshot writer (com.baijiayun.bjyrtcsdk.Util.BitmapToFile): saves a bitmap
 * as PNG.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapToFile {

    public static boolean saveBitmapToFile(Bitmap bitmap, String fileName) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
