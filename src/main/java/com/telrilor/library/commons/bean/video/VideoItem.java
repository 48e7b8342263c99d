/*
 * Represents one entry in a video list: a short video, draft, live stream or live replay as given
 * by the type field. It nests author, media, live, statistics and draft objects and also keeps UI
 * play state and timing. It implements MultiItemEntity so a multi-type adapter can pick a layout
 * from getItemType, and Parcelable so the whole tree can pass between components. Nested beans are
 * written with writeParcelable and read with readParcelable using each bean's own class loader.
 * Every nested type must therefore keep its own CREATOR and its read and write order consistent.
 */
package com.telrilor.library.commons.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.dbbean.VideoDraft;

public final class VideoItem implements Parcelable, MultiItemEntity {

    /**
     * 上传作者信息
     */
    private AuthorInfoBean authorInfo;

    /**
     * 工作台返回的CSU编码
     */
    private String channelSkuUnitId;

    /**
     * 标题
     */
    private String title;

    /**
     * 短视频描述
     */
    private String videoAbstract;

    /**
     * 短视频信息
     */
    private VideoInfoBean videoInfo;

    /**
     * 直播
     */
    private LiveInfoBean liveInfo;

    /**
     * 视频来源
     */
    private String videoSource;

    /**
     * 是否为视频作者
     */
    private int isVideoAuthor;

    /**
     * 0 短视频 1 草稿 2 直播 3 直播回看
     */
    private int type;

    private String id;

    /**
     * 短视频详情
     */
    private VideoStatisticsInfoBean videoStatisticsInfo;

    /**
     * 草稿
     */
    private VideoDraft videoDraft;

    /**
     * 已播放时间
     */
    private int loopTime;

    /**
     * Ui展示状态 0播放中  1暂停
     */
    private String status = "1";

    /**
     * 观看时间戳 毫秒
     */
    private long watchTime;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Writes fourteen values in a fixed sequence, with nested beans and scalars interleaved.
     * writeParcelable records the class name and accepts null, so a missing authorInfo or
     * videoDraft comes back as null. The flags argument is handed on to each nested bean.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(authorInfo, i);
        dest.writeString(channelSkuUnitId);
        dest.writeString(title);
        dest.writeString(videoAbstract);
        dest.writeParcelable(videoInfo, i);
        dest.writeParcelable(liveInfo, i);
        dest.writeString(videoSource);
        dest.writeInt(isVideoAuthor);
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeParcelable(videoStatisticsInfo, i);
        dest.writeParcelable(videoDraft, i);
        dest.writeInt(loopTime);
        dest.writeString(status);
    }

    /**
     * Reads the fourteen values back into this instance in write order. Each readParcelable gets
     * the nested class's loader so that bean's CREATOR can be found. Reading any position out of
     * order would hand a string slot to readParcelable or a bean slot to readString, and every
     * value after it would be misread.
     */
    public void readFromParcel(Parcel dest) {
        authorInfo = dest.readParcelable(AuthorInfoBean.class.getClassLoader());
        channelSkuUnitId = dest.readString();
        title = dest.readString();
        videoAbstract = dest.readString();
        videoInfo = dest.readParcelable(VideoInfoBean.class.getClassLoader());
        liveInfo = dest.readParcelable(LiveInfoBean.class.getClassLoader());
        videoSource = dest.readString();
        isVideoAuthor = dest.readInt();
        type = dest.readInt();
        id = dest.readString();
        videoStatisticsInfo = dest.readParcelable(VideoStatisticsInfoBean.class.getClassLoader());
        videoDraft = dest.readParcelable(VideoDraft.class.getClassLoader());
        loopTime = dest.readInt();
        status = dest.readString();
    }

    /**
     * Returns the UI play state string. It is "1" (paused, per the field note) unless set or
     * restored from a parcel, and "0" means playing.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLoopTime() {
        return loopTime;
    }

    /**
     * Viewing timestamp in milliseconds; the field is private, so it changes only through
     * setWatchTime.
     */
    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public VideoItem() {
    }

    /**
     * Used by CREATOR; must match readFromParcel and writeToParcel line for line.
     */
    protected VideoItem(Parcel in) {
        authorInfo = in.readParcelable(AuthorInfoBean.class.getClassLoader());
        channelSkuUnitId = in.readString();
        title = in.readString();
        videoAbstract = in.readString();
        videoInfo = in.readParcelable(VideoInfoBean.class.getClassLoader());
        liveInfo = in.readParcelable(LiveInfoBean.class.getClassLoader());
        videoSource = in.readString();
        isVideoAuthor = in.readInt();
        type = in.readInt();
        id = in.readString();
        videoStatisticsInfo = in.readParcelable(VideoStatisticsInfoBean.class.getClassLoader());
        videoDraft = in.readParcelable(VideoDraft.class.getClassLoader());
        loopTime = in.readInt();
        status = in.readString();
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AuthorInfoBean authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getChannelSkuUnitId() {
        return channelSkuUnitId;
    }

    public void setChannelSkuUnitId(String channelSkuUnitId) {
        this.channelSkuUnitId = channelSkuUnitId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoAbstract() {
        return videoAbstract;
    }

    public void setVideoAbstract(String videoAbstract) {
        this.videoAbstract = videoAbstract;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public int getIsVideoAuthor() {
        return isVideoAuthor;
    }

    public void setIsVideoAuthor(int isVideoAuthor) {
        this.isVideoAuthor = isVideoAuthor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VideoStatisticsInfoBean getVideoStatisticsInfo() {
        return videoStatisticsInfo;
    }

    public void setVideoStatisticsInfo(VideoStatisticsInfoBean videoStatisticsInfo) {
        this.videoStatisticsInfo = videoStatisticsInfo;
    }

    public VideoDraft getVideoDraft() {
        return videoDraft;
    }

    public void setVideoDraft(VideoDraft videoDraft) {
        this.videoDraft = videoDraft;
    }

    /**
     * Chooses the adapter layout from videoDraft alone: null gives 0 and any draft gives 1. The
     * type field is not consulted. An item with type 2 (live) and no draft reports 0, and so does
     * an item with type 1 but no draft object.
     */
    @Override
    public int getItemType() {
        if (videoDraft == null) {
            return 0;
        }
        return 1;
    }
}
