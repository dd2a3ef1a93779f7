/*
 * Stores the app's settings as strings in the private "app_preferences" file. Values are written
 * with put and read with getString.
 */
package com.base.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one SharedPreferences file. A missing key reads as "".
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Each call builds a new wrapper, but they all open the same file.
        return new AppPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, Object value) {
        // Any value is stored as its String.valueOf, so 5 becomes "5" and null becomes "null".
        // apply writes to disk in the background.
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
