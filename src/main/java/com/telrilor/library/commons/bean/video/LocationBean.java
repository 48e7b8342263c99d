/*
 * Holds a place as area, city, interest and province strings. It parcels them as four strings in
 * that order, and CREATOR or readFromParcel reads them back in the same order.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable{

    /**
     * area
     */
    private String area;

    /**
     * city
     */
    private String city;

    /**
     * interest
     */
    private String interest;

    /**
     * province
     */
    private String province;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Writes four strings only, in the fixed order area, city, interest, province. All are
     * strings, so reordering the reads would swap values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(interest);
        dest.writeString(province);
    }

    /**
     * Replaces all four fields on this instance. The parcel's read position must sit at the start
     * of this object's data.
     */
    public void readFromParcel(Parcel dest) {
        area = dest.readString();
        city = dest.readString();
        interest = dest.readString();
        province = dest.readString();
    }

    public LocationBean() {
    }

    protected LocationBean(Parcel in) {
        area = in.readString();
        city = in.readString();
        interest = in.readString();
        province = in.readString();
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    /**
     * Returns 0 since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
