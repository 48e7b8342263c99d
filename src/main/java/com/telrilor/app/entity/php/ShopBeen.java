/*
 * Models a shop-list response whose data list of ShopList entries can be passed between Android
 * components as a Parcelable. ShopBeen parcels itself by handing the list to writeTypedList, which
 * calls each ShopList's writeToParcel. Its Creator rebuilds the list through createTypedArrayList
 * and ShopList.CREATOR. Each ShopList writes its thirteen String fields and reads them back in one
 * fixed order, so the write and read sequences must always change together.
 */
package com.telrilor.app.entity.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ShopBeen extends BaseBean implements Parcelable {

    public List<ShopList> data;


    /**
     * Implements both Serializable and Parcelable, so an entry can go into an Intent either way.
     * Every value, numeric-looking ones included, is a String.
     */
    public static class ShopList implements Serializable,Parcelable {
        public String addr;
        public String distance;
        public String isfav;
        public String isopen;
        public String jwd;
        public String mdzt;
        public String name;
        public String shop_id;
        public String tel;
        public String type;
        public String yysj;
        public String province;
        public String province_id;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields strictly in declaration order; a null field is written as a null
         * string and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addr);
            dest.writeString(this.distance);
            dest.writeString(this.isfav);
            dest.writeString(this.isopen);
            dest.writeString(this.jwd);
            dest.writeString(this.mdzt);
            dest.writeString(this.name);
            dest.writeString(this.shop_id);
            dest.writeString(this.tel);
            dest.writeString(this.type);
            dest.writeString(this.yysj);
            dest.writeString(this.province);
            dest.writeString(this.province_id);
        }

        public ShopList() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; reordering either side silently shifts
         * every value into the wrong field.
         */
        protected ShopList(Parcel in) {
            this.addr = in.readString();
            this.distance = in.readString();
            this.isfav = in.readString();
            this.isopen = in.readString();
            this.jwd = in.readString();
            this.mdzt = in.readString();
            this.name = in.readString();
            this.shop_id = in.readString();
            this.tel = in.readString();
            this.type = in.readString();
            this.yysj = in.readString();
            this.province = in.readString();
            this.province_id = in.readString();
        }

        public static final Parcelable.Creator<ShopList> CREATOR = new Parcelable.Creator<ShopList>() {
            @Override
            public ShopList createFromParcel(Parcel source) {
                return new ShopList(source);
            }

            @Override
            public ShopList[] newArray(int size) {
                return new ShopList[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the data list goes into the parcel. A null list is written as length -1 and comes back
     * as null from createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public ShopBeen() {
    }

    protected ShopBeen(Parcel in) {
        this.data = in.createTypedArrayList(ShopList.CREATOR);
    }

    public static final Parcelable.Creator<ShopBeen> CREATOR = new Parcelable.Creator<ShopBeen>() {
        @Override
        public ShopBeen createFromParcel(Parcel source) {
            return new ShopBeen(source);
        }

        @Override
        public ShopBeen[] newArray(int size) {
            return new ShopBeen[size];
        }
    };
}
