/*
 * Holds the vehicle_list reply: a count, total_pages for paging, and the assets on this page. Any
 * field whose key is absent stays null.
 */
package com.torvotia.vehicaltracking.Responce;

import java.util.ArrayList;

public class VehicalListResponce {

    private String count;
    private String total_pages;
    private ArrayList<Asserts> assets;

    public String getCount() {
        return count;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public ArrayList<Asserts> getAssets() {
        return assets;
    }
}
