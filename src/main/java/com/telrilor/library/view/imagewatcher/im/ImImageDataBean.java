/*
 * One page of the chat's picture/video viewer: a picture (imageUrl), or a video (videoUrl) with
 * its cover picture (imageUrl).
 */
package com.telrilor.library.view.imagewatcher.im;

import android.text.TextUtils;

import java.io.Serializable;

public class ImImageDataBean implements Serializable {

    public String imageUrl;
    public String videoUrl;

    public ImImageDataBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImImageDataBean(String imageUrl, String videoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }
}
