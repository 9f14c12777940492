/*
 * A plain mutable holder for one home tile, pairing a title with a drawable resource id. Both stay
 * null and 0 until the setters are called.
 */
package com.callelin.routefinder;

/**
 * One tile of the home grid: its title and icon.
 */
public class HomeMenuItem {

    private String title;
    private int iconResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
