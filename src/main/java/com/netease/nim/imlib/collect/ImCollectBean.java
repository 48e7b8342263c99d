/*
 * One favourite ("收藏") record sent to the IM backend: whose it is, the sender's name and avatar,
 * the time, the record id and title, and the text, image (url, thumbnail, local paths, size) or video
 * (duration, url, cover, local paths) it holds; itemType is its CollectType.
 */
package com.netease.nim.imlib.collect;

public class ImCollectBean {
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
}
