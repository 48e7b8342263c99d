package com.seldaro.paylib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.util.HashMap;

/**
 * Decoded bitmaps kept in memory up to memCacheSize bytes (least recently used go first), plus a
 * folder of the cache dir, named by the cache's unique name, for the downloaded files. One cache per
 * unique name is shared by everyone who asks for it.
 */
public class ImageCache {

	private static final HashMap<String, ImageCache> sCaches = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;

	public static class ImageCacheParams {
		public String uniqueName;
		public int memCacheSize = 1024 * 1024 * 4;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}

	private ImageCache(Context context, ImageCacheParams cacheParams) {
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		mDiskCacheDir = new File(context.getCacheDir(), cacheParams.uniqueName);
		mDiskCacheDir.mkdirs();
	}

	public static synchronized ImageCache findOrCreateCache(Context context, ImageCacheParams cacheParams) {
		ImageCache cache = sCaches.get(cacheParams.uniqueName);
		if (cache == null) {
			cache = new ImageCache(context.getApplicationContext(), cacheParams);
			sCaches.put(cacheParams.uniqueName, cache);
		}
		return cache;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		mMemoryCache.put(key, bitmap);
	}

	public File getDiskCacheDir() {
		return mDiskCacheDir;
	}
}
