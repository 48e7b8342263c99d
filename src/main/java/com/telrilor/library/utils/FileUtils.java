/*
 * Files of the app: the size and clearing of its caches, and saving pictures (from the web, a
 * bitmap or a QR code sent by a page) to the phone's gallery through FileUtilsStorageBridge. Saves
 * run off the main thread; their result comes back on the main thread through a
 * SavePictureCallBack, after a toast.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.helper.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class FileUtils {

    public interface SavePictureCallBack<T> {
        void downLoadSuccess(T path);

        void downLoadFail();
    }

    /**
     * Progress and result of a video download; every call comes on the main thread.
     */
    public interface DownFileCallBack {
        void start();

        void downLoadError();

        /**
         * filePath is the downloaded file on the phone.
         */
        void downLoadSuccess(String filePath);

        /**
         * percent runs from 0 to 100 (0 while the length is unknown).
         */
        void setProgress(float percent);
    }

    private static final String SAVE_SUCCESS = "成功保存图片到相册";
    private static final String SAVE_FAIL = "保存失败";

    /**
     * Size of the internal and external cache directories, e.g. "0K", "512.00KB", "12.30MB".
     */
    public static String getTotalCacheSize() throws Exception {
        Context app = Utils.getApp();
        long size = getFolderSize(app.getCacheDir());
        size += getFolderSize(app.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes everything in the internal and external cache directories.
     */
    public static void clearAllCache() {
        Context app = Utils.getApp();
        deleteDir(app.getCacheDir(), false);
        deleteDir(app.getExternalCacheDir(), false);
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }

    /**
     * A byte count for people: "512 B", "1.5 KB", "3.2 MB", "1.1 GB".
     */
    public static String getReadableFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    private static void deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child, true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * Downloads the picture at url and saves it to the gallery, telling the result in a toast.
     */
    public static void downloadPicture(Context context, String url) {
        downloadPicture(context, url, SAVE_SUCCESS, SAVE_FAIL, null);
    }

    /**
     * Saves picture index of total (counted from 1); with isBatch only the last one shows a toast.
     */
    public static void downloadPicture(Activity activity, String url, boolean isBatch, int index, int total,
                                       SavePictureCallBack<String> callBack) {
        boolean toast = !isBatch || index >= total;
        downloadPicture(activity, url, toast ? SAVE_SUCCESS : null, toast ? SAVE_FAIL : null, callBack);
    }

    private static void downloadPicture(Context context, String url, String successToast, String failToast,
                                        SavePictureCallBack<String> callBack) {
        if (context == null || TextUtils.isEmpty(url)) {
            FileUtilsStorageBridge.saveImageFileToGalleryAsync(context, null, null, null, successToast, failToast, callBack);
            return;
        }
        final Context app = context.getApplicationContext();
        ThreadPoolManager.getInstance().executeTask(() -> {
            File file = null;
            try {
                File downloaded = Glide.with(app).asFile().load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                file = checkExtAndCopyPicture(url, downloaded);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileUtilsStorageBridge.saveImageFileToGalleryAsync(app, file, file == null ? null : file.getName(),
                    mimeOf(file), successToast, failToast, callBack);
        });
    }

    /**
     * Saves a bitmap (a poster drawn from a view) to the gallery; a null bitmap fails.
     */
    public static void downloadPictureByViewBg(Activity activity, Bitmap bitmap, SavePictureCallBack<String> callBack) {
        FileUtilsStorageBridge.saveBitmapToGalleryAsync(activity, bitmap, "poster_" + System.currentTimeMillis(),
                null, null, callBack);
    }

    /**
     * Saves what a view shows (a poster or QR card) to the gallery: the view is drawn into a bitmap of
     * its size, which is saved as the bitmap form does.
     */
    public static void downloadPictureByViewBg(Activity activity, View view, SavePictureCallBack<String> callBack) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        downloadPictureByViewBg(activity, bitmap, callBack);
    }

    /**
     * A new empty file in the app's cache (a crop's output), or null when none can be made.
     */
    public static File getTempFilePath() {
        try {
            return File.createTempFile("temp_", ".jpg", BaseApplication.getInstance().getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to the file as a JPEG; false when it can't be written.
     */
    public static boolean saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file at the path, if there is one.
     */
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Saves a view to the gallery and says how it went in a toast.
     */
    public static void downloadPictureByViewBg(Activity activity, View view, String successToast, String failToast) {
        downloadPictureByViewBg(activity, view, new SavePictureCallBack<String>() {
            @Override
            public void downLoadSuccess(String path) {
                ToastLibUtils.show(successToast);
            }

            @Override
            public void downLoadFail() {
                ToastLibUtils.show(failToast);
            }
        });
    }

    /**
     * Saves a QR code sent by a page: a picture URL, or the picture itself as Base64 (with or
     * without a "data:image/...;base64," prefix).
     */
    public static void saveQRCode(String params, Activity activity, SavePictureCallBack<String> callBack) {
        if (TextUtils.isEmpty(params)) {
            FileUtilsStorageBridge.saveBitmapToGalleryAsync(activity, null, null, null, null, callBack);
            return;
        }
        String data = params.trim();
        if (data.toLowerCase(Locale.US).startsWith("http")) {
            downloadPicture(activity, data, SAVE_SUCCESS, null, callBack);
            return;
        }
        Bitmap bitmap = null;
        try {
            int comma = data.indexOf("base64,");
            if (comma >= 0) {
                data = data.substring(comma + "base64,".length());
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        FileUtilsStorageBridge.saveBitmapToGalleryAsync(activity, bitmap, "qrcode_" + System.currentTimeMillis(),
                SAVE_SUCCESS, null, callBack);
    }

    /**
     * Glide's download cache has files without an extension: copies the file to a new folder of the
     * app's cache under the name of the url's last path segment with the url's picture extension
     * (".jpg" when it has none). Null when the file is missing or can't be copied.
     */
    public static File checkExtAndCopyPicture(String url, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        name = new File(name).getName();
        String lower = name.toLowerCase(Locale.US);
        if (!(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp"))) {
            name = name + ".jpg";
        }
        File dir = new File(Utils.getApp().getCacheDir(), "picture");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target;
        try {
            File folder = File.createTempFile("pic_", "", dir);
            if (!folder.delete() || !folder.mkdir()) {
                return null;
            }
            target = new File(folder, name);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String mimeOf(File file) {
        if (file == null) {
            return null;
        }
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /**
     * Saves a video file of the phone to the gallery under a new name with the given extension
     * ("mp4" when none), telling the result in a toast.
     */
    public static void saveVideoToPic(Activity activity, String localPath, String videoExt) {
        String ext = TextUtils.isEmpty(videoExt) ? "mp4" : videoExt.replace(".", "");
        File source = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        FileUtilsStorageBridge.saveVideoFileToGalleryAsync(activity, source,
                "lyf_" + System.currentTimeMillis() + "." + ext, "已保存到相册", "保存失败", null);
    }

    /**
     * Saves a chat picture file of the phone to the gallery under a new name with the given extension
     * ("jpg" when none), telling the result in a toast.
     */
    public static void copyImImageToPic(Context context, String localPath, String imageExt) {
        String ext = TextUtils.isEmpty(imageExt) ? "jpg" : imageExt.replace(".", "");
        File source = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        File name = new File("lyf_" + System.currentTimeMillis() + "." + ext);
        FileUtilsStorageBridge.saveImageFileToGalleryAsync(context, source, name.getName(), mimeOf(name),
                SAVE_SUCCESS, SAVE_FAIL, null);
    }

    /** Saves each of the phone's video files to the gallery (as mp4). */
    public static void saveVideoToPic(Activity activity, java.util.List<String> localPaths) {
        for (String localPath : localPaths) {
            saveVideoToPic(activity, localPath, null);
        }
    }

    /** Copies a file to a new path; false when it can't be read or written. */
    public static boolean copyFile(String sourcePath, String targetPath) {
        try {
            java.nio.file.Files.copy(new File(sourcePath).toPath(), new File(targetPath).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Downloads the video at url into the app's media folder, marks the file as created now (so
     * the gallery lists it as new) and saves it to the gallery; the callback hears start, the
     * progress, then success with the downloaded file's path, or the error.
     */
    public static void downloadVideoAndUpdateCreateTime(Activity activity, String url, DownFileCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        if (callBack != null) {
            callBack.start();
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.downLoadError();
            }
            return;
        }
        final Context app = activity.getApplicationContext();
        ThreadPoolManager.getInstance().executeTask(() -> {
            File target = FileUtilsStorageBridge.videoTempFile(app, Uri.parse(url).getLastPathSegment());
            boolean ok = downloadTo(url, target, percent -> main.post(() -> {
                if (callBack != null) {
                    callBack.setProgress(percent);
                }
            }));
            if (!ok) {
                target.delete();
                main.post(() -> {
                    if (callBack != null) {
                        callBack.downLoadError();
                    }
                });
                return;
            }
            target.setLastModified(System.currentTimeMillis());
            FileUtilsStorageBridge.saveVideoFileToGalleryAsync(app, target, target.getName(), null, null,
                    new SavePictureCallBack<String>() {
                        @Override
                        public void downLoadSuccess(String path) {
                            if (callBack != null) {
                                callBack.downLoadSuccess(target.getAbsolutePath());
                            }
                        }

                        @Override
                        public void downLoadFail() {
                            if (callBack != null) {
                                callBack.downLoadError();
                            }
                        }
                    });
        });
    }

    private interface ProgressListener {
        void onProgress(float percent);
    }

    private static boolean downloadTo(String url, File target, ProgressListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(length > 0 ? done * 100f / length : 0f);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 文件改名，返回改名后的文件（改不了时为原文件）
     */
    public static File renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile) ? newFile : oldFile;
    }
}
