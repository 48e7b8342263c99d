/*
 * Copies the app's asset files (the top level of assets/) into a cache folder, so SDKs that
 * only take file paths (e.g. the video SDK's licence file) can read them.
 */
package com.telrilor.library.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * Copies each top-level asset file not yet in the folder and returns the folder
     * (cacheDir/assets). Folders among the assets and files that can't be read are skipped.
     */
    public static File cacheAssets(Context context) {
        File dir = new File(context.getCacheDir(), "assets");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list("");
            if (names == null) {
                return dir;
            }
            for (String name : names) {
                File target = new File(dir, name);
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // a folder, or an asset that can't be opened: not copied
                    target.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir;
    }
}
