/*
 * Stand-in for AndroidUtilCode's DeviceUtils: Android version, brand and model.
 */
package com.blankj.utilcode.util;

import android.os.Build;

public final class d {

    private d() {
    }

    public static String a() {
        return Build.VERSION.RELEASE;
    }

    public static String b() {
        return Build.BRAND;
    }

    public static String c() {
        return Build.MODEL;
    }
}
