/*
 * Stand-in for AndroidUtilCode's ToastUtils: a toast from any thread.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class k {

    private k() {
    }

    public static void a(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void b(int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    private static void show(final int resId, final int duration) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.a(), resId, duration).show();
            }
        });
    }
}
