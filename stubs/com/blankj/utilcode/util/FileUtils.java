/*
 * Stand-in for AndroidUtilCode's FileUtils: a File by path, and a folder made when missing.
 */
package com.blankj.utilcode.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        // A whitespace-only path gives a File here, where AndroidUtilCode returns null.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /** True when the folder exists, made here if it was missing. */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
