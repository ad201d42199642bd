/*
 * Gives one shared entry point to the app's private preferences file named "app", reached through
 * the running Application's context.
 */
package com.taltanix.daijia.consumer.szmayiclient.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings, kept in the app's own private preferences.
 */
public class App {
    private static final App INSTANCE = new App();

    public static App me() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences() {
        // Looked up on every call. This depends on Application.onCreate having run, since
        // getContext returns null before then.
        return Application.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
