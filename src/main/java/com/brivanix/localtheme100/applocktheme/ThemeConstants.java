/*
 * Constants for where theme files go on external storage and which files each theme folder must
 * hold; THEME_FOLDERS index 0 pairs with PATTERN_THEME_FILES and index 1 with NUM_THEME_FILES.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConstants {

    /**
     * Built once, when the class loads, as an absolute path to a hidden folder at the storage
     * root.
     */
    public static final String THEME_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/.LiteAppLockTheme";
    public static final String[] PATTERN_THEME_FILES = new String[]{
            "theme_433_icon.jpg",
            "theme_433.zip"
    };

    public static final String[] NUM_THEME_FILES = new String[]{
            "theme_333_icon.jpg",
            "theme_333.zip"
    };

    public static final String[] THEME_FOLDERS = new String[]{
            "pattern_theme_433",
            "num_theme_333"
    };
}
