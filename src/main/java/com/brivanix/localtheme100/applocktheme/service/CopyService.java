/*
 * Started service that takes the ThemeFileEntity list from its start Intent under the key
 * "ThemeFileEntityList" and hands it, with the service as context, to a CopyThread. The analytics
 * tracker is fetched in onCreate, which runs before any start command.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.google.android.gms.analytics.Tracker;

public class CopyService extends Service {
    Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new CopyThread(this, this, intent.getParcelableArrayListExtra("ThemeFileEntityList")).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
