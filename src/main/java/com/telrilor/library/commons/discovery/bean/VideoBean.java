/*
 * Video entry with a video URL, a cover image URL and sizes as strings. getWidth and getHeight
 * parse the sizes lazily into cached doubles, with the same rules as ImageBean.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class VideoBean implements Serializable, Parcelable {
    public String sourceUrl;
    public String imageSourceUrl;

    public String width;
    public String height;
    public String imageType;

    public String vodeoType;

    private double w;
    private double h;

    public double getWidth() {
        // A cached value is reused only when positive, so a size of "0" is parsed again on each
        // call. For example, width "720" returns 720.0 and is then served from w.
        if (w > 0) {
            return w;
        }
        // An empty or null width returns 0; a non-numeric width makes Double.parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(width)) {
            return 0;
        }
        w = Double.parseDouble(width);
        return w;
    }

    public double getHeight() {
        if (h > 0) {
            return h;
        }
        if (TextUtils.isEmpty(height)) {
            return 0;
        }
        h = Double.parseDouble(height);
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings in declaration order, with vodeoType last. w and h are not written, so a
        // restored copy parses the sizes again on first access.
        dest.writeString(this.sourceUrl);
        dest.writeString(this.imageSourceUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.imageType);
        dest.writeString(this.vodeoType);
    }

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        this.sourceUrl = in.readString();
        this.imageSourceUrl = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.imageType = in.readString();
        this.vodeoType = in.readString();
    }

    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
