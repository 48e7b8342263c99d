/*
 * Holds the fields of a delivery address being added, filled from form values by the public
 * constructor and passable through a Parcel. writeToParcel, readFromParcel and the Parcel
 * constructor must all handle the fifteen fields in the same order. If a field is added or moved
 * in one of them but not the others, every later read is shifted. The id, isDefault, adName,
 * cityName and provinceName fields are never set by the constructor and are filled only through
 * the public fields or a Parcel.
 */
package com.telrilor.library.commons.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新增收货地址bean
 */

public class AddressRequest implements Parcelable {

    public String areaCode;
    public String consignee;
    public String detail;
    public String detailShortName;
    public String id;
    public int isDefault;
    public Double latitude;
    public Double longitude;
    public String phone;
    public int sex;
    public String label;

    public String roomNumber;//门牌号
    public String adName;    //区/县名称
    public String cityName;  //市名称
    public String provinceName; //省名称


    /**
     * Maps the form arguments onto the request fields: adCode becomes areaCode, streetAddress
     * becomes detail and areaAdderess becomes detailShortName.
     */
    public AddressRequest(String consignee, int sex, String phone, String adCode, String streetAddress, String areaAdderess, double latitude, double longitude, String label,String roomNumber) {
        this.areaCode = adCode;
        this.consignee = consignee;
        this.detail = streetAddress;
        this.detailShortName = areaAdderess;
        // A coordinate of exactly 0 is treated as absent and leaves the boxed field null. For
        // example, latitude 0.0 with longitude 121.5 gives a null latitude and a longitude of
        // 121.5.
        if (latitude != 0) {
            this.latitude = latitude;
        }
        if (longitude != 0) {
            this.longitude = longitude;
        }
        this.phone = phone;
        this.sex = sex;
        this.label = label;
        this.roomNumber=roomNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaCode);
        dest.writeString(this.consignee);
        dest.writeString(this.detail);
        dest.writeString(this.detailShortName);
        dest.writeString(this.id);
        dest.writeInt(this.isDefault);
        // writeValue is used instead of writeDouble because the coordinates are boxed and may be
        // null. It records a type tag, so a null coordinate survives the round trip.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.phone);
        dest.writeInt(this.sex);
        dest.writeString(this.label);
        dest.writeString(this.roomNumber);
        dest.writeString(this.adName);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceName);
    }

    public void readFromParcel(Parcel source) {
        this.areaCode = source.readString();
        this.consignee = source.readString();
        this.detail = source.readString();
        this.detailShortName = source.readString();
        this.id = source.readString();
        this.isDefault = source.readInt();
        // The cast matches the Double or null that writeValue stored above.
        this.latitude = (Double) source.readValue(Double.class.getClassLoader());
        this.longitude = (Double) source.readValue(Double.class.getClassLoader());
        this.phone = source.readString();
        this.sex = source.readInt();
        this.label = source.readString();
        this.roomNumber = source.readString();
        this.adName = source.readString();
        this.cityName = source.readString();
        this.provinceName = source.readString();
    }

    /**
     * Reads the same sequence as readFromParcel, and the two must be kept identical.
     */
    protected AddressRequest(Parcel in) {
        this.areaCode = in.readString();
        this.consignee = in.readString();
        this.detail = in.readString();
        this.detailShortName = in.readString();
        this.id = in.readString();
        this.isDefault = in.readInt();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.phone = in.readString();
        this.sex = in.readInt();
        this.label = in.readString();
        this.roomNumber = in.readString();
        this.adName = in.readString();
        this.cityName = in.readString();
        this.provinceName = in.readString();
    }

    public static final Parcelable.Creator<AddressRequest> CREATOR = new Parcelable.Creator<AddressRequest>() {
        @Override
        public AddressRequest createFromParcel(Parcel source) {
            return new AddressRequest(source);
        }

        @Override
        public AddressRequest[] newArray(int size) {
            return new AddressRequest[size];
        }
    };
}
