/*
 * Holds one page of the stop_report reply: its stop points plus total_pages, kept as a string.
 */
package com.torvotia.vehicaltracking.Responce;

import java.util.ArrayList;

public class StopReport {

    private ArrayList<StopReportList> stop_points;
    private String total_pages;

    public ArrayList<StopReportList> getStop_points() {
        return stop_points;
    }

    public String getTotal_pages() {
        return total_pages;
    }
}
