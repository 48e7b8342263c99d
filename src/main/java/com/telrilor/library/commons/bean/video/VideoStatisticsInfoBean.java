/*
 * Holds a video's counters, which are comments, likes, shares and views as longs, and whether the
 * current user has favourited it, as 0 or 1. It parcels the four longs and then the int in a fixed
 * order, which CREATOR's constructor or readFromParcel reads back. diggCount and shareCount are
 * public as well as having accessors, so callers can change them directly without the setters.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoStatisticsInfoBean implements Parcelable {


    /**
     * 评论数量
     */
    private long commentCount;

    /**
     * 点赞数量
     */
    public long diggCount;

    /**
     * 转发数
     */
    public long shareCount;

    /**
     * 观看数量
     */
    private long watchCount;

    /**
     * 当前用户是否收藏 0 未收藏 1 已收藏
     */
    private int isLike;

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(long diggCount) {
        this.diggCount = diggCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public long getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(long watchCount) {
        this.watchCount = watchCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Writes commentCount, diggCount, shareCount and watchCount as longs, then isLike as an int.
     * Each long takes eight bytes, so a reader that used readInt for any of them would shift every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(commentCount);
        dest.writeLong(diggCount);
        dest.writeLong(shareCount);
        dest.writeLong(watchCount);
        dest.writeInt(isLike);
    }

    /**
     * Restores all five values onto this object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel dest) {
        commentCount = dest.readLong();
        diggCount = dest.readLong();
        shareCount = dest.readLong();
        watchCount = dest.readLong();
        isLike = dest.readInt();
    }

    public VideoStatisticsInfoBean() {
    }


    protected VideoStatisticsInfoBean(Parcel in) {
        commentCount = in.readLong();
        diggCount = in.readLong();
        shareCount = in.readLong();
        watchCount = in.readLong();
        isLike = in.readInt();
    }

    public static final Parcelable.Creator<VideoStatisticsInfoBean> CREATOR = new Parcelable.Creator<VideoStatisticsInfoBean>() {
        @Override
        public VideoStatisticsInfoBean createFromParcel(Parcel source) {
            return new VideoStatisticsInfoBean(source);
        }

        @Override
        public VideoStatisticsInfoBean[] newArray(int size) {
            return new VideoStatisticsInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
