/*
 * Holds a short video's media data: share code, comment and cover URLs, video id, play URL, and
 * width and height, each with a getter and setter. writeToParcel writes shareCode, commentUrl,
 * coverImageUrl, videoId and videoUrl as strings, followed by the width and height ints. Both the Parcel
 * constructor behind CREATOR and readFromParcel read that same sequence back. Width and height are
 * plain ints with no range check, so an instance whose size was never set carries 0 for both.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {
    /**
     * 分享背景图URL
     */
    private String shareCode;

    /**
     * 评论URL
     */
    private String commentUrl;

    /**
     * 封面图片URL
     */
    private String coverImageUrl;


    /**
     * 视频ID
     */
    private String videoId;


    /**
     * 视频URL
     */
    private String videoUrl;

    /**
     * 视频Width
     */
    private int videoWidth;

    /**
     * 视频Height
     */
    private int videoHeight;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The two ints come last. Moving a writeInt ahead of the strings without changing the readers
     * to match would make readString consume integer bytes and corrupt every following field.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(shareCode);
        dest.writeString(commentUrl);
        dest.writeString(coverImageUrl);
        dest.writeString(videoId);
        dest.writeString(videoUrl);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
    }

    /**
     * Refills this existing object from the parcel in the writeToParcel order, ending with width
     * and then height.
     */
    public void readFromParcel(Parcel dest) {
        shareCode = dest.readString();
        commentUrl = dest.readString();
        coverImageUrl = dest.readString();
        videoId = dest.readString();
        videoUrl = dest.readString();
        videoWidth = dest.readInt();
        videoHeight = dest.readInt();
    }

    public VideoInfoBean() {
    }

    /**
     * Mirrors readFromParcel field for field; keep both in step with writeToParcel.
     */
    protected VideoInfoBean(Parcel in) {
        shareCode = in.readString();
        commentUrl = in.readString();
        coverImageUrl = in.readString();
        videoId = in.readString();
        videoUrl = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
    }

    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel source) {
            return new VideoInfoBean(source);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
