/*
 * Image entry whose sizes arrive as strings. getWidth and getHeight parse them lazily into cached
 * doubles, which are not parceled and are parsed again after a restore.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ImageBean implements Serializable, Parcelable {

    public String height;
    public String sourceUrl;
    public String width;
    public String type;

    private double w;
    private double h;

    public double getWidth() {
        // Only a positive result is cached, so a width of "0" is parsed again on every call.
        if (w > 0) {
            return w;
        }
        // An empty or null width gives 0; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(width)) {
            return 0;
        }
        w = Double.parseDouble(width);
        return w;
    }

    public double getHeight() {
        // Same rule as getWidth. For example, "300" parses to 300.0 on the first call, and later
        // calls return it from h.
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
        // The order sourceUrl, width, height, type must match the Parcel constructor read for
        // read.
        dest.writeString(this.sourceUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.type);
    }

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        this.sourceUrl = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
