/*
 * Stand-in for AndroidUtilCode's AppUtils: facts about this app and the installed ones, read from
 * the PackageManager.
 */
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /** True when the app is built debuggable. */
    public static boolean isAppDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /** The version name, or "" when the package can't be read. */
    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed packages. */
    public static List<AppInfo> getAppsInfo() {
        PackageManager pm = Utils.getApp().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai != null) {
                apps.add(new AppInfo(ai.loadIcon(pm), (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                        info.packageName, String.valueOf(ai.loadLabel(pm))));
            }
        }
        return apps;
    }

    /** One installed app: icon, whether it is a system app, package name and name. */
    public static class AppInfo {
        /**
         * Only the icon, system flag, package name and name are kept here, while AndroidUtilCode's
         * AppInfo also carries the package path, version name and version code.
         */
        private final Drawable icon;
        private final boolean system;
        private final String packageName;
        private final String name;

        AppInfo(Drawable icon, boolean system, String packageName, String name) {
            this.icon = icon;
            this.system = system;
            this.packageName = packageName;
            this.name = name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public boolean isSystem() {
            return system;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }
    }
}
