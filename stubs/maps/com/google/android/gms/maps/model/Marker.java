/*
 * Stand-in for the map renderer (Google Maps), which is not rebuilt here: see README. Only the
 * members that StatusFrag calls, and what a run reads to see what the map would show.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> map;
    private final LatLng position;
    private final String title;

    public Marker(List<Marker> map, LatLng position, String title) {
        this.map = map;
        this.position = position;
        this.title = title;
    }

    /** Takes the marker off the map. */
    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
