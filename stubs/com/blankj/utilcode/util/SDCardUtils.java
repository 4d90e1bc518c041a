/*
 * Stand-in for AndroidUtilCode's SDCardUtils: the root of the external storage.
 */
package com.blankj.utilcode.util;

import android.os.Environment;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** The external storage root, or "" when it is not mounted. */
    public static String getSDCardPathByEnvironment() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
