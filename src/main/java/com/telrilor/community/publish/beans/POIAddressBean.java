/*
 * Carries one selectable place from the address picker to the post, travelling in an Intent extra
 * through Parcelable. Fields are written and read in one fixed order: cityCode, title, content,
 * isSelect, lan, lon, isHeader, isUseLocationAddress. Any new field must take the same position in
 * both writeToParcel and the Parcel constructor.
 */
package com.telrilor.community.publish.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class POIAddressBean implements Parcelable {
    public String cityCode;
    /**
     * Defaults to true; only the boolean constructor can set it false, which marks the choice of
     * showing no address.
     */
    public boolean isUseLocationAddress = true;
    public String title;
    public String content;
    public boolean isSelect;
    public double lan, lon;
    public boolean isHeader = false;
    public POIAddressBean(String cityCode, String title, String content, double lan, double lon) {
        this.cityCode = cityCode;
        this.title = title;
        this.content = content;
        this.lan = lan;
        this.lon = lon;
    }

    protected POIAddressBean(Parcel in) {
        cityCode = in.readString();
        title = in.readString();
        content = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isSelect = in.readByte() != 0;
        lan = in.readDouble();
        lon = in.readDouble();
        isHeader = in.readByte() != 0;
        isUseLocationAddress = in.readByte() != 0;
    }


    public POIAddressBean(boolean isUseLocationAddress) {
        this.isUseLocationAddress = isUseLocationAddress;
    }

    public static final Creator<POIAddressBean> CREATOR = new Creator<POIAddressBean>() {
        @Override
        public POIAddressBean createFromParcel(Parcel in) {
            return new POIAddressBean(in);
        }

        @Override
        public POIAddressBean[] newArray(int size) {
            return new POIAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCode);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeDouble(lan);
        dest.writeDouble(lon);
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeByte((byte) (isUseLocationAddress ? 1 : 0));
    }
}
