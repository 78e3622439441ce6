/*
 * On launch, this activity records a screen view and checks whether the lock app with a fixed
 * package name is installed. If it is not, it shows a layout whose button opens a store listing
 * through MarketInstallListener, and it stays open. If it is installed, it checks whether every
 * expected file already exists under THEME_DIR. When any file is missing, it collects the asset
 * names from each theme folder and passes them to CopyService in one intent. In both installed
 * cases it then finishes. The tracker field is set in onCreate and read by MarketInstallListener.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme33.lite.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {
    /**
     * Package-private so MarketInstallListener can send events; null until onCreate runs.
     */
    Tracker tracker;


    /**
     * 判断所有资源文件是否存在
     */
    private boolean hasAllThemeFiles() {
        // Returns false at the first folder that is missing, cannot be listed, or lacks a required
        // name, and true only when every folder passes; extra files in a folder are ignored.
        for(String dirName : ThemeConstants.THEME_FOLDERS){
            File dir = new File(ThemeConstants.THEME_DIR, dirName);
            if(!dir.exists()){
                return false;
            }
            File subFiles[] =  dir.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read.
            if(subFiles == null){
                return false;
            }
            // Only the keys (file names) are checked; the paths are never read.
            Map<String, String> map = new HashMap<>();
            for(File subFile : subFiles){
                map.put(subFile.getName(), subFile.getAbsolutePath());
            }
            // The folder at index 0 is checked against the pattern list, and any other folder
            // against the number list; for example, "num_theme_333" must contain both
            // "theme_333_icon.jpg" and "theme_333.zip".
            if (dirName.equals(ThemeConstants.THEME_FOLDERS[0])) {
                for (String themeFile: ThemeConstants.PATTERN_THEME_FILES){
                    if(!map.containsKey(themeFile)){
                        return false;
                    }
                }
            }else{
                for (String themeFile: ThemeConstants.NUM_THEME_FILES){
                    if(!map.containsKey(themeFile)){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断某个包是否安装
     *
     * @param context 上下文
     * @param packageName 包名
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        System.out.println("pinfo.size() = " + pinfo.size());
        for (int i = 0; i < pinfo.size(); i++) {
            // Scans the whole installed list and matches without regard to case.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    public ArrayList<ThemeFileEntity> loadThemeEntries(String file){
        ArrayList<ThemeFileEntity> themeEntries = new ArrayList<>();
        AssetManager assetManager = getAssets();
        String files[];
        try {
            // list returns bare names, so each name is paired with the folder it came from; if it
            // throws, the list returned is empty.
            files = assetManager.list(file);
            for (String name: files) {
                themeEntries.add(new ThemeFileEntity(name, file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return themeEntries;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the install button gets its listener, because the listener reads this field.
        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
        tracker.setScreenName("启动程序");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        //判断是否安装AppLockLite
        if (!isPackageInstalled(this, "com.brivanix.app.lock.lite.applock")){
            setContentView(R.layout.activity_check_app_lock);
            View btn_install_applock = findViewById(R.id.activity_check_app_lock_install);
            btn_install_applock.setOnClickListener(new MarketInstallListener(this));

        }else {

            // 初始化资源文件
            if(hasAllThemeFiles()){
                Toast.makeText(CheckAppLockActivity.this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(CheckAppLockActivity.this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                ArrayList<ThemeFileEntity> themeFileEntities = new ArrayList<>();
                // Entries from both folders go into one list, pattern folder first, so a single
                // service start handles every asset.
                for (String themeFolder: ThemeConstants.THEME_FOLDERS) {
                    themeFileEntities.addAll(loadThemeEntries(themeFolder));
                }

                //copy theme file
                Intent intent = new Intent(CheckAppLockActivity.this, CopyService.class);
                // ThemeFileEntity must be Parcelable to travel as this extra.
                intent.putParcelableArrayListExtra("ThemeFileEntityList", themeFileEntities);
                startService(intent);
            }
            // The activity closes right away; the copying continues in the service.
            this.finish();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example to open the store, finishes the activity, so the next
        // launch runs onCreate again and repeats the install check.
        this.finish();
    }



}
