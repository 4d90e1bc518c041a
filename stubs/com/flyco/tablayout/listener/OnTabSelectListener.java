/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener: onTabSelect(position) for a tap on another
 * tab, onTabReselect(position) for a tap on the current one.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
