package com.xs.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the SingSound SDK's com.xs.utils.AiUtil: free space (MB) where the offline resources are unpacked.
 */
public class AiUtil {

    public static long megabytesAvailable(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !dir.exists()) {
            dir = context.getFilesDir();
        }
        return dir.getUsableSpace() / (1024 * 1024);
    }
}
