/*
 * Wraps the private "vehicaltracking" preferences file for string and boolean values. Writes use
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.torvotia.vehicaltracking.Constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all in one SharedPreferences file.
 */
public class ClsSharedPreferance {

    SharedPreferences sharedPreferences;

    public ClsSharedPreferance(Context context) {
        sharedPreferences = context.getSharedPreferences("vehicaltracking", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, which MainActivity tests with isEmpty for "userId".
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
