/*
 * Holds one order's detail values (amounts, status, payment lines, products, buttons, address and
 * a coordinate pair) and moves them through an Android Parcel. writeToParcel defines the field
 * order, and both the Parcel constructor and readFromParcel read back in that same order, so all
 * three must change together. The payDetail, ProductListBean and ButtonListBean lists are written
 * as typed lists, each element using its own writeToParcel and read back through its CREATOR.
 */
package com.telrilor.takeout2.order.beans.orderdetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsTakeout implements Parcelable {
    public int availableCouponNum;

    public String  consigneeName;
    public String  couponAmount;


    public String deliveryAddress;
    public String orderAddressId;
    /**
     * The boolean is sent as a byte: true becomes 1, false becomes 0, and any nonzero byte reads
     * back as true.
     */
    public boolean addressIsAllowUpdate;
    public String  deliveryFee;
    public String  expectReceiveTime;
    public String  orderAmount;
    public String  orderCreateTime;
    public String  orderNo;

    /**
     * An int, so an unset status is 0, not null.
     */
    public int  orderStatus;
    public String  orderStatusDescription;
    public String orderTotalAmount;
    public String paymentType;
    public List<String> paymentTypeList;
    public String phone;
    public String promotionSavedAmount;
    public String reason;

    public String storeName;
    /**
     * Entries are payDetail objects, each written and read as two strings through payDetail's own
     * parcel methods.
     */
    public List<payDetail> payDetailDTOList;
    public String storeCode;
    public int totalProductNum;
    public int receivedIs;

    public ArrayList<ProductListBean> productList;
    public ArrayList<ButtonListBean> buttonList;
    public String dateTimeDesc;
    public String pickCode;
    public String deliveryType;
    /**
     * Both are doubles that default to 0.0; they are declared, written and read in
     * longitude-then-latitude order.
     */
    public double longitude;
    public double latitude;
    public String businessStartTime;
    public String businessEndTime;

    /**
     * Holds one payment line, a type name and an amount, both as strings, with its own parcel
     * order of payTypeName then transMoney.
     */
    public static class payDetail implements Parcelable{
      public  String payTypeName;
      public  String transMoney;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.payTypeName);
            dest.writeString(this.transMoney);
        }

        /**
         * Refills this instance in the same order as the constructor; keep both in step with
         * writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.payTypeName = source.readString();
            this.transMoney = source.readString();
        }

        public payDetail() {
        }

        protected payDetail(Parcel in) {
            this.payTypeName = in.readString();
            this.transMoney = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each payDetail entry.
         */
        public static final Creator<payDetail> CREATOR = new Creator<payDetail>() {
            @Override
            public payDetail createFromParcel(Parcel source) {
                return new payDetail(source);
            }

            @Override
            public payDetail[] newArray(int size) {
                return new payDetail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in one fixed sequence that is the only record of the wire layout;
     * inserting a field here without adding it at the same place in both readers shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.availableCouponNum);
        dest.writeString(this.consigneeName);
        dest.writeString(this.couponAmount);
        dest.writeString(this.deliveryAddress);
        dest.writeString(this.orderAddressId);
        dest.writeByte(this.addressIsAllowUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.deliveryFee);
        dest.writeString(this.expectReceiveTime);
        dest.writeString(this.orderAmount);
        dest.writeString(this.orderCreateTime);
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusDescription);
        dest.writeString(this.orderTotalAmount);
        dest.writeString(this.paymentType);
        // String and typed lists store a length first; a null list is written as -1 and read back
        // as null, not as an empty list.
        dest.writeStringList(this.paymentTypeList);
        dest.writeString(this.phone);
        dest.writeString(this.promotionSavedAmount);
        dest.writeString(this.reason);
        dest.writeString(this.storeName);
        dest.writeTypedList(this.payDetailDTOList);
        dest.writeString(this.storeCode);
        dest.writeInt(this.totalProductNum);
        dest.writeInt(this.receivedIs);
        // Each product is written by ProductListBean.writeToParcel, whose order differs from its
        // field declarations; the reader uses ProductListBean.CREATOR to match.
        dest.writeTypedList(this.productList);
        dest.writeTypedList(this.buttonList);
        dest.writeString(this.dateTimeDesc);
        dest.writeString(this.pickCode);
        dest.writeString(this.deliveryType);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.businessStartTime);
        // This is the last write; readers stop after businessEndTime, so new fields belong after
        // this line in all three places.
        dest.writeString(this.businessEndTime);
    }

    /**
     * Fills an existing instance instead of creating one; it repeats the constructor line for
     * line, so a change to one must go to the other.
     */
    public void readFromParcel(Parcel source) {
        this.availableCouponNum = source.readInt();
        this.consigneeName = source.readString();
        this.couponAmount = source.readString();
        this.deliveryAddress = source.readString();
        this.orderAddressId = source.readString();
        this.addressIsAllowUpdate = source.readByte() != 0;
        this.deliveryFee = source.readString();
        this.expectReceiveTime = source.readString();
        this.orderAmount = source.readString();
        this.orderCreateTime = source.readString();
        this.orderNo = source.readString();
        this.orderStatus = source.readInt();
        this.orderStatusDescription = source.readString();
        this.orderTotalAmount = source.readString();
        this.paymentType = source.readString();
        // Builds a new list each time, so references held to the old list stay unchanged.
        this.paymentTypeList = source.createStringArrayList();
        this.phone = source.readString();
        this.promotionSavedAmount = source.readString();
        this.reason = source.readString();
        this.storeName = source.readString();
        this.payDetailDTOList = source.createTypedArrayList(payDetail.CREATOR);
        this.storeCode = source.readString();
        this.totalProductNum = source.readInt();
        this.receivedIs = source.readInt();
        this.productList = source.createTypedArrayList(ProductListBean.CREATOR);
        this.buttonList = source.createTypedArrayList(ButtonListBean.CREATOR);
        this.dateTimeDesc = source.readString();
        this.pickCode = source.readString();
        this.deliveryType = source.readString();
        this.longitude = source.readDouble();
        this.latitude = source.readDouble();
        this.businessStartTime = source.readString();
        this.businessEndTime = source.readString();
    }

    public OrderDetailsTakeout() {
    }

    /**
     * Called by CREATOR; reads exactly the writeToParcel sequence, e.g. the int availableCouponNum
     * first, then consigneeName, couponAmount and so on.
     */
    protected OrderDetailsTakeout(Parcel in) {
        this.availableCouponNum = in.readInt();
        this.consigneeName = in.readString();
        this.couponAmount = in.readString();
        this.deliveryAddress = in.readString();
        this.orderAddressId = in.readString();
        // Mirrors the byte written for addressIsAllowUpdate; a stored 2 would also read as true.
        this.addressIsAllowUpdate = in.readByte() != 0;
        this.deliveryFee = in.readString();
        this.expectReceiveTime = in.readString();
        this.orderAmount = in.readString();
        this.orderCreateTime = in.readString();
        this.orderNo = in.readString();
        this.orderStatus = in.readInt();
        this.orderStatusDescription = in.readString();
        this.orderTotalAmount = in.readString();
        this.paymentType = in.readString();
        this.paymentTypeList = in.createStringArrayList();
        this.phone = in.readString();
        this.promotionSavedAmount = in.readString();
        this.reason = in.readString();
        this.storeName = in.readString();
        this.payDetailDTOList = in.createTypedArrayList(payDetail.CREATOR);
        this.storeCode = in.readString();
        this.totalProductNum = in.readInt();
        this.receivedIs = in.readInt();
        this.productList = in.createTypedArrayList(ProductListBean.CREATOR);
        this.buttonList = in.createTypedArrayList(ButtonListBean.CREATOR);
        this.dateTimeDesc = in.readString();
        this.pickCode = in.readString();
        this.deliveryType = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.businessStartTime = in.readString();
        this.businessEndTime = in.readString();
    }

    /**
     * Lets Parcel readers rebuild this type and arrays of it by delegating to the Parcel
     * constructor.
     */
    public static final Creator<OrderDetailsTakeout> CREATOR = new Creator<OrderDetailsTakeout>() {
        @Override
        public OrderDetailsTakeout createFromParcel(Parcel source) {
            return new OrderDetailsTakeout(source);
        }

        @Override
        public OrderDetailsTakeout[] newArray(int size) {
            return new OrderDetailsTakeout[size];
        }
    };
}
