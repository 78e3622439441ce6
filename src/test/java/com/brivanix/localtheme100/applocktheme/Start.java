/*
 * Drives the app's launcher activity the way a user would and prints what happens rather than
 * asserting it. When the system property lockApp is set, a package under the lock app's name is
 * installed first and the launch is repeated, so the second run shows what the first one left on
 * disk. Each launch either taps the install button if the screen shows it, or prints the toast,
 * runs the requested CopyService until it stops, and lists the theme folders.
 */
package com.brivanix.localtheme100.applocktheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme33.lite.applocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The app's start on a Robolectric device (see README). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a JVM system property, for example -DlockApp=true; absent or
        // any other value gives false.
        boolean lockApp = Boolean.getBoolean("lockApp");
        if (lockApp) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.brivanix.app.lock.lite.applock";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        launch();
        if (lockApp) {
            System.out.println("== launched again ==");
            launch();
        }
    }

    private void launch() throws Exception {
        // The entry activity's class comes from the manifest's launcher intent, so the run follows
        // whatever activity the app declares as its start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Button install = activity.findViewById(R.id.activity_check_app_lock_install);
        // A null button means the shown layout is not the install prompt, so the toast and service
        // path is taken instead.
        if (install != null) {
            System.out.println("Screen shows the button: " + install.getText());
            install.performClick();
            System.out.println("Tapped it, opened: " + shadowOf(app).getNextStartedActivity().getData());
            return;
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, which hands the
            // copy to CopyThread.
            CopyService service = Robolectric.buildService(CopyService.class, started).create().startCommand(0, 1).get();
            // Polls every 10 ms until the service stops itself; this wait has no upper bound.
            while (!shadowOf(service).isStoppedBySelf()) {
                Thread.sleep(10);
            }
            for (String folder : ThemeConstants.THEME_FOLDERS) {
                System.out.println(ThemeConstants.THEME_DIR + "/" + folder + ": " + Arrays.toString(new File(ThemeConstants.THEME_DIR, folder).list()));
            }
            // After the copy, the next started activity's component is printed in package/class
            // short form.
            System.out.println("Opened: " + shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
        }
    }
}
