/*
 * Carries one flag saying whether the delivery fee changed, and lets it cross component or process
 * boundaries through an Android Parcel. The boolean is written as a single byte, 1 for true and 0
 * for false, and any non-zero byte read back counts as true.
 */
package com.telrilor.library.commons.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressCheckBean implements Parcelable {
    public boolean isIsDeliveryFeeChange() {
        return isDeliveryFeeChange;
    }

    public void setIsDeliveryFeeChange(boolean deliveryFeeChange) {
        isDeliveryFeeChange = deliveryFeeChange;
    }

    private boolean isDeliveryFeeChange;
    public static final Creator<AddressCheckBean> CREATOR = new Creator<AddressCheckBean>() {
        @Override
        public AddressCheckBean createFromParcel(Parcel source) {
            return new AddressCheckBean(source);
        }

        @Override
        public AddressCheckBean[] newArray(int size) {
            return new AddressCheckBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isDeliveryFeeChange ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.isDeliveryFeeChange = source.readByte() != 0;
    }

    public AddressCheckBean() {
    }

    /**
     * Must read exactly the one byte that writeToParcel wrote, so the two stay in step.
     */
    protected AddressCheckBean(Parcel in) {
        this.isDeliveryFeeChange = in.readByte() != 0;
    }
}
