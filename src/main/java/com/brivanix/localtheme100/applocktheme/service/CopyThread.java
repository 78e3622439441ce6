/*
 * Background thread that copies each listed asset into THEME_DIR one after another, then logs
 * completion. It then opens the theme screen of the lock app by explicit component name, logs
 * whether that worked, and stops the owning service. It reads the service's tracker field, so that
 * field must be set before the thread starts.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.storage.ThemeFileCopier;
import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

class CopyThread extends Thread {

    /**
     * The owning service, whose tracker is used and which is stopped when the thread ends.
     */
    final CopyService service;

    private Context context;
    private List<ThemeFileEntity> entities;

    public CopyThread(CopyService service, Context context, List<ThemeFileEntity> entities) {
        this.service = service;
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void run() {
        super.run();
        for (ThemeFileEntity entity: entities) {
            System.out.println(entity.toString());
            // Copies run in list order on this thread, so the completion event below is sent only
            // after the whole loop.
            ThemeFileCopier.copyAssetToDir(context, entity.getFileName(), entity.getFolderName(), ThemeConstants.THEME_DIR);
        }
        service.tracker.send(new HitBuilders.EventBuilder().setCategory("线程资源文件操作").setAction("复制完成").build());

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.brivanix.app.lock.lite.applock",
                    "com.brivanix.applock.activity.ThemeActivity"));

            // NEW_TASK is needed because the context here may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);

            service.tracker.send(new HitBuilders.EventBuilder().setCategory("跳转AppLock").setAction("跳转AppLoc成功").build());
        } catch (Exception e) {
            e.printStackTrace();
            service.tracker.send(new HitBuilders.EventBuilder().setCategory("跳转AppLock").setAction("跳转AppLock失败").build());

        }


        // The service stops whether or not the theme screen opened.
        service.stopSelf();
    }
}
