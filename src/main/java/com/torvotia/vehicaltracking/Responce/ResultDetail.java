/*
 * Holds the details reply: a position as lati and longi strings.
 */
package com.torvotia.vehicaltracking.Responce;

public class ResultDetail {

    private String lati;
    private String longi;

    public String getLati() {
        return lati;
    }

    public String getLongi() {
        return longi;
    }
}
