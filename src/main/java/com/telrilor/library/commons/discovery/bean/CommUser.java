/*
 * User record that can be passed on by Java serialization or as a Parcelable. The parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommUser implements Serializable, Parcelable {

    public String userId;              //用户id

    public String nickName;         //用户昵称

    public int userType;                                        //用户类型

    public int gender;              //性别
    public int certified;          //认证种类
    public String avatarUrl;         //用户头像
    public int type;               //用户类型
    public int relation;           //与登录用户关系
    public int level;

    public CommUser(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(gender);
        dest.writeInt(certified);
        dest.writeInt(relation);
        dest.writeInt(level);
        dest.writeInt(type);
        dest.writeInt(userType);
    }

    protected CommUser(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        avatarUrl = in.readString();
        gender = in.readInt();
        certified = in.readInt();
        relation = in.readInt();
        level = in.readInt();
        type = in.readInt();
        userType = in.readInt();
    }

    /**
     * Lets Android rebuild a CommUser from a parcel, including when FeedCommentVO reads one nested
     * through readParcelable.
     */
    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(in);
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };
}
