package com.drarivik.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the caption style chosen on the Settings screen in the app's default SharedPreferences,
 * so that every caption screen reads the same values.
 */
public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Returns the stored value, or "" for a key that was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but getString on these preferences sees the
        // new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
