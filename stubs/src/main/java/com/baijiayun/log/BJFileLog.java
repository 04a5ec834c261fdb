/*
 * Stand-in for BaijiaYun's player file log (com.baijiayun.log.BJFileLog): the player is not rebuilt and writes
 * nothing into it. start makes the log folder (<external files>/bj_player_log); zipLogFiles packs it with
 * ZipUtils next to it and tells the callback the zip's path.
 */
package com.baijiayun.log;

import android.content.Context;

import java.io.File;

public class BJFileLog {

    private static String sLogDirPath;

    public static boolean isRunning() {
        return sLogDirPath != null;
    }

    public static void start(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "bj_player_log");
        if (dir.isDirectory() || dir.mkdirs()) {
            sLogDirPath = dir.getAbsolutePath();
        }
    }

    public static String getLogDirPath() {
        return sLogDirPath;
    }

    public static void zipLogFiles(IZipCallback callback) {
        String zipPath = sLogDirPath + ".zip";
        try {
            ZipUtils.compress(sLogDirPath, zipPath);
            callback.zipSuccess(zipPath);
        } catch (Exception e) {
            callback.zipFailed(sLogDirPath);
        }
    }

    public interface IZipCallback {
        void zipSuccess(String zipFilePath);

        void zipFailed(String logPath);
    }
}
