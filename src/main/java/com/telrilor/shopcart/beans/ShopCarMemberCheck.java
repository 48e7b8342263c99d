/*
 * A Parcelable result of the cart's paid-membership check. It carries access and "must have" flags
 * for plain, PT and black-card paid membership, the list of benefits, a purchase link and a
 * background image URL. It has no setters, so the shown code fills it only by reading a Parcel.
 * ShopCarMemberCheckFragment receives it through its arguments Bundle and draws the background,
 * benefits and link from it.
 */
package com.telrilor.shopcart.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopCarMemberCheck implements Parcelable {

    /**
     * 是否含有必须享PT会员
     */
    private boolean containsMustPtPaidMember;
    /**
     * 是否有权限
     */
    private boolean access;
    /**
     * 权益列表
     */
    private List<RightsListItem> rightsList;
    /**
     * 购买付费会员的链接
     */
    private String paidMemberJumpUrl;
    /**
     * 是否包含必须付费会员的
     */
    private boolean containsMustPaidMember;
    /**
     * 是否包含黑卡的
     */
    private boolean containsMustBlackPaidMember;
    /**
     * 背景
     */
    private String backgroundPicUrl;

    public boolean isContainsMustPtPaidMember() {
        return containsMustPtPaidMember;
    }

    public boolean isAccess() {
        return access;
    }

    public List<RightsListItem> getRightsList() {
        return rightsList;
    }

    public String getPaidMemberJumpUrl() {
        return paidMemberJumpUrl;
    }

    public boolean isContainsMustPaidMember() {
        return containsMustPaidMember;
    }

    public boolean isContainsMustBlackPaidMember() {
        return containsMustBlackPaidMember;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is stored as one byte, 1 or 0. The list is written with writeList, so every
     * element must be a type Parcel can write, here the Parcelable RightsListItem. The read paths
     * must follow this exact field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.containsMustPtPaidMember ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access ? (byte) 1 : (byte) 0);
        dest.writeList(this.rightsList);
        dest.writeString(this.paidMemberJumpUrl);
        dest.writeByte(this.containsMustPaidMember ? (byte) 1 : (byte) 0);
        dest.writeByte(this.containsMustBlackPaidMember ? (byte) 1 : (byte) 0);
        dest.writeString(this.backgroundPicUrl);
    }

    /**
     * Booleans come back true for any non-zero byte. A new ArrayList is created before readList
     * fills it, so rightsList is non-null after reading even when no items follow.
     */
    public void readFromParcel(Parcel source) {
        this.containsMustPtPaidMember = source.readByte() != 0;
        this.access = source.readByte() != 0;
        this.rightsList = new ArrayList<RightsListItem>();
        // The RightsListItem class loader is needed so the Parcelable elements can be found and
        // rebuilt.
        source.readList(this.rightsList, RightsListItem.class.getClassLoader());
        this.paidMemberJumpUrl = source.readString();
        this.containsMustPaidMember = source.readByte() != 0;
        this.containsMustBlackPaidMember = source.readByte() != 0;
        this.backgroundPicUrl = source.readString();
    }

    public ShopCarMemberCheck() {
    }

    /**
     * Mirrors readFromParcel step for step. A change to one of them must also be made in the other
     * and in writeToParcel.
     */
    protected ShopCarMemberCheck(Parcel in) {
        this.containsMustPtPaidMember = in.readByte() != 0;
        this.access = in.readByte() != 0;
        this.rightsList = new ArrayList<RightsListItem>();
        in.readList(this.rightsList, RightsListItem.class.getClassLoader());
        this.paidMemberJumpUrl = in.readString();
        this.containsMustPaidMember = in.readByte() != 0;
        this.containsMustBlackPaidMember = in.readByte() != 0;
        this.backgroundPicUrl = in.readString();
    }

    public static final Parcelable.Creator<ShopCarMemberCheck> CREATOR = new Parcelable.Creator<ShopCarMemberCheck>() {
        @Override
        public ShopCarMemberCheck createFromParcel(Parcel source) {
            return new ShopCarMemberCheck(source);
        }

        @Override
        public ShopCarMemberCheck[] newArray(int size) {
            return new ShopCarMemberCheck[size];
        }
    };
}
