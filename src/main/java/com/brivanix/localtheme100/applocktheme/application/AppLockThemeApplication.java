/*
 * Holds one lazily created analytics tracker for the whole app, configured from an XML resource.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme33.lite.applocktheme.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppLockThemeApplication extends Application {
    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker; dry run is off, so hits
     * are really sent.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ga_tracker);
            GoogleAnalytics.getInstance(this).setDryRun(false);
        }
        return tracker;
    }
}
