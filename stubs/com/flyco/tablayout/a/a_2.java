/*
 * Stand-in for FlycoTabLayout's CustomTabEntity: a tab's title and icons (0 means none).
 */
package com.flyco.tablayout.a;

public interface a_2 {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
