/*
 * Stand-in for AndroidUtilCode's ToastUtils: a toast from any thread.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    private static void show(final int resId, final int duration) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike AndroidUtilCode, a toast still showing is not cancelled first.
                Toast.makeText(Utils.getApp(), resId, duration).show();
            }
        });
    }
}
