/*
 * Reads pictures for the chat's thumbnails: a picture file's size without loading it, and a video's
 * first frame saved as a JPEG thumbnail.
 */
package com.netease.nim.imlib.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapDecoder {

    /** {width, height} of the picture file, or null when it can't be read. */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0 ? new int[]{options.outWidth, options.outHeight} : null;
    }

    /** Saves the video's first frame at thumbPath; false when the video gives no frame. */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            File thumb = new File(thumbPath);
            if (thumb.getParentFile() != null) {
                thumb.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
