/*
 * Stand-in for FlycoTabLayout's CustomTabEntity: a tab's title and icons (0 means none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
