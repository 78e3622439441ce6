/*
 * Click handler for the install button: opens the lock app's store page, tagged with a referrer,
 * through the market scheme, falls back to the web listing when nothing handles that scheme, then
 * logs an event through the activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class MarketInstallListener implements View.OnClickListener {

    final CheckAppLockActivity activity;

    MarketInstallListener(CheckAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri marketUri = Uri.parse("market://details?id=com.brivanix.app.lock.lite.applock" + "&referrer=utm_source%3DApplockTheme33");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // The store page is opened as its own separate task and leaves no entry behind in the
        // history.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.lite.applock" + "&referrer=utm_source%3DApplockTheme33")));
        }
        // Sent after either launch path succeeds.
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("显示下载界面").setAction("下载AppLock").build());

    }
}
