/*
 * One delivery address of the user, as the address service returns it.
 */
package com.telrilor.library.commons.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * itemType 0 is an address row; a list may hold a row of type 1 as the header of the addresses
 * outside the delivery range (isAilviliable false).
 */
public class AddressBean implements Serializable, Parcelable, MultiItemEntity {
    private String id;
    private String consignee;
    private int sex;
    private String phone;
    private int isDefault;
    private String label;
    private String showAddress;
    private double latitude;
    private double longitude;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String detailAddress;
    private String detailShortName;
    private boolean ailviliable;
    private int itemType;

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        id = in.readString();
        consignee = in.readString();
        sex = in.readInt();
        phone = in.readString();
        isDefault = in.readInt();
        label = in.readString();
        showAddress = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        provinceName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        detailAddress = in.readString();
        detailShortName = in.readString();
        ailviliable = in.readInt() != 0;
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(consignee);
        dest.writeInt(sex);
        dest.writeString(phone);
        dest.writeInt(isDefault);
        dest.writeString(label);
        dest.writeString(showAddress);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(areaName);
        dest.writeString(areaCode);
        dest.writeString(detailAddress);
        dest.writeString(detailShortName);
        dest.writeInt(ailviliable ? 1 : 0);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDetailShortName() {
        return detailShortName;
    }

    public void setDetailShortName(String detailShortName) {
        this.detailShortName = detailShortName;
    }

    public boolean isAilviliable() {
        return ailviliable;
    }

    public void setAilviliable(boolean ailviliable) {
        this.ailviliable = ailviliable;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
