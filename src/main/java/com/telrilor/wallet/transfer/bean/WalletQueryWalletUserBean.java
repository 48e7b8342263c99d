/*
 * Parcelable holder for a looked-up wallet user's name, avatar URL and mobile, passed from the
 * search screen to the amount screen as an Intent extra. writeToParcel writes the three strings in
 * the order realName, avatarUrl, mobile. The Parcel constructor and readFromParcel read them back
 * in that same order, so changing one without the others puts values into the wrong fields.
 * Android rebuilds the object through CREATOR.
 */
package com.telrilor.wallet.transfer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询钱包用户信息
 */
public class WalletQueryWalletUserBean implements Parcelable{

    /**
     * 钱包用户的姓名
     */
    private String realName;
    /**
     * 钱包用户头像的url
     */
    private String avatarUrl;
    /**
     * 钱包用户的手机号
     */
    private String mobile;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.realName);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.mobile);
    }

    public void readFromParcel(Parcel parcel){
        this.realName = parcel.readString();
        this.avatarUrl= parcel.readString();
        this.mobile = parcel.readString();
    }

    public WalletQueryWalletUserBean() {
    }

    protected WalletQueryWalletUserBean(Parcel parcel){
        this.realName = parcel.readString();
        this.avatarUrl= parcel.readString();
        this.mobile = parcel.readString();
    }

    public static final Parcelable.Creator<WalletQueryWalletUserBean> CREATOR = new Creator<WalletQueryWalletUserBean>() {
        @Override
        public WalletQueryWalletUserBean createFromParcel(Parcel parcel) {
            return new WalletQueryWalletUserBean(parcel);
        }

        @Override
        public WalletQueryWalletUserBean[] newArray(int i) {
            // Returns an array of i null slots for Android to fill.
            return new WalletQueryWalletUserBean[i];
        }
    };
}
