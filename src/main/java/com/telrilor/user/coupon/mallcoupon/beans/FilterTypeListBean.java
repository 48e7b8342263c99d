/*
 * Holds one filter choice: a display name, a count, and a paramName/paramValue pair. It is
 * Parcelable, but only name, paramName and paramValue go through the Parcel, in that order. count
 * is left out and reads 0 on the receiving side.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTypeListBean implements Parcelable{

    private String name;
    private int count;
    private String paramName;
    private int paramValue;

    public FilterTypeListBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public int getParamValue() {
        return paramValue;
    }

    public void setParamValue(int paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * True only when paramValue is exactly 4; any other value, including an unset 0, gives false.
     */
    public boolean showCount(){
        return paramValue==4;
    }

    /**
     * Reads in the same order writeToParcel writes; count is never read, so it keeps its default
     * 0.
     */
    protected FilterTypeListBean(Parcel in) {
        name = in.readString();
        paramName=in.readString();
        paramValue=in.readInt();
    }

    public static final Creator<FilterTypeListBean> CREATOR = new Creator<FilterTypeListBean>() {
        @Override
        public FilterTypeListBean createFromParcel(Parcel in) {
            return new FilterTypeListBean(in);
        }

        @Override
        public FilterTypeListBean[] newArray(int size) {
            return new FilterTypeListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(paramName);
        dest.writeInt(paramValue);
    }


    /**
     * Refills an existing object in that same order and leaves its count unchanged.
     */
    public void readFromParcel(Parcel in){
        this.name = in.readString();
        this.paramName=in.readString();
        this.paramValue=in.readInt();
    }

}
