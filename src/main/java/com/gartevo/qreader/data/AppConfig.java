/*
 * Static wrapper over SPUtils for reading and writing app settings and counters. initDefaults
 * writes five boolean switches and zeroes the scan and create counters. SplashActivity calls it on
 * first launch and then sets UnFirstUsing. Reading a key that was never written returns the
 * SPUtils default for that type.
 */
package com.gartevo.qreader.data;

import com.blankj.utilcode.util.SPUtils;


/**
 * Every value lives under the single "Config" name passed to SPUtils.getInstance.
 */
public final class AppConfig {

    //存入整型数据
    public static void setInt(String key, int value) {
        SPUtils.getInstance("Config").put(key, value);
    }

    //取出整型数据
    public static int getInt(String key) {
        return SPUtils.getInstance("Config").getInt(key);
    }

    //存入布尔型数据
    public static void setBoolean(String key, boolean value) {
        SPUtils.getInstance("Config").put(key, value);
    }

    //取出布尔型数据
    public static boolean getBoolean(String key) {
        return SPUtils.getInstance("Config").getBoolean(key);
    }

    //存入整型数据
    public static void setIntValue(String key, int intValue) {
        // Same store and call as setInt, so a key written here can be read with getInt and the
        // reverse.
        SPUtils.getInstance("Config").put(key, intValue);
    }

    //取出整型数据
    public static int getIntValue(String key) {
        return SPUtils.getInstance("Config").getInt(key);
    }

    public static void initDefaults() {
        //设置默认设置
        AppConfig.setBoolean("OpenWebPagesAutomatically", false);
        AppConfig.setBoolean("OpenLightAutomatically", false);
        AppConfig.setBoolean("AutoCopyToClipboard", true);
        AppConfig.setBoolean("SoundEffects", true);
        AppConfig.setBoolean("Vibrate", true);

        //扫码和生成计数
        AppConfig.setInt("key_scan_time", 0);
        // key_scan_time goes through setInt and key_create_time through setIntValue, but both end
        // up in the same Config store.
        AppConfig.setIntValue("key_create_time", 0);
    }
}
