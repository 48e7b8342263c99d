/*
 * Holds a list of group-purchase entries and lets Android pass it between components as a Parcel.
 * The outer bean writes its list with writeTypedList, which calls
 * GroupPurchaseListData.writeToParcel for each element. The protected Parcel constructor rebuilds
 * the list through createTypedArrayList and the nested CREATOR. The nested class writes its
 * sixteen fields in one fixed order, and its Parcel constructor reads them back in that same
 * order. Parcel values carry no field names, so the write and read sequences must stay in step.
 * The nested class is also Serializable, so it can be passed either way.
 */
package com.telrilor.app.entity.php;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GroupPurchaseListBean extends BaseBean implements Parcelable{

    public List<GroupPurchaseListData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data is written here, and the Parcel constructor reads only data, so anything
        // inherited from BaseBean does not survive a round trip through a Parcel.
        dest.writeTypedList(this.data);
    }

    public GroupPurchaseListBean() {
    }

    protected GroupPurchaseListBean(Parcel in) {
        // A null list written by writeTypedList reads back as null rather than an empty list, so
        // callers must still null-check data after unparcelling.
        this.data = in.createTypedArrayList(GroupPurchaseListData.CREATOR);
    }

    /**
     * The Parcelable framework finds this creator by its public static final CREATOR name;
     * renaming it breaks unparcelling of the bean.
     */
    public static final Parcelable.Creator<GroupPurchaseListBean> CREATOR = new Parcelable.Creator<GroupPurchaseListBean>() {
        @Override
        public GroupPurchaseListBean createFromParcel(Parcel source) {
            return new GroupPurchaseListBean(source);
        }

        @Override
        public GroupPurchaseListBean[] newArray(int size) {
            return new GroupPurchaseListBean[size];
        }
    };

    public static class GroupPurchaseListData implements Serializable,Parcelable{

        public String pmt_id;

        public String sharetitle;
        public String shareimg;
        public String sharemsg;
        public String shareurl;
        public String sku_id;
        public String detailurl;
        public int groupnum;
        public int joinnum;
        public int isgrouped;
        public int pmtstatus;
        public String pkgname;
        public String price;
        public String mktprice;
        public String img;
        public String timedesc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format. Moving, adding or dropping a write without the
            // matching read below shifts every later value; for example, the four ints would then
            // be read out of a string slot.
            dest.writeString(this.pmt_id);
            dest.writeString(this.sharetitle);
            dest.writeString(this.shareimg);
            dest.writeString(this.sharemsg);
            dest.writeString(this.shareurl);
            dest.writeString(this.sku_id);
            dest.writeString(this.detailurl);
            // The four int fields sit between detailurl and pkgname in both sequences. They are
            // primitives, so they are never null and default to 0 on an empty object.
            dest.writeInt(this.groupnum);
            dest.writeInt(this.joinnum);
            dest.writeInt(this.isgrouped);
            dest.writeInt(this.pmtstatus);
            dest.writeString(this.pkgname);
            dest.writeString(this.price);
            dest.writeString(this.mktprice);
            dest.writeString(this.img);
            dest.writeString(this.timedesc);
        }

        public GroupPurchaseListData() {
        }

        protected GroupPurchaseListData(Parcel in) {
            // Each read mirrors the write at the same position in writeToParcel; keep the two
            // lists aligned line for line.
            this.pmt_id = in.readString();
            this.sharetitle = in.readString();
            this.shareimg = in.readString();
            this.sharemsg = in.readString();
            this.shareurl = in.readString();
            this.sku_id = in.readString();
            this.detailurl = in.readString();
            this.groupnum = in.readInt();
            this.joinnum = in.readInt();
            this.isgrouped = in.readInt();
            this.pmtstatus = in.readInt();
            this.pkgname = in.readString();
            this.price = in.readString();
            this.mktprice = in.readString();
            this.img = in.readString();
            this.timedesc = in.readString();
        }

        /**
         * The outer bean's createTypedArrayList uses this creator to build each list element.
         */
        public static final Parcelable.Creator<GroupPurchaseListData> CREATOR = new Parcelable.Creator<GroupPurchaseListData>() {
            @Override
            public GroupPurchaseListData createFromParcel(Parcel source) {
                return new GroupPurchaseListData(source);
            }

            @Override
            public GroupPurchaseListData[] newArray(int size) {
                return new GroupPurchaseListData[size];
            }
        };
    }
}
