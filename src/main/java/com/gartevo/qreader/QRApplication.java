/*
 * Sets up process-wide services when the app process starts: it stores the application context in
 * a static field, installs MultiDex, then initializes Bugly with a debug flag taken from AppUtils,
 * the Mobile Ads SDK and the LitePal database.
 */
package com.gartevo.qreader;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.tencent.bugly.Bugly;

import org.litepal.LitePal;

/**
 * Android QRCode Reader Application
 */
public class QRApplication extends Application{

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    private static Context appContext;

    /**
     * 判断应用是否处于debug模式
     */
    private boolean isDebugMode() {
        return AppUtils.isAppDebug();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        MultiDex.install(this);
        //Bugly初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebugMode());
        //admob广告初始化
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        //数据库初始化
        LitePal.initialize(this);
    }
}
