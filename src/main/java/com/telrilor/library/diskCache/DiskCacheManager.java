/*
 * Stores and reads one JSON string per key in a DiskLruCache kept in a productDetails folder under
 * the app cache directory. Each call opens the cache afresh and closes it before returning, so no
 * handle is held between calls.
 */
package com.telrilor.library.diskCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.telrilor.library.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DiskCacheManager mInstance;
    /**
     * Size cap of 30*1024*1024 = 31,457,280 bytes; valueCount 1 means each entry holds one value,
     * at index 0.
     */
    private static final int maxSize=30*1024*1024;
    private static final int valueCount=1;
    private static final int appVersion=1;
    private DiskCacheManager() {
    }

    public static DiskCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (DiskCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new DiskCacheManager();
                }
            }
        }
        return mInstance;
    }


    public void addDiskCache(String key,String json) throws IOException {
        DiskLruCache dlCache = getDLCache();
        DiskLruCache.Editor editor = null;
        try {
            //保存数据
            editor = dlCache.edit(key);
            OutputStream os = editor.newOutputStream(0);
            // Writes the string with the platform default charset, then commits and closes the cache.
            try {
                os.write(json.getBytes());
            } finally {
                os.close();
            }
            editor.commit();
            editor = null;
        } finally {
            try {
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                dlCache.close();
            }
        }
    }

    public String getDiskCache(String key) throws IOException {
        DiskLruCache dlCache = getDLCache();
        //取出数据
        DiskLruCache.Snapshot snapShot = dlCache.get(key);
        // A missing key yields null, and the cache is still closed.
        if(snapShot==null){
            dlCache.close();
            return null;
        }
        String detailJson = snapShot.getString(0);
        dlCache.close();
        return detailJson;
    }

    private DiskLruCache getDLCache() throws IOException {
        File diskCacheDir = BaseApplication.getInstance().getCacheDir();
        File directory = new File(diskCacheDir, "productDetails");
        if (!directory.exists()) {
            directory.mkdir();
        }
        return DiskLruCache.open(directory,appVersion,valueCount,maxSize);
    }


}
