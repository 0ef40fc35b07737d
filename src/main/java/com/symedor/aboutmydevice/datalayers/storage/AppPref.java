/*
 * Reads and writes boolean flags by key through getValue and setValue, with one shared instance
 * returned by a synchronized getInstance so two threads cannot each build one. Writes use apply(),
 * so they return at once and reach disk in the background, while later reads in the same process
 * already see the new value.
 */
package com.symedor.aboutmydevice.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings kept in one SharedPreferences file. The instance is bound to the application
 * context and re-created when that context changes.
 */
public class AppPref {

    private static final String PREF_NAME = "app_pref";

    private static AppPref instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPref(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Identity comparison: when a new application context appears, as between test runs, a
        // fresh instance is built over the same file name instead of keeping the old context.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
