/*
 * Streams one bundled asset to the matching path under a directory on disk, in 8 KB chunks.
 */
package com.brivanix.localtheme100.applocktheme.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ThemeFileCopier {

    /**
     * Copies the asset folderName/fileName to dir/folderName/fileName, making the missing folders.
     */
    public static void copyAssetToDir(Context context, String fileName, String folderName, String dir) {
        File target = new File(new File(dir, folderName), fileName);
        // FileOutputStream does not create parent folders, so dir/folderName is made first.
        target.getParentFile().mkdirs();
        // Both streams close when the block ends, even on failure. An IOException is only printed,
        // so the caller is not told, and the target may be left partly written.
        try (InputStream in = context.getAssets().open(folderName + "/" + fileName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the asset, and only the bytes actually read are
            // written, so a short last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
