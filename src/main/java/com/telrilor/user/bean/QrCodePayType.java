/*
 * Payment option holding five strings. It is Parcelable, so Android can flatten it into a Parcel
 * and rebuild it through CREATOR.
 */
package com.telrilor.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodePayType implements Parcelable {

    private String payDetail;
    private String payLogo;
    /**
     * A String, not a boolean; nothing here converts it.
     */
    private String paySwitch;
    private String payType;
    private String payTypeName;

    public QrCodePayType() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; a Parcel carries no
     * field names, so reordering one side alone shifts every value into the wrong field.
     */
    protected QrCodePayType(Parcel in) {
        payDetail = in.readString();
        payLogo = in.readString();
        paySwitch = in.readString();
        payType = in.readString();
        payTypeName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray lets the framework
     * allocate typed arrays.
     */
    public static final Creator<QrCodePayType> CREATOR = new Creator<QrCodePayType>() {
        @Override
        public QrCodePayType createFromParcel(Parcel in) {
            return new QrCodePayType(in);
        }

        @Override
        public QrCodePayType[] newArray(int size) {
            return new QrCodePayType[size];
        }
    };

    public String getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
    }

    public String getPayLogo() {
        return payLogo;
    }

    public void setPayLogo(String payLogo) {
        this.payLogo = payLogo;
    }

    public String getPaySwitch() {
        return paySwitch;
    }

    public void setPaySwitch(String paySwitch) {
        this.paySwitch = paySwitch;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payDetail);
        dest.writeString(payLogo);
        dest.writeString(paySwitch);
        dest.writeString(payType);
        dest.writeString(payTypeName);
    }

    /**
     * Refills an existing object using the constructor's read order, so it must also stay in step
     * with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        payDetail = in.readString();
        payLogo = in.readString();
        paySwitch = in.readString();
        payType = in.readString();
        payTypeName = in.readString();
    }
}
