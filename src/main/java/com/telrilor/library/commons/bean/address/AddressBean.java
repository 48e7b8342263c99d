/*
 * One delivery address of the user, as the address service returns it.
 */
package com.telrilor.library.commons.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressBean implements Serializable, Parcelable {
    private String consignee;
    private String phone;
    private String showAddress;
    private String detail;
    private String roomNumber;
    private double latitude;
    private double longitude;

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        consignee = in.readString();
        phone = in.readString();
        showAddress = in.readString();
        detail = in.readString();
        roomNumber = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeString(showAddress);
        dest.writeString(detail);
        dest.writeString(roomNumber);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The area part of the address (city, district, street) as the list shows it. */
    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
