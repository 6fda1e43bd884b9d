/*
 * Holds one stop point with its ignition_off, ignition_on and address strings, as Gson reads them
 * from the reply.
 */
package com.torvotia.vehicaltracking.Responce;

public class StopReportList {

    private String ignition_off;
    private String ignition_on;
    private String address;

    public String getIgnition_off() {
        return ignition_off;
    }

    public String getIgnition_on() {
        return ignition_on;
    }

    public String getAddress() {
        return address;
    }
}
