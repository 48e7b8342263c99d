/*
 * Holds the authorization state and its display text for password-free payment, and carries both
 * between Android components through Parcelable. Both strings are written and read in one fixed
 * order, isAuthContract then desc, so any new field must go in at the same position in
 * writeToParcel, the Parcel constructor and readFromParcel.
 */
package com.telrilor.user.onecode.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 是否开通支付宝免密支付
 */
public class IsOpenNoSensePayBean implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<IsOpenNoSensePayBean> CREATOR = new Creator<IsOpenNoSensePayBean>() {
        @Override
        public IsOpenNoSensePayBean createFromParcel(Parcel source) {
            return new IsOpenNoSensePayBean(source);
        }

        @Override
        public IsOpenNoSensePayBean[] newArray(int size) {
            return new IsOpenNoSensePayBean[size];
        }
    };
    /**
     * "isAuthContract":  //N-未开通，Y-开通 ，R-审核中
     */
    private String isAuthContract;
    /**
     * "desc": "未开通" //desc对于开通状态的描述，未开通N,已开通Y ,审核中R 默认展示value值
     */
    private String desc;

    public IsOpenNoSensePayBean() {
    }

    protected IsOpenNoSensePayBean(Parcel source) {
        this.isAuthContract = source.readString();
        this.desc = source.readString();
    }

    public String getIsAuthContract() {
        return isAuthContract;
    }

    public void setIsAuthContract(String isAuthContract) {
        this.isAuthContract = isAuthContract;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor; swapping the two writes would swap the
        // values on the receiving side.
        dest.writeString(this.isAuthContract);
        dest.writeString(this.desc);
    }

    public void readFromParcel(Parcel source) {
        this.isAuthContract = source.readString();
        this.desc = source.readString();
    }


}
