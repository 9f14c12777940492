/*
 * An immutable pair of an icon resource id and a label, both fixed at construction with no
 * setters.
 */
package com.callelin.routefinder.nearest_places;

/**
 * The "Add More" tile at the end of the nearby shortcut row. It is never stored.
 */
public class AddMoreItem {

    private int iconResId;
    private String text;

    public AddMoreItem(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }
}
