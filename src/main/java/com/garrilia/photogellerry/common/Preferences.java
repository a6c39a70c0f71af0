package com.garrilia.photogellerry.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the "PhotoGallery" shared preferences file, e.g. "theme" and
 * "transformation".
 */
public class Preferences {
    private static final String PREF_NAME = "PhotoGallery";
    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key gives "", never null, since callers call equalsIgnoreCase and switch on it.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Saved with apply(), so the write finishes in the background.
     */
    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
