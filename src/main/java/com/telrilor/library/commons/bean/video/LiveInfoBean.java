/*
 * Carries one live-stream entry as six strings: id, number, cover image, title, pull address and
 * anchor name. As a Parcelable it writes the six strings in the order listed in writeToParcel, and
 * CREATOR's Parcel constructor or readFromParcel reads them back in the same order. A null string
 * written with writeString comes back as null.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfoBean implements Parcelable {
    /**
     * id
     */
    private String id;

    /**
     * number
     */
    private String number;

    /**
     * url
     */
    private String homeCover;

    /**
     * title
     */
    private String title;

    /**
     * pullAddress
     */
    private String pullAddress;

    /**
     * 主播名
     */
    private String anchorName;

    public String getHomeCover() {
        return homeCover;
    }

    public void setHomeCover(String homeCover) {
        this.homeCover = homeCover;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPullAddress() {
        return pullAddress;
    }

    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    /**
     * Order is id, number, homeCover, title, pullAddress, anchorName. Every value is a string, so
     * a mismatch in order would raise no error but would silently swap fields, for example putting
     * the title into pullAddress.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(homeCover);
        dest.writeString(title);
        dest.writeString(pullAddress);
        dest.writeString(anchorName);
    }

    /**
     * Overwrites all six fields of this instance from the parcel, in the same order as
     * writeToParcel.
     */
    public void readFromParcel(Parcel dest) {
        id = dest.readString();
        number = dest.readString();
        homeCover = dest.readString();
        title = dest.readString();
        pullAddress = dest.readString();
        anchorName = dest.readString();
    }

    public LiveInfoBean() {
    }

    protected LiveInfoBean(Parcel in) {
        id = in.readString();
        number = in.readString();
        homeCover = in.readString();
        title = in.readString();
        pullAddress = in.readString();
        anchorName = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only sizes an empty
     * array for the framework to fill.
     */
    public static final Creator<LiveInfoBean> CREATOR = new Creator<LiveInfoBean>() {
        @Override
        public LiveInfoBean createFromParcel(Parcel source) {
            return new LiveInfoBean(source);
        }

        @Override
        public LiveInfoBean[] newArray(int size) {
            return new LiveInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
