/*
 * A mutable description of one place category: icon resource id, display name, type string, and a
 * flag for whether the user selected it. The no-argument constructor lets Gson and the asset
 * loader build an empty instance and fill it through setters. The full constructor sets everything
 * in one step.
 */
package com.callelin.routefinder.nearest_places;

/**
 * A place category of all_places_details.json (for example "ATM", type "atm"). The selected ones
 * are stored with Gson in "USER_BOOLEAN_PREFERENCE"/"list_in_json", so the field names are the JSON
 * keys.
 */
public class NearbyPlace {

    private int iconResId;
    private String name;
    private boolean selected;
    private String type;

    /**
     * Leaves every field at null, 0 or false until the setters run.
     */
    public NearbyPlace() {
    }

    public NearbyPlace(int iconResId, String name, boolean selected, String type) {
        this.iconResId = iconResId;
        this.name = name;
        this.selected = selected;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
