/*
 * Deletes the direct children of a directory; a null or non-directory argument is ignored.
 */
package com.raltanex.xinxinapp.util;

import java.io.File;

/**
 * 清除缓存文件
 */
public class DataCleanManager {

    /**
     * 删除目录下的文件（不删子目录）
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                // File.delete does not remove a non-empty subdirectory, so nested content stays.
                file.delete();
            }
        }
    }
}
