/*
 * Supplies one tab to the FlycoTabLayout tab bar through CustomTabEntity, which reads the title
 * and the two icon resource ids through the three getters. The fields are set once by a
 * constructor and never change after that.
 */
package com.gartevo.qreader.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    /**
     * Drawable resource id used while the tab is selected; it stays 0 when only a title was given.
     */
    private int selectedIcon;

    private int unselectedIcon;

    /**
     * Starts empty so an icon-only tab returns an empty title rather than null.
     */
    private String title = "";

    public TabEntity(int selectedIcon, int unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    /**
     * Both icon ids stay 0 with this constructor.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
