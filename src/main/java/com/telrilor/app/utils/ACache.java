package com.telrilor.app.utils;

import android.content.Context;

import java.io.File;

/** The older screens' file cache, one per app, in the app's cache folder "ACache". */
public class ACache {
    private static ACache sCache;
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (sCache == null) {
            sCache = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sCache;
    }
}
