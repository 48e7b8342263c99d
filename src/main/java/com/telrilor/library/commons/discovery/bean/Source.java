/*
 * The media of a post: its images or its videos.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Source implements Serializable, Parcelable {
    public ArrayList<ImageBean> image;
    public List<VideoBean> video;

    public Source() {
    }

    protected Source(Parcel in) {
        this.image = in.createTypedArrayList(ImageBean.CREATOR);
        this.video = in.createTypedArrayList(VideoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.image);
        dest.writeTypedList(this.video);
    }

    public static final Parcelable.Creator<Source> CREATOR = new Parcelable.Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel source) {
            return new Source(source);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };
}
