/*
 * Stand-in for AndroidUtilCode's ConvertUtils: dp to px.
 */
package com.blankj.utilcode.util;

public final class c {

    private c() {
    }

    public static int a(float dpValue) {
        return (int) (dpValue * Utils.a().getResources().getDisplayMetrics().density + 0.5f);
    }
}
