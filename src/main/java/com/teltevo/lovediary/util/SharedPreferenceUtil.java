/*
 * Keeps one private SharedPreferences file, named by PREF_NAME, behind a lazily created singleton.
 * Each setter uses apply(): the in-memory value is visible to the next getter at once, while the
 * write to disk happens later in the background.
 */
package com.teltevo.lovediary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the app's preferences. A string that was never set reads as "", a
 * boolean as false.
 */
public class SharedPreferenceUtil {
    private static final String PREF_NAME = "love_diary";
    private static SharedPreferenceUtil instance;
    private SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        // Holds the application context rather than the caller's, so an Activity passed in is not
        // kept alive by the singleton.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        // Only the first call uses its context. Later calls return the same instance and ignore
        // the argument.
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
