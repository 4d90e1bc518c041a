/*
 * Stand-in for AndroidUtilCode's TimeUtils: the time now as text.
 */
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class j {

    private j() {
    }

    /** Now, for a file name. */
    public static String a() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String b() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
