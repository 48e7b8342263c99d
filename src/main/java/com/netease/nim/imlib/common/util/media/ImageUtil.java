/*
 * Sizes of the chat's pictures: the size a thumbnail shows at (the picture's own proportions,
 * fitted between the shortest and the longest edge allowed) and a drawable's size scaled to a
 * given edge.
 */
package com.netease.nim.imlib.common.util.media;

import android.graphics.BitmapFactory;

import com.netease.nim.imlib.NimUIKit;

public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) dstMinWH, (int) dstMinWH);
        }
        float longEdge = Math.max(srcWidth, srcHeight);
        float shortEdge = Math.min(srcWidth, srcHeight);
        float scale = 1;
        if (longEdge > dstMaxWH) {
            scale = dstMaxWH / longEdge;
        } else if (shortEdge < dstMinWH) {
            scale = Math.min(dstMinWH / shortEdge, dstMaxWH / longEdge);
        }
        int width = (int) Math.max(Math.min(srcWidth * scale, dstMaxWH), dstMinWH);
        int height = (int) Math.max(Math.min(srcHeight * scale, dstMaxWH), dstMinWH);
        return new ImageSize(width, height);
    }

    /** The bounds of a drawable resource scaled so that its width (or height) is the given length. */
    public static int[] getBoundWithLength(int maxLength, Object imageObject, boolean resizeByWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(NimUIKit.getContext().getResources(), (Integer) imageObject, options);
        int width = options.outWidth > 0 ? options.outWidth : maxLength;
        int height = options.outHeight > 0 ? options.outHeight : maxLength;
        if (resizeByWidth) {
            return new int[]{maxLength, height * maxLength / width};
        }
        return new int[]{width * maxLength / height, maxLength};
    }
}
