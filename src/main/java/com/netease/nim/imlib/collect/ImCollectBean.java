/*
 * One favourite ("收藏") record sent to the IM backend: whose it is, the sender's name and avatar,
 * the time, the record id and title, and the text, image (url, thumbnail, local paths, size) or video
 * (duration, url, cover, local paths) it holds; itemType is its CollectType.
 */
package com.netease.nim.imlib.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ImCollectBean implements MultiItemEntity, Serializable {
    private String account;
    private String name;
    private String headImgUrl;
    private String time;
    private String id;
    private String title;
    private int itemType;
    private String text;
    private String imageUrl;
    private String thumbsImageUrl;
    private String imagePath;
    private String thumbsImagePath;
    private long fileLength;
    private long duration;
    private String videoUrl;
    private String coverUrl;
    private String videoPath;
    private String coverPath;
    private String fileName;
    private String fileUrl;
    private String filePath;
    private String linkTitle;
    private String linkSubTitle;
    private String linkUrl;
    private String linkimageUrl;
    private String goodsCode;

    public void setBase(String account, String name, String headImgUrl, String time, String id, String title) {
        this.account = account;
        this.name = name;
        this.headImgUrl = headImgUrl;
        this.time = time;
        this.id = id;
        this.title = title;
    }

    public void setTextInfo(String text) {
        this.itemType = CollectType.text;
        this.text = text;
    }

    public void setImgInfo(String imageUrl, String thumbsImageUrl, String imagePath, String thumbsImagePath, long fileLength) {
        this.itemType = CollectType.image;
        this.imageUrl = imageUrl;
        this.thumbsImageUrl = thumbsImageUrl;
        this.imagePath = imagePath;
        this.thumbsImagePath = thumbsImagePath;
        this.fileLength = fileLength;
    }

    public void setVideoInfo(long duration, String videoUrl, String coverUrl, String videoPath, String coverPath) {
        this.itemType = CollectType.video;
        this.duration = duration;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbsImageUrl() {
        return thumbsImageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbsImagePath() {
        return thumbsImagePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkSubTitle() {
        return linkSubTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkimageUrl() {
        return linkimageUrl;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
