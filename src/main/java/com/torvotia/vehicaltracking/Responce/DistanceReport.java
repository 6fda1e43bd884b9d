/*
 * Holds one distance report row, with date and distance both kept as strings.
 */
package com.torvotia.vehicaltracking.Responce;

public class DistanceReport {

    private String date;
    private String distance;

    public String getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }
}
