/*
 * Helps a web page's file chooser get an image. It builds the intent that opens the gallery or the
 * camera, then retrieves the chosen file path from whichever result came back. The camera intent
 * saves its photo as a file in getDirPath(), and that is where retrievePath looks when the camera
 * returns no data.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 网页文件选择：从相册选图或拍照，取回图片路径
 */
public class ImageUtil {

    /**
     * 拍照保存的目录
     */
    public static String getDirPath() {
        return FileHelp.getSDPath() + File.separator + "webview_images";
    }

    /**
     * 从相册选图
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 拍照，照片存到 getDirPath() 下
     */
    public static Intent takeBigPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(getDirPath());
        // Creates the photo directory first, so the camera has somewhere to write the output file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names the photo by current milliseconds, so each capture goes to a new file.
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }

    /**
     * @param sourceIntent 打开相册或相机的 Intent
     * @param data         返回的 Intent
     * @return 选中的图片的路径：相册返回的图片，或者拍照时存的照片
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        // The gallery returns its uri in data. The camera usually returns none, so the code falls
        // back to the output uri stored on the launching intent.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            uri = sourceIntent == null ? null : (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        if (uri == null) {
            return null;
        }
        // File uris, such as the camera output, already hold the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content uris are resolved through the MediaStore DATA column. A null cursor or an empty
        // result gives null, and the cursor is closed in every case.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
