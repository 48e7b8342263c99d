/*
 * Mutable data holder for one resolved location: region names and codes, address, AOI/POI names,
 * coordinates, error details, a type and a source marker. It is Parcelable. writeToParcel, the
 * Parcel constructor and readFromParcel must handle the fields in exactly the same order, so
 * adding a field means changing all three. The from marker is not part of the parcel, so a copy
 * that went through a Parcel comes back with from at 0, the FROM_MEM value. getArea picks the most
 * specific non-empty place name.
 */
package com.telrilor.library.helper.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 实现功能：地点解析后保存的对象
 */
public class MapLocation implements Parcelable {

    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String adCode;
    public String address;
    public String aoiName;
    public String poiName;
    /**
     * GlobalLocation persists this value under its latitude key and lon under its longitude key.
     */
    public double lan;
    public double lon;
    public int errorCode;
    public String errorInfo;
    public int type;
    //访问来源
    public int from;

    public String street; //街道
    public String streetNumber; //门牌号

    public static final int FROM_MEM = 0; //内存
    public static final int FROM_REMOTE = 1; //网络更新
    public static final int FROM_DEFAULT = 2; //默认

    public MapLocation() {
    }

    /**
     * The read order matches writeToParcel field for field. Any mismatch shifts every later value.
     */
    protected MapLocation(Parcel in) {
        province = in.readString();
        provinceCode = in.readString();
        city = in.readString();
        cityCode = in.readString();
        district = in.readString();
        adCode = in.readString();
        address = in.readString();
        aoiName = in.readString();
        poiName = in.readString();
        lan = in.readDouble();
        lon = in.readDouble();
        errorCode = in.readInt();
        errorInfo = in.readString();
        type = in.readInt();
        street = in.readString();
        streetNumber = in.readString();
    }

    @Override
    public String toString() {
        return "MapLocation{" +
                "province='" + province + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", adCode='" + adCode + '\'' +
                ", address='" + address + '\'' +
                ", aoiName='" + aoiName + '\'' +
                ", poiName='" + poiName + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", lan=" + lan +
                ", lon=" + lon +
                ", errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                ", type=" + type +
                ", from=" + from +
                '}';
    }

    /**
     * street and streetNumber are written last and from is never written. The readers below follow
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(province);
        parcel.writeString(provinceCode);
        parcel.writeString(city);
        parcel.writeString(cityCode);
        parcel.writeString(district);
        parcel.writeString(adCode);
        parcel.writeString(address);
        parcel.writeString(aoiName);
        parcel.writeString(poiName);
        parcel.writeDouble(lan);
        parcel.writeDouble(lon);
        parcel.writeInt(errorCode);
        parcel.writeString(errorInfo);
        parcel.writeInt(type);
        parcel.writeString(street);
        parcel.writeString(streetNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MapLocation> CREATOR = new Parcelable.Creator<MapLocation>() {
        @Override
        public MapLocation createFromParcel(Parcel source) {

            return new MapLocation(source);
        }

        @Override
        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };

    /**
     * Refills an existing instance from a Parcel, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel src) {
        province = src.readString();
        provinceCode = src.readString();
        city = src.readString();
        cityCode = src.readString();
        district = src.readString();
        adCode = src.readString();
        address = src.readString();
        aoiName = src.readString();
        poiName = src.readString();
        lan = src.readDouble();
        lon = src.readDouble();
        errorCode = src.readInt();
        errorInfo = src.readString();
        type = src.readInt();
        street = src.readString();
        streetNumber = src.readString();
    }

    /**
     * Returns the first non-empty value among aoiName, poiName, district, city and province, else
     * "". For example, with aoiName empty, poiName null and district set, it returns district.
     */
    public String getArea(){
        if(!TextUtils.isEmpty(aoiName)){
            return aoiName;
        }
        if(!TextUtils.isEmpty(poiName)){
            return poiName;
        }
        if(!TextUtils.isEmpty(district)){
            return district;
        }
        if(!TextUtils.isEmpty(city)){
            return city;
        }
        if(!TextUtils.isEmpty(province)){
            return province;
        }
        return "";
    }

}
