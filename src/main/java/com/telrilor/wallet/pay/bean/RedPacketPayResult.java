/*
 * Parcelable wrapper around a single pay status string so it can travel in an Intent or Bundle.
 * writeToParcel, the Parcel constructor and readFromParcel all handle only payStatus. Any added
 * field must be written and read in the same order in all three.
 */
package com.telrilor.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketPayResult implements Parcelable {
    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payStatus);
    }

    /**
     * Refills an existing instance from a Parcel; CREATOR does not use it and builds new objects
     * through the protected constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.payStatus = source.readString();
    }

    public RedPacketPayResult() {
    }

    protected RedPacketPayResult(Parcel in) {
        this.payStatus = in.readString();
    }

    /**
     * Required by Parcelable for unmarshalling; newArray only allocates, leaving every slot null.
     */
    public static final Creator<RedPacketPayResult> CREATOR = new Creator<RedPacketPayResult>() {
        @Override
        public RedPacketPayResult createFromParcel(Parcel source) {
            return new RedPacketPayResult(source);
        }

        @Override
        public RedPacketPayResult[] newArray(int size) {
            return new RedPacketPayResult[size];
        }
    };
}
