/*
 * One delivery address of the user, as the address service returns it.
 */
package com.telrilor.library.commons.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddressBean implements Parcelable, MultiItemEntity {
    private String id;
    private String consignee;
    private String phone;
    private int sex;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String detail;
    private String detailShortName;
    private String roomNumber;
    private String label;
    private String showAddress;
    private int isDefault;
    private Double latitude;
    private Double longitude;
    private int itemType;
    private boolean ailviliable;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailShortName() {
        return detailShortName;
    }

    public void setDetailShortName(String detailShortName) {
        this.detailShortName = detailShortName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isAilviliable() {
        return ailviliable;
    }

    public void setAilviliable(boolean ailviliable) {
        this.ailviliable = ailviliable;
    }

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        id = in.readString();
        consignee = in.readString();
        phone = in.readString();
        sex = in.readInt();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        areaCode = in.readString();
        areaName = in.readString();
        detail = in.readString();
        detailShortName = in.readString();
        roomNumber = in.readString();
        label = in.readString();
        showAddress = in.readString();
        isDefault = in.readInt();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        itemType = in.readInt();
        ailviliable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeInt(sex);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(areaCode);
        dest.writeString(areaName);
        dest.writeString(detail);
        dest.writeString(detailShortName);
        dest.writeString(roomNumber);
        dest.writeString(label);
        dest.writeString(showAddress);
        dest.writeInt(isDefault);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeInt(itemType);
        dest.writeByte((byte) (ailviliable ? 1 : 0));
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
}
