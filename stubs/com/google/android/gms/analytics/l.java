// Stand-in for the analytics library (not its code): only the members that the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
    private static l instance;
    boolean dryRun;

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    public v a(int configResId) {
        return new v(this);
    }

    /** Dry run: hits are built but not sent. */
    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
