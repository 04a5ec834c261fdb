/*
 * Helpers for the web container that parse key-value strings sent by pages, read the active
 * network type, and Base64-encode a file's bytes.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页容器的公共方法
 */
public class FunctionUtil {

    /**
     * 把网页传来的 "a=1&b=2" 转成 Map（值里可以有 "="）
     */
    public static Map<String, String> getMapFromAndString(String andString) {
        Map<String, String> map = new HashMap<>();
        // Null or empty input gives an empty map that callers can still add to.
        if (TextUtils.isEmpty(andString)) {
            return map;
        }
        // Each piece is split at its first '=' only, so "a=1&b=x=y&c" gives a=1, b=x=y and c="". A
        // later duplicate key overwrites an earlier one, an empty piece from "&&" becomes key "",
        // and no URL decoding is done.
        for (String pair : andString.split("&")) {
            int index = pair.indexOf("=");
            if (index < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * @return 当前网络的类型（ConnectivityManager.TYPE_*），无网络时为 -1
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts the same as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * 图片文件转成 Base64 字符串
     */
    public static String Bitmap2StrByBase64(String path) throws IOException {
        File file = new File(path);
        // The whole file is read into one array sized from File.length, and readFully throws
        // EOFException if fewer bytes arrive.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        // NO_WRAP puts the result on a single line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
