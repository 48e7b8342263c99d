package com.seldaro.paylib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images into ImageViews off the main thread, decoded down to about imageSize pixels a side,
 * and keeps them in the ImageCache. This class reads local image files; ImageFetcher reads URLs.
 */
public class ImageResizer {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageResizer");
			thread.setDaemon(true);
			return thread;
		}
	});

	protected Context mContext;
	protected int mImageSize;
	protected ImageCache mImageCache;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public ImageResizer(Context context, int imageSize) {
		mContext = context;
		mImageSize = imageSize;
	}

	public void setImageCache(ImageCache imageCache) {
		mImageCache = imageCache;
	}

	/**
	 * Shows the cached bitmap of data at once; otherwise shows loadingResId and loads data in the
	 * background. A recycled ImageView that was given other data meanwhile keeps that other image.
	 */
	public void loadImage(final String data, final ImageView imageView, int loadingResId) {
		imageView.setTag(data);
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loadingResId);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = processBitmap(data);
				if (result == null) {
					return;
				}
				if (mImageCache != null) {
					mImageCache.addBitmapToCache(data, result);
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (data.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	/**
	 * Runs on a background thread; null when the image can't be had.
	 */
	protected Bitmap processBitmap(String data) {
		return decodeSampledBitmapFromFile(data, mImageSize);
	}

	protected static Bitmap decodeSampledBitmapFromFile(String filename, int reqSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		// halve until the smaller side is no more than twice the wanted size
		options.inSampleSize = 1;
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= reqSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}
}
