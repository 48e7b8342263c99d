/*
 * One image of a floor with its original size, description, link and source.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageBean implements Serializable, Parcelable {
    /**
     * 原始图片高
     */
    public double oriHeight;

    /**
     * 图片描述内容（目前不要）
     */
    public String desc;

    /**
     * 链接详情：点击模板事件、跳转链接
     */
    public LinkBean link;

    /**
     * 图片地址
     */
    public String src;

    /**
     * 原始图片宽
     */
    public double oriWidth;

    public String bgColor;

    /**
     * Reads oriHeight, desc, link, src and oriWidth in the order writeToParcel writes them.
     * bgColor is not in the parcel, so an unparceled copy has it null.
     */
    protected ImageBean(Parcel in) {
        oriHeight = in.readDouble();
        desc = in.readString();
        link = in.readParcelable(LinkBean.class.getClassLoader());
        src = in.readString();
        oriWidth = in.readDouble();
    }

    /**
     * Used by Android to recreate ImageBean instances and arrays from a parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(oriHeight);
        dest.writeString(desc);
        dest.writeParcelable(link, flags);
        dest.writeString(src);
        dest.writeDouble(oriWidth);
    }
}
