/*
 * Stand-in for the map renderer (Google Maps), which is not rebuilt here: see README. Only the
 * members that StatusFrag calls, and what a run reads to see what the map would show.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public boolean isMapToolbarEnabled() {
        return true;
    }
}
