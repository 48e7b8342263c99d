/*
 * A picked media file, handed between screens in an intent: its path on the device, its file
 * name and, for a video, its duration as shown.
 */
package com.telrilor.library.commons.bean.mediaselector;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

    private String path;
    private String name;
    /**
     * URL of the video's first frame once it is uploaded; null before.
     */
    public String firstFramePath;
    /**
     * A video's length as the picker shows it ("00:15"); null for a picture.
     */
    public String duration;
    /**
     * Where a crop of the picture was written; null when it isn't cropped.
     */
    public String cropPath;
    /** A video rather than a picture. */
    public boolean isVideo;
    public long time;
    public String mimeType;
    public long durationTime;
    public long size;

    public MediaInfo(String path, boolean isVideo) {
        this.path = path;
        this.name = path == null ? null : new java.io.File(path).getName();
        this.isVideo = isVideo;
    }

    public MediaInfo(String path, long time, String name, String mimeType, long size) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }

    public MediaInfo(String path, long time, String name, String mimeType, boolean isVideo, long durationTime, String duration, long size) {
        this(path, time, name, mimeType, size);
        this.isVideo = isVideo;
        this.durationTime = durationTime;
        this.duration = duration;
    }

    protected MediaInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        firstFramePath = in.readString();
        duration = in.readString();
        cropPath = in.readString();
        isVideo = in.readByte() != 0;
        time = in.readLong();
        mimeType = in.readString();
        durationTime = in.readLong();
        size = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public String getName() {
        return name;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(firstFramePath);
        dest.writeString(duration);
        dest.writeString(cropPath);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(time);
        dest.writeString(mimeType);
        dest.writeLong(durationTime);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
