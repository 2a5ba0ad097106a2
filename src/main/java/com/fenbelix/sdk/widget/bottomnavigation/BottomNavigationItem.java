/*
 * Plain holder whose package-private fields BottomNavigationBar reads directly; iconRes is a
 * drawable resource id the bar loads on every bind.
 */
package com.fenbelix.sdk.widget.bottomnavigation;

import android.graphics.drawable.Drawable;

/**
 * One tab of a BottomNavigationBar: the active icon, the title and an optional inactive icon.
 */
public class BottomNavigationItem {
    int iconRes;
    String title;
    /**
     * Shown while the tab is not selected. Without it the active icon is shown in both states.
     */
    Drawable inactiveIcon;

    public BottomNavigationItem(int iconRes, String title) {
        this.iconRes = iconRes;
        // The title is shown as given; a null title leaves the tab's text empty.
        this.title = title;
    }

    /**
     * Sets the inactive icon and returns this item for chaining.
     */
    public BottomNavigationItem setInactiveIcon(Drawable inactiveIcon) {
        this.inactiveIcon = inactiveIcon;
        return this;
    }
}
