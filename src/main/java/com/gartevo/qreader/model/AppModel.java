/*
 * Holds one entry of the installed-app list in three mutable fields with plain getters and
 * setters. Nothing is checked, so any field stays null until it is set, and the icon Drawable is
 * kept exactly as given.
 */
package com.gartevo.qreader.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app list: its name, package name and icon.
 */
public class AppModel {

    private String appName;
    private String appPackageName;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
