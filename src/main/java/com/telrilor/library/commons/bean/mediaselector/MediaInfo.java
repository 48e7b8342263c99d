/*
 * A picked media file, handed between screens in an intent: its path on the device and its file
 * name.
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
    /** A video rather than a picture. */
    public boolean isVideo;

    /**
     * A file picked on the device; an empty path stands for the "add a picture" cell of a
     * picture grid. The flag tells a video from a picture.
     */
    public MediaInfo(String path, boolean isVideo) {
        this.path = path;
        this.name = path == null ? null : new java.io.File(path).getName();
        this.isVideo = isVideo;
        this.video = isVideo;
    }

    /** Whether the file is a video (false: a picture); not handed on in the intent. */
    public boolean video;

    protected MediaInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        firstFramePath = in.readString();
        isVideo = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(firstFramePath);
        dest.writeByte((byte) (isVideo ? 1 : 0));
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
