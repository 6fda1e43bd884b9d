/*
 * Holds the cut_off reply: a result string and a sim_number, both filled by Gson.
 */
package com.torvotia.vehicaltracking.Responce;

public class CutOffResponce {

    private String result;
    private String sim_number;

    public String getResult() {
        return result;
    }

    public String getSim_number() {
        return sim_number;
    }
}
