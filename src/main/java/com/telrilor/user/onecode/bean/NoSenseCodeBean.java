/*
 * Carries a single payment authorization code string, with getters, setters and Parcelable support
 * so it can travel inside an Intent or Bundle.
 */
package com.telrilor.user.onecode.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoSenseCodeBean implements Parcelable {

    public static final Creator<NoSenseCodeBean> CREATOR = new Creator<NoSenseCodeBean>() {
        @Override
        public NoSenseCodeBean createFromParcel(Parcel source) {
            return new NoSenseCodeBean(source);
        }

        @Override
        public NoSenseCodeBean[] newArray(int size) {
            return new NoSenseCodeBean[size];
        }
    };
    private String payAuthCode;

    public NoSenseCodeBean() {
    }

    /**
     * Reads the one string written by writeToParcel; a null code survives the round trip, since
     * Parcel strings may be null.
     */
    protected NoSenseCodeBean(Parcel source) {
        this.payAuthCode = source.readString();
    }

    public String getPayAuthCode() {
        return payAuthCode;
    }

    public void setPayAuthCode(String payAuthCode) {
        this.payAuthCode = payAuthCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payAuthCode);
    }

    /**
     * Overwrites the current code in place from a Parcel, using the same single-string layout as
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.payAuthCode = source.readString();
    }


}
