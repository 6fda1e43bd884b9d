/*
 * Holds the distance_report reply. The list stays null when the JSON lacks the distance_report
 * key.
 */
package com.torvotia.vehicaltracking.Responce;

import java.util.ArrayList;

public class DistanceReportResponce {

    private ArrayList<DistanceReport> distance_report;

    public ArrayList<DistanceReport> getDistance_report() {
        return distance_report;
    }
}
