/*
 * Each public static field holds a drawable id. The fields are looked up by name through
 * Gps_Main_Activity_New.HomeFragment.getDrawableIdByName, which receives PlaceIcons.class.
 * Renaming a field breaks its match with the place_image value in the asset, and adding a place
 * needs a field with exactly that name.
 */
package com.callelin.routefinder;

/** Drawable ids of the place icons, one field per place_image of assets/all_places_details.json (read by name). */
public class PlaceIcons {
    public static int icon_6_atm = R.drawable.icon_6_atm;
    public static int icon_41_gas_station = R.drawable.icon_41_gas_station;
    public static int icon_hospital = R.drawable.icon_hospital;
    public static int icon_pharmacy = R.drawable.icon_pharmacy;
    public static int icon_police = R.drawable.icon_police;
    public static int icon_bank = R.drawable.icon_bank;
    public static int icon_restaurant = R.drawable.icon_restaurant;
    public static int icon_cafe = R.drawable.icon_cafe;
    public static int icon_lodging = R.drawable.icon_lodging;
    public static int icon_bus_station = R.drawable.icon_bus_station;
    public static int icon_parking = R.drawable.icon_parking;
    public static int icon_school = R.drawable.icon_school;
}
