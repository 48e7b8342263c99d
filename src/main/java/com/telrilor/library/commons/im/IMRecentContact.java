/*
 * Holds a contact's avatar, account and nick name, and lets the object be passed between Android
 * components as a Parcelable. writeToParcel writes the three strings in a fixed order. The Parcel
 * constructor, which CREATOR uses, and readFromParcel both read them back in that same order, so
 * any added field must go into all three at the same position.
 */
package com.telrilor.library.commons.im;

import android.os.Parcel;
import android.os.Parcelable;

public class IMRecentContact implements Parcelable {

    private String avatar;
    private String account;
    private String nickName;

    public IMRecentContact(String avatar, String account, String nickName) {
        this.avatar = avatar;
        this.account = account;
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.account);
        dest.writeString(this.nickName);
    }

    /**
     * Refills this existing instance instead of creating a new one, reading in the same order
     * writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.avatar = source.readString();
        this.account = source.readString();
        this.nickName = source.readString();
    }

    public IMRecentContact() {
    }

    protected IMRecentContact(Parcel in) {
        this.avatar = in.readString();
        this.account = in.readString();
        this.nickName = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<IMRecentContact> CREATOR = new Parcelable.Creator<IMRecentContact>() {
        @Override
        public IMRecentContact createFromParcel(Parcel source) {
            return new IMRecentContact(source);
        }

        @Override
        public IMRecentContact[] newArray(int size) {
            return new IMRecentContact[size];
        }
    };
}
