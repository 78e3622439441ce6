/*
 * Robolectric tests for CheckAppLockActivity's three outcomes, each starting from an empty theme
 * directory. Without the lock app, the button opens the store, and leaving the screen finishes it.
 * With the lock app but missing theme files, the activity toasts and finishes, and the CopyService
 * it starts copies every asset and opens the lock app. With every file present, it only toasts.
 * The helpers build the on-disk state the activity inspects from ThemeConstants' folder and file
 * name lists.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.view.View;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme33.lite.applocktheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {
    private static final String LOCK_APP = "com.brivanix.app.lock.lite.applock";
    /**
     * Both store links must end with exactly this query; the referrer value is URL-encoded, with
     * %3D standing for "=".
     */
    private static final String REFERRER = "?id=" + LOCK_APP + "&referrer=utm_source%3DApplockTheme33";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearThemeDir() {
        // Runs before every test, so files left by an earlier test cannot make the activity see
        // the theme as installed.
        delete(new File(ThemeConstants.THEME_DIR));
    }

    @Test
    public void withoutLockAppTheButtonOpensTheStoreOrTheWebStoreAndLeavingFinishes() {
        ActivityController<CheckAppLockActivity> controller = Robolectric.buildActivity(CheckAppLockActivity.class).setup();
        View install = controller.get().findViewById(R.id.activity_check_app_lock_install);

        install.performClick();
        // Nothing has been registered to resolve intents yet, so Robolectric records the market:
        // intent without checking that any activity handles it.
        assertEquals("market://details" + REFERRER, shadowOf(app).getNextStartedActivity().getDataString());

        // A device with a browser and no market app.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // From here, starting an intent that no registered activity handles fails, so the market:
        // link cannot start and the recorded intent is the activity's http fallback.
        shadowOf(app).checkActivities(true);
        install.performClick();
        assertEquals("http://play.google.com/store/apps/details" + REFERRER, shadowOf(app).getNextStartedActivity().getDataString());

        assertFalse(controller.get().isFinishing());
        // Pausing and stopping alone must leave the activity finishing; the test never calls
        // finish itself.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withLockAppAndNoThemeFilesTheServiceCopiesThemAllAndOpensTheLockApp() throws Exception {
        installLockApp(LOCK_APP);
        // setup runs create, start and resume, and the activity must already be finishing at the
        // end of that cycle.
        assertTrue(launch().isFinishing());
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());

        // Delivered as Android does, through a Parcel.
        Parcel parcel = Parcel.obtain();
        // The Intent is flattened with its extras, then setDataPosition(0) rewinds the Parcel so
        // createFromParcel reads from the start.
        shadowOf(app).getNextStartedService().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The extras hold app classes, so unparcelling them needs the test's class loader.
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        ArrayList<ThemeFileEntity> entities = delivered.getParcelableArrayListExtra("ThemeFileEntityList");
        // clearThemeDir emptied the theme directory, so every expected file is missing and the
        // list must hold four entries.
        assertEquals(4, entities.size());

        CopyService service = Robolectric.buildService(CopyService.class, delivered).create().startCommand(0, 1).get();
        // Waits at most 500 polls of 10 ms, about five seconds, so a stuck copy fails the assert
        // below instead of hanging the test.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        for (ThemeFileEntity entity : entities) {
            String path = entity.getFolderName() + "/" + entity.getFileName();
            try (InputStream asset = app.getAssets().open(path)) {
                // Each copied file must match its asset byte for byte, so a truncated copy fails
                // here.
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(ThemeConstants.THEME_DIR, path).toPath()));
            }
        }
        // After the copy, the lock app is opened on this explicit component.
        assertEquals(new ComponentName(LOCK_APP, "com.brivanix.applock.activity.ThemeActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void allThemeFilesPresentSkipsTheCopyAndAMissingFolderOrFileCopiesAgain() throws Exception {
        // The package is installed under an upper-cased name, and the assertions below still
        // expect the activity to treat it as the lock app.
        installLockApp(LOCK_APP.toUpperCase());
        writeThemeFiles();
        // The files written are empty, yet they count as installed, so the activity checks only
        // names, not contents.
        assertTrue(launch().isFinishing());
        assertEquals(app.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // Removing a whole folder must start a copy again.
        delete(new File(ThemeConstants.THEME_DIR, ThemeConstants.THEME_FOLDERS[1]));
        launch();
        assertNotNull(shadowOf(app).getNextStartedService());

        writeThemeFiles();
        // The files are restored first, so exactly one file from the first folder is missing.
        delete(new File(ThemeConstants.THEME_DIR, ThemeConstants.THEME_FOLDERS[0] + "/" + ThemeConstants.PATTERN_THEME_FILES[1]));
        launch();
        assertNotNull(shadowOf(app).getNextStartedService());

        delete(new File(ThemeConstants.THEME_DIR, ThemeConstants.THEME_FOLDERS[0]));
        // A plain file with the folder's name must count as missing rather than as a present
        // folder.
        new File(ThemeConstants.THEME_DIR, ThemeConstants.THEME_FOLDERS[0]).createNewFile();
        launch();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    private void installLockApp(String packageName) {
        PackageInfo lockApp = new PackageInfo();
        lockApp.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(lockApp);
    }

    private CheckAppLockActivity launch() {
        return Robolectric.buildActivity(CheckAppLockActivity.class).setup().get();
    }

    private static void writeThemeFiles() throws Exception {
        for (String folder : ThemeConstants.THEME_FOLDERS) {
            new File(ThemeConstants.THEME_DIR, folder).mkdirs();
            // The first folder gets the PATTERN_THEME_FILES names and every other folder gets the
            // NUM_THEME_FILES names.
            for (String name : folder.equals(ThemeConstants.THEME_FOLDERS[0]) ? ThemeConstants.PATTERN_THEME_FILES : ThemeConstants.NUM_THEME_FILES) {
                new File(ThemeConstants.THEME_DIR, folder + "/" + name).createNewFile();
            }
        }
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file or a missing path, which ends the
     * recursion; failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
