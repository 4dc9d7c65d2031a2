/*
 * Application entry point that runs the bootstrap setup and then obtains the analytics instance
 * before any activity is created.
 */
package com.jalnetor.neon.edgeborderlight;

import android.app.Application;

import bootstrap.Bootstrap;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        Bootstrap.setup(this);
        FirebaseAnalytics.getInstance(this);
    }
}
