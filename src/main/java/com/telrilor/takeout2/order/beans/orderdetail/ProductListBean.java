/*
 * Describes one product line: image, name, price, id, quantity, status, combination type, shelf
 * life and activity tag. It can travel as a Java-serialized object or through an Android Parcel;
 * the Parcel path writes and reads fields in its own fixed order, which the Parcel constructor and
 * readFromParcel must repeat.
 */
package com.telrilor.takeout2.order.beans.orderdetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 商品的图片、名称、数量、价格
 */
public class ProductListBean implements Serializable ,Parcelable{
    /**
     * status and combineType are declared first but written to the parcel after skuQuantity, so
     * declaration order is no guide to the wire layout.
     */
    public int status;
    public int combineType;//销售组合类型
    public String imgUrl;
    public String subItemTxt;
    public String productName;
    /**
     * Price is a string, so no rounding or format is applied here; callers must parse it.
     */
    public String skuPrice;//价格
    public String smpId;//商品id
    public int skuQuantity;
    public String expirationDate;//保质期
    public String activityTag;//活动标记

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is imgUrl, subItemTxt, productName, skuPrice, smpId, then the ints skuQuantity,
     * status, combineType, then expirationDate and activityTag; both readers repeat it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.subItemTxt);
        dest.writeString(this.productName);
        dest.writeString(this.skuPrice);
        dest.writeString(this.smpId);
        dest.writeInt(this.skuQuantity);
        dest.writeInt(this.status);
        dest.writeInt(this.combineType);
        dest.writeString(this.expirationDate);
        dest.writeString(this.activityTag);
    }

    public void readFromParcel(Parcel source) {
        this.imgUrl = source.readString();
        this.subItemTxt = source.readString();
        this.productName = source.readString();
        this.skuPrice = source.readString();
        this.smpId = source.readString();
        this.skuQuantity = source.readInt();
        this.status = source.readInt();
        this.combineType = source.readInt();
        this.expirationDate = source.readString();
        this.activityTag = source.readString();
    }

    public ProductListBean() {
    }

    /**
     * Reads in writeToParcel's order; swapping two readString calls would silently swap those
     * fields, while swapping a string read with an int read would misread everything after.
     */
    protected ProductListBean(Parcel in) {
        this.imgUrl = in.readString();
        this.subItemTxt = in.readString();
        this.productName = in.readString();
        this.skuPrice = in.readString();
        this.smpId = in.readString();
        this.skuQuantity = in.readInt();
        this.status = in.readInt();
        this.combineType = in.readInt();
        this.expirationDate = in.readString();
        this.activityTag = in.readString();
    }

    public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
        @Override
        public ProductListBean createFromParcel(Parcel source) {
            return new ProductListBean(source);
        }

        @Override
        public ProductListBean[] newArray(int size) {
            return new ProductListBean[size];
        }
    };
}
