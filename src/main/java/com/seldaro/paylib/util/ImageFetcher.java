package com.seldaro.paylib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.seldaro.paylib.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageResizer for images at http(s) URLs: each is downloaded once into the cache's folder (file
 * named by the MD5 of its URL), then decoded from there.
 */
public class ImageFetcher extends ImageResizer {

	private static final int TIMEOUT = 15 * 1000;

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(String data) {
		File dir = mImageCache != null ? mImageCache.getDiskCacheDir() : mContext.getCacheDir();
		File file = new File(dir, Md5Encrypt.md5(data));
		if (!file.exists() && !download(data, file)) {
			return null;
		}
		return super.processBitmap(file.getPath());
	}

	private boolean download(String urlString, File file) {
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return part.renameTo(file);
		} catch (Exception e) {
			Log.e(Constants.APP_TAG, "image " + urlString + " failed: " + e);
			part.delete();
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
