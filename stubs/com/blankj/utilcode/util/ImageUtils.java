/*
 * Stand-in for AndroidUtilCode's ImageUtils: writes a bitmap to a file.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** True when the bitmap was written to the path in the given format. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (src == null || FileUtils.getFileByPath(filePath) == null) {
            return false;
        }
        // Unlike AndroidUtilCode, missing parent folders are not made here, so writing then fails.
        try (OutputStream os = new FileOutputStream(filePath)) {
            return src.compress(format, 100, os);
        } catch (IOException ex) {
            return false;
        }
    }
}
