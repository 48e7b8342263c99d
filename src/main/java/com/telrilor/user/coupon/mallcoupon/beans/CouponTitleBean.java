/*
 * Carries one coupon tab's data (type, a sort value, a name, a coupon count and two
 * FilterTypeListBean lists) and passes it between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel must all use the same field order:
 * tabType, defalutSort, name, couponNum, filterTypeList, recordTypeList. Any other order shifts
 * the reads onto the wrong values.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券标签页数据
 */
public class CouponTitleBean implements Parcelable {

    private int tabType;
    private int defalutSort;
    private String name;
    private int couponNum;
    private List<FilterTypeListBean> filterTypeList;
    /**
     * Declared as ArrayList, not List, and set through setRecordTypeVOList, whose name differs
     * from the getter's.
     */
    private ArrayList<FilterTypeListBean> recordTypeList;

    public CouponTitleBean() {
    }


    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getDefalutSort() {
        return defalutSort;
    }

    public void setDefalutSort(int defalutSort) {
        this.defalutSort = defalutSort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public List<FilterTypeListBean> getFilterTypeList() {
        return filterTypeList;
    }

    public void setFilterTypeList(List<FilterTypeListBean> filterTypeList) {
        this.filterTypeList = filterTypeList;
    }

    public ArrayList<FilterTypeListBean> getRecordTypeList() {
        return recordTypeList;
    }

    public void setRecordTypeVOList(ArrayList<FilterTypeListBean> recordTypeList) {
        this.recordTypeList = recordTypeList;
    }

    protected CouponTitleBean(Parcel in) {
        tabType = in.readInt();
        defalutSort = in.readInt();
        name = in.readString();
        couponNum = in.readInt();
        // Each element is rebuilt through FilterTypeListBean.CREATOR, which carries name,
        // paramName and paramValue but not count, so every filter's count is 0 after the round
        // trip.
        filterTypeList = in.createTypedArrayList(FilterTypeListBean.CREATOR);
        recordTypeList = in.createTypedArrayList(FilterTypeListBean.CREATOR);
    }

    public static final Creator<CouponTitleBean> CREATOR = new Creator<CouponTitleBean>() {
        @Override
        public CouponTitleBean createFromParcel(Parcel in) {
            return new CouponTitleBean(in);
        }

        @Override
        public CouponTitleBean[] newArray(int size) {
            return new CouponTitleBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabType);
        dest.writeInt(defalutSort);
        dest.writeString(name);
        dest.writeInt(couponNum);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a null list stays null rather than becoming empty.
        dest.writeTypedList(filterTypeList);
        dest.writeTypedList(recordTypeList);
    }

    /**
     * Overwrites every field of an existing object in the constructor's order, so it must read
     * from a Parcel positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in){
        this.tabType=in.readInt();
        this.defalutSort=in.readInt();
        this.name = in.readString();
        this.couponNum=in.readInt();
        this.filterTypeList=in.createTypedArrayList(FilterTypeListBean.CREATOR);
        this.recordTypeList=in.createTypedArrayList(FilterTypeListBean.CREATOR);
    }

}
