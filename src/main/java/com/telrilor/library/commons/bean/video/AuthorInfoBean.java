/*
 * Holds the author shown with a video: certification type, name and icons, avatar, id, display
 * name and follow status, each with a getter and setter. It travels between components as a
 * Parcelable. writeToParcel writes the avatar, id, name, follow status and certification fields in a fixed order. Both
 * the Parcel constructor used by CREATOR and readFromParcel read them back in that same order.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorInfoBean implements Parcelable {

    /**
     * 证书类型
     */
    private int certType;

    /**
     * 证书名称
     */
    private String certName;

    /**
     * 证书主标图标
     */
    private String certHeadIcon;

    /**
     * 证书描述图标
     */
    private String certDescIcon;

    /**
     * 头像
     */
    private String authorHeadImage;

    /**
     * id
     */
    private String authorId;

    /**
     * 名字
     */
    private String authorName;

    /**
     * 关注状态 0 未关注 1 已关注
     */
    private int followStatus;

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertHeadIcon() {
        return certHeadIcon;
    }

    public void setCertHeadIcon(String certHeadIcon) {
        this.certHeadIcon = certHeadIcon;
    }

    public String getCertDescIcon() {
        return certDescIcon;
    }

    public void setCertDescIcon(String certDescIcon) {
        this.certDescIcon = certDescIcon;
    }

    public String getAuthorHeadImage() {
        return authorHeadImage;
    }

    public void setAuthorHeadImage(String authorHeadImage) {
        this.authorHeadImage = authorHeadImage;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Writes the three author strings first, then the follow-status int, then the certification
     * type, name and both icons. Any field added here must be
     * added at the same position in readFromParcel and the Parcel constructor, or every later read
     * shifts and picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(authorHeadImage);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeInt(followStatus);
        dest.writeInt(certType);
        dest.writeString(certName);
        dest.writeString(certHeadIcon);
        dest.writeString(certDescIcon);
    }

    /**
     * Refills an existing instance from a parcel instead of creating a new one, so it must consume
     * values in exactly the order writeToParcel produced them.
     */
    public void readFromParcel(Parcel dest) {
        authorHeadImage = dest.readString();
        authorId = dest.readString();
        authorName = dest.readString();
        followStatus = dest.readInt();
        certType = dest.readInt();
        certName = dest.readString();
        certHeadIcon = dest.readString();
        certDescIcon = dest.readString();
    }

    public AuthorInfoBean() {
    }

    /**
     * Reached through CREATOR; reads the same sequence as readFromParcel, so the two must always
     * change together.
     */
    protected AuthorInfoBean(Parcel in) {
        authorHeadImage = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        followStatus = in.readInt();
        certType = in.readInt();
        certName = in.readString();
        certHeadIcon = in.readString();
        certDescIcon = in.readString();
    }

    public static final Creator<AuthorInfoBean> CREATOR = new Creator<AuthorInfoBean>() {
        @Override
        public AuthorInfoBean createFromParcel(Parcel source) {
            return new AuthorInfoBean(source);
        }

        @Override
        public AuthorInfoBean[] newArray(int size) {
            return new AuthorInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
