package com.gartevo.qreader.data;

import com.blankj.utilcode.util.i;

/**
 * Every value lives under the single "Config" name passed to i.a.
 */
public final class AppConfig {

    //存入整型数据
    public static void setInt(String key, int value) {
        i.a("Config").b(key, value);
    }

    //取出整型数据
    public static int getInt(String key) {
        return i.a("Config").b(key);
    }

    //存入布尔型数据
    public static void setBoolean(String key, boolean value) {
        i.a("Config").a(key, value);
    }

    //取出布尔型数据
    public static boolean getBoolean(String key) {
        return i.a("Config").c(key);
    }

    //存入整型数据
    public static void setIntValue(String key, int intValue) {
        i.a("Config").b(key, intValue);
    }

    //取出整型数据
    public static int getIntValue(String key) {
        return i.a("Config").b(key);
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
        AppConfig.setIntValue("key_create_time", 0);
    }
}
