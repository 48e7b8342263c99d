/*
 * Glide module that gives the image disk cache 512*1024*1024 = 536,870,912 bytes in an Images
 * folder, using internal cache only when external storage is both unmounted and removable.
 */
package com.telrilor.library.diskCache;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideLoaderModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String storageStatus = Environment.getExternalStorageState();
        // 判断sd卡是否可用
        if (!Environment.MEDIA_MOUNTED.equals(storageStatus) && Environment.isExternalStorageRemovable()) {
            builder.setDiskCache(new DiskLruCacheFactory(context.getCacheDir().getAbsolutePath(), "Images", 512 * 1024 * 1024));
        } else {
            builder.setDiskCache(new DiskLruCacheFactory(context.getExternalCacheDir().getAbsolutePath(), "Images", 512 * 1024 * 1024));
        }
    }

    /**
     * No components are registered.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
