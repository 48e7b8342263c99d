/*
 * Describes one image cell of a floor layout, which may nest child cells of the same type, and can
 * travel both as Parcelable and as Serializable.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrilor.library.commons.bean.lib.QiangGouFrgBean;

import java.io.Serializable;
import java.util.List;

public class ChildrenBean implements Parcelable, Serializable {

    /**
     * 宽度比例值(1~12)
     */
    public String width;

    /**
     * 链接详情：点击模板事件、跳转链接
     */
    public LinkBean link;

    /**
     * 图片地址
     */
    public String imgUrl;

    /**
     * 图片真实宽
     */
    public double appWidth;

    /**
     * 图片真实高
     */
    public double appHeight;
    private String cssFloat;

    /**
     * 子集
     */
    public List<ChildrenBean> children;

    public int purchase;

    public String startTime;

    public String countTime;

    /**
     *预售状态
     * -1未开始
     * 0 已结束
     * 1  进行中
     */
    public String buyTip;
    public List<QiangGouFrgBean.QiangGouList.MerchantProducts> productsList;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * shifts every later value. Nested children are rebuilt recursively through this class's own
     * CREATOR.
     */
    protected ChildrenBean(Parcel in) {
        width = in.readString();
        link = in.readParcelable(LinkBean.class.getClassLoader());
        imgUrl = in.readString();
        appWidth = in.readDouble();
        appHeight = in.readDouble();
        cssFloat = in.readString();
        children = in.createTypedArrayList(CREATOR);
        purchase = in.readInt();
        startTime = in.readString();
        countTime = in.readString();
    }

    /**
     * Lets Android rebuild single instances, and arrays of them, from a parcel; the nested
     * children list uses it too.
     */
    public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
        @Override
        public ChildrenBean createFromParcel(Parcel in) {
            return new ChildrenBean(in);
        }

        @Override
        public ChildrenBean[] newArray(int size) {
            return new ChildrenBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the ten fields listed here go into the parcel. buyTip and productsList are not written,
     * so a copy rebuilt from a parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(width);
        dest.writeParcelable(link, flags);
        dest.writeString(imgUrl);
        dest.writeDouble(appWidth);
        dest.writeDouble(appHeight);
        dest.writeString(cssFloat);
        dest.writeTypedList(children);
        dest.writeInt(purchase);
        dest.writeString(startTime);
        dest.writeString(countTime);
    }
}
