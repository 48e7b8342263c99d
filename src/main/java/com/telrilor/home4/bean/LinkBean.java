/*
 * Describes where a tap leads: status flag, business data, app data, app url, type, login flag and
 * skuCodeUnit. It is both parcelable and serializable.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LinkBean implements Parcelable, Serializable {

    public static final Creator<LinkBean> CREATOR = new Creator<LinkBean>() {
        @Override
        public LinkBean createFromParcel(Parcel in) {
            return new LinkBean(in);
        }

        @Override
        public LinkBean[] newArray(int size) {
            return new LinkBean[size];
        }
    };

    /**
     * 跳转是否存在
     */
    public boolean status;

    /**
     * 业务数据
     */
    public String data;

    /**
     * app业务数据
     */
    public String appData;

    /**
     * app跳转网页路由
     */
    public String appUrl;

    /**
     * h5跳转url
     */
    public String type;

    /**
     * 为true移除登录的提示
     */
    public boolean needLogin;

    /**
     * Not written to the parcel, so a LinkBean rebuilt from a parcel has it null.
     */
    public String skuCodeUnit;

    public LinkBean() {
    }

    /**
     * Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte reads
     * back as true. Field order must match writeToParcel.
     */
    protected LinkBean(Parcel in) {
        status = in.readByte() != 0;
        data = in.readString();
        appData = in.readString();
        appUrl = in.readString();
        type = in.readString();
        needLogin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(data);
        dest.writeString(appData);
        dest.writeString(appUrl);
        dest.writeString(type);
        dest.writeByte((byte) (needLogin ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
