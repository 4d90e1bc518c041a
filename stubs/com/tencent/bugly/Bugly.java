/*
 * Plain stand-in for Tencent Bugly's crash reporting: there is no report server here.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public final class Bugly {

    private Bugly() {
    }

    /**
     * Only logs and ignores the app id, where Tencent's Bugly starts crash reporting with it.
     */
    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "no crash report server here; debug=" + isDebug);
    }
}
