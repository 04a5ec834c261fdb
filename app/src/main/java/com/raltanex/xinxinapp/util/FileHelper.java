/*
 * Saves a Bitmap as a JPEG file and copies files byte for byte; both methods report failure as
 * false, with IO errors printed rather than thrown.
 */
package com.raltanex.xinxinapp.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /**
     * 把图片以 JPEG 保存到文件
     */
    public static boolean saveBitmapToFile(String filePath, Bitmap bitmap, int quality) {
        // A null bitmap returns false before the output file is created or truncated.
        if (bitmap == null) {
            return false;
        }
        // try-with-resources closes the stream even when compress fails; quality is passed
        // straight to compress, which takes 0 to 100.
        try (OutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String targetFilePath, String sourceFilePath) {
        // File.equals compares the paths as written, not canonical paths, so only paths spelled
        // identically take this shortcut.
        if (new File(targetFilePath).equals(new File(sourceFilePath))) {
            // 同一个文件不用复制（先打开输出会把它清空）
            return true;
        }
        // The target is created or truncated, then filled in 8 KB chunks until read returns -1.
        try (InputStream in = new FileInputStream(sourceFilePath); OutputStream out = new FileOutputStream(targetFilePath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
