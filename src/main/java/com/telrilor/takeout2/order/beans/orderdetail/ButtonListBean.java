/*
 * Holds one button's name, icon URL and type as strings and moves them through an Android Parcel
 * in a fixed order.
 */
package com.telrilor.takeout2.order.beans.orderdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情按钮文案与类型
 */
public class ButtonListBean implements Parcelable {
    public String buttonName;
    public String iconUrl;
    public String buttonType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes buttonName, iconUrl and buttonType in that order; both readers must read them back in
     * the same order or the fields swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.buttonType);
    }

    /**
     * Refills this existing instance from a parcel, repeating the constructor's read order.
     */
    public void readFromParcel(Parcel source) {
        this.buttonName = source.readString();
        this.iconUrl = source.readString();
        this.buttonType = source.readString();
    }

    public ButtonListBean() {
    }

    protected ButtonListBean(Parcel in) {
        this.buttonName = in.readString();
        this.iconUrl = in.readString();
        this.buttonType = in.readString();
    }

    /**
     * Lets Parcel and createTypedArrayList build instances and arrays of this class.
     */
    public static final Creator<ButtonListBean> CREATOR = new Creator<ButtonListBean>() {
        @Override
        public ButtonListBean createFromParcel(Parcel source) {
            return new ButtonListBean(source);
        }

        @Override
        public ButtonListBean[] newArray(int size) {
            return new ButtonListBean[size];
        }
    };
}
