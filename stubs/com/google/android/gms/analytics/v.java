// Stand-in for the analytics library's tracker (not its code): hits go to the log, not the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {
    private final l analytics;
    private String screenName;

    v(l analytics) {
        this.analytics = analytics;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        if (!analytics.dryRun) {
            Log.i("Analytics", screenName + " " + hit);
        }
    }
}
