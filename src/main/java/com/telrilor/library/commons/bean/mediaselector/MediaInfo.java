/*
 * A picked media file, handed between screens in an intent: its path on the device, its file
 * name and, for a video (told by its file's extension), its duration as shown.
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

    protected MediaInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        firstFramePath = in.readString();
        duration = in.readString();
        cropPath = in.readString();
    }

    public boolean isVideo() {
        String file = (name != null ? name : path == null ? "" : path).toLowerCase(java.util.Locale.ROOT);
        return file.endsWith(".mp4") || file.endsWith(".3gp") || file.endsWith(".mov") || file.endsWith(".mkv") || file.endsWith(".avi");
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
        dest.writeString(duration);
        dest.writeString(cropPath);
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
