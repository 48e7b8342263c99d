/*
 * One user action record on a feed entry: who acted (opsUserId, nickname), on which feed, of what
 * opsType and when. FriendMessage carries a list of these, writes them with writeTypedList and
 * rebuilds them through CREATOR.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UpUserBean implements Serializable,Parcelable {

    public String id;
    public String feedId;
    public String opsUserId;

    public String opsType;
    public String nickname;
    public long createTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then one long, in declaration order. The protected constructor reads them
        // back in this exact sequence, with createTime last through readLong, so a new field must
        // go at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.feedId);
        dest.writeString(this.opsUserId);
        dest.writeString(this.opsType);
        dest.writeString(this.nickname);
        dest.writeLong(this.createTime);
    }

    public UpUserBean() {
    }

    protected UpUserBean(Parcel in) {
        this.id = in.readString();
        this.feedId = in.readString();
        this.opsUserId = in.readString();
        this.opsType = in.readString();
        this.nickname = in.readString();
        this.createTime = in.readLong();
    }

    /**
     * FriendMessage passes this CREATOR to createTypedArrayList to rebuild upUserList.
     */
    public static final Parcelable.Creator<UpUserBean> CREATOR = new Parcelable.Creator<UpUserBean>() {
        @Override
        public UpUserBean createFromParcel(Parcel source) {
            return new UpUserBean(source);
        }

        @Override
        public UpUserBean[] newArray(int size) {
            return new UpUserBean[size];
        }
    };

    @Override
    public String toString() {
        return "UpUserBean{" +
                "id='" + id + '\'' +
                ", feedId='" + feedId + '\'' +
                ", opsUserId='" + opsUserId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", nickname='" + nickname + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
