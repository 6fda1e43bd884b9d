/*
 * Holds one vehicle entry of the list reply. Gson fills it by matching JSON keys to field names,
 * so renaming a field changes which key it reads. Every value, speed and coordinates included,
 * stays a String, and a key missing from the reply leaves its field null.
 */
package com.torvotia.vehicaltracking.Responce;

/**
 * One vehicle of the list with its latest report.
 */
public class Asserts {

    private String assets_name;
    private String assets_cat_name;
    private String device_id;
    private String ignition;
    private String speed;
    private String add_date;
    /**
     * Address, latitude and longitude have no setters, so only deserialization fills them.
     */
    private String address;
    private String latitude;
    private String longitude;

    public String getAssets_name() {
        return assets_name;
    }

    public void setAssets_name(String assets_name) {
        this.assets_name = assets_name;
    }

    public String getAssets_cat_name() {
        return assets_cat_name;
    }

    public void setAssets_cat_name(String assets_cat_name) {
        this.assets_cat_name = assets_cat_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
