package com.gensee.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.baijiayun.log.ZipUtils;
import com.gensee.common.ServiceType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stand-in for Gensee's com.gensee.utils.GenseeLog (the SDK's log, and its upload to Gensee for diagnosis).
 * Logs go to android.util.Log. Gensee's log server is not rebuilt: reportDiagonse zips the SDK's log folder
 * (<external storage>/gensee/log) and posts it to <rocky.server>/gensee/log/report (only when rocky.server is set:
 * runs and tests reach no other address); the server's answer is the report's address, returned to the caller
 * ("" when there is no server or it does not take the report).
 */
public class GenseeLog {

    private static final String TAG = "GenseeLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static String reportDiagonse(Context context, String description, ServiceType serviceType, boolean withLog) {
        Log.i(TAG, "reportDiagonse " + serviceType + " " + description);
        String server = System.getProperty("rocky.server");
        if (server == null || server.isEmpty()) {
            return "";
        }
        try {
            File zip = new File(context.getCacheDir(), "gensee_log.zip");
            ZipUtils.compress(Environment.getExternalStorageDirectory() + "/gensee/log", zip.getPath());
            HttpURLConnection http = (HttpURLConnection) new URL(server + "/gensee/log/report").openConnection();
            http.setDoOutput(true);
            Files.copy(zip.toPath(), http.getOutputStream());
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream address = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    address.write(buf, 0, n);
                }
            }
            return address.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "reportDiagonse failed", e);
            return "";
        }
    }
}
