/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.ImageAttachment: an image
 * file sent as a picture message.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    /** 宽高取自图片文件本身 */
    public ImageAttachment(File file, String displayName) {
        super(file, displayName, null);
        if (file != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
