/*
 * Holds one area record of area, status and date strings, filled by Gson through its field names.
 */
package com.torvotia.vehicaltracking.Responce;

public class AreaInOutList {

    private String area;
    private String status;
    private String date;

    public String getArea() {
        return area;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
