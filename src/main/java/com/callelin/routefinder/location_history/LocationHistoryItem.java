/*
 * A mutable record of one recorded position: address, date and time strings, the battery level and
 * the coordinates. Every field stays null or 0 until a setter runs. Gson maps fields by name, so
 * renaming any field makes stored entries load with that field missing.
 */
package com.callelin.routefinder.location_history;

import com.google.android.gms.maps.model.LatLng;

/**
 * One recorded location. Stored with Gson in "LOCATION_LIST"/"key", so the field names are the JSON
 * keys.
 */
public class LocationHistoryItem {

    private String address;
    private String date;
    private String time;
    private int batteryPercentage;
    private LatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
