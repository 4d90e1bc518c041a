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

public final class b_2 {

    private b_2() {
    }

    /** True when the app is built debuggable. */
    public static boolean a() {
        return (Utils.a().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String b() {
        return Utils.a().getPackageName();
    }

    /** The version name, or "" when the package can't be read. */
    public static String c() {
        try {
            String name = Utils.a().getPackageManager().getPackageInfo(b(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed packages. */
    public static List<a_2> d() {
        PackageManager pm = Utils.a().getPackageManager();
        List<a_2> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai != null) {
                apps.add(new a_2(ai.loadIcon(pm), (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                        info.packageName, String.valueOf(ai.loadLabel(pm))));
            }
        }
        return apps;
    }

    /** One installed app: icon, whether it is a system app, package name and name. */
    public static class a_2 {
        private final Drawable icon;
        private final boolean system;
        private final String packageName;
        private final String name;

        a_2(Drawable icon, boolean system, String packageName, String name) {
            this.icon = icon;
            this.system = system;
            this.packageName = packageName;
            this.name = name;
        }

        public Drawable a() {
            return icon;
        }

        public boolean b() {
            return system;
        }

        public String c() {
            return packageName;
        }

        public String d() {
            return name;
        }
    }
}
