/*
 * Stand-in for AndroidUtilCode's SPUtils: one named SharedPreferences file.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class i {

    private final SharedPreferences sp;

    private i(String name) {
        sp = Utils.a().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static i a(String spName) {
        return new i(spName);
    }

    public void a(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void b(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** The stored int, or -1 when none is stored. */
    public int b(String key) {
        return sp.getInt(key, -1);
    }

    /** The stored boolean, or false when none is stored. */
    public boolean c(String key) {
        return sp.getBoolean(key, false);
    }
}
