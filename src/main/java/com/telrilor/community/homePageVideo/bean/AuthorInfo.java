/*
 * Holds one author's profile data: banner and head images, ids and name, description, follow and
 * self flags, like, fan, follow and video counters, location, and certification details. Every
 * accessor is a plain field read or write with no validation. There are two exceptions. getArea
 * turns a null or empty area into an empty string. getIsShowLike widens its int field to long,
 * while its setter still takes an int. certName is declared among the accessors but is an ordinary
 * field like the rest. Fields not set by whoever fills the object keep Java defaults: null for
 * strings and 0 for numbers.
 */
package com.telrilor.community.homePageVideo.bean;

import android.text.TextUtils;

public class AuthorInfo {

    private String authorBackImage;
    private String authorHeadImage;
    private String authorId;
    private String authorName;
    private String description;
    private int followStatus;
    private int isSelf;
    private int isShowLike;
    /**
     * The aggregate counters are long, while videoCount is an int.
     */
    private long likeVideoCount;
    private long totalDiggCount;
    private long totalFansCount;
    private long totalFollowCount;
    private String userId;
    private int videoCount;
    private String area;
    private String city;
    private String province;
    private String certDescIcon;
    private String certHeadIcon;
    private int certType;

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

    private String certName;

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

    /**
     * Callers can concatenate the area without a null check. getCity and getProvince return their
     * fields unchanged, so they can still be null.
     */
    public String getArea() {
        return TextUtils.isEmpty(area) ? "" : area;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * The returned long always lies in int range, because the only setter takes an int.
     */
    public long getIsShowLike() {
        return isShowLike;
    }

    public void setIsShowLike(int isShowLike) {
        this.isShowLike = isShowLike;
    }

    public long getLikeVideoCount() {
        return likeVideoCount;
    }

    public void setLikeVideoCount(long likeVideoCount) {
        this.likeVideoCount = likeVideoCount;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getTotalDiggCount() {
        return totalDiggCount;
    }

    public void setTotalDiggCount(long totalDiggCount) {
        this.totalDiggCount = totalDiggCount;
    }

    public long getTotalFansCount() {
        return totalFansCount;
    }

    public void setTotalFansCount(long totalFansCount) {
        this.totalFansCount = totalFansCount;
    }

    public long getTotalFollowCount() {
        return totalFollowCount;
    }

    public void setTotalFollowCount(long totalFollowCount) {
        this.totalFollowCount = totalFollowCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Stores the value unchanged; getArea applies the empty-string fallback only on read.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getAuthorBackImage() {
        return authorBackImage;
    }

    public void setAuthorBackImage(String authorBackImage) {
        this.authorBackImage = authorBackImage;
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

    public void setCity(String city) {
        this.city = city;
    }


}
