/*
 * Stand-in for AndroidUtilCode's SPUtils: one named SharedPreferences file.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** The stored int, or -1 when none is stored. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    /** The stored boolean, or false when none is stored. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
