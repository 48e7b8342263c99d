package com.netease.nim.imlib.common.util.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the IM module keeps its files: the app's external files and cache folders (the internal
 * ones when no external storage is mounted), and the suffix of a file URL.
 */
public class StorageUtil {

    public static String getDiskFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getDiskCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** The URL's suffix with its dot (".gif"), or "" when the last path segment has none. */
    public static String getsuffixUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }
}
