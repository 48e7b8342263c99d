/*
 * Describes a community user by nickname, sex, id, avatarUrl and sessionId, and can be passed
 * through a Parcel or through Java serialization. getInstanceMySelf builds one for the signed-in
 * user from GlobalUser, and returns null when nobody is logged in. writeToParcel and the Parcel
 * constructor handle the five strings in the same order.
 */
package com.telrilor.library.commons.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrilor.library.commons.bean.user.GlobalUser;

import java.io.Serializable;

/**
 * 用户bean
 */
public class CommunityUser implements Parcelable, Serializable {
    public String nickname;//昵称
    public String sex;//昵称性别
    public String id;//用户id
    public String avatarUrl;//用户头像url
    public String sessionId;//imid

    /**
     * Callers must handle a null result. sessionId is never filled here and stays null.
     */
    public static CommunityUser getInstanceMySelf() {
        if (GlobalUser.INSTANCE.isLogin()) {
            CommunityUser bean = new CommunityUser();
            bean.avatarUrl = GlobalUser.INSTANCE.getUserInfo().headPicUrl;
            bean.nickname = GlobalUser.INSTANCE.getUserInfo().nickname;
            bean.id = GlobalUser.INSTANCE.getMemberId();
            bean.sex = GlobalUser.INSTANCE.getUserInfo().sex;
            return bean;
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.id);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.sessionId);
    }

    /**
     * The no-argument constructor leaves every field null, and getInstanceMySelf fills them
     * afterwards.
     */
    public CommunityUser() {
    }

    /**
     * The field order must match writeToParcel exactly, because Parcel reads are positional.
     */
    protected CommunityUser(Parcel in) {
        this.nickname = in.readString();
        this.sex = in.readString();
        this.id = in.readString();
        this.avatarUrl = in.readString();
        this.sessionId = in.readString();
    }

    public static final Creator<CommunityUser> CREATOR = new Creator<CommunityUser>() {
        @Override
        public CommunityUser createFromParcel(Parcel source) {
            return new CommunityUser(source);
        }

        @Override
        public CommunityUser[] newArray(int size) {
            return new CommunityUser[size];
        }
    };
}
