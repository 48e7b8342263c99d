/*
 * One image-text article entry with display counts, like state, link and source. getPageId derives
 * an article id from the tail of url and caches the result in pageId, including a failure marker,
 * and that cached value is also parceled.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ImageTextBean implements Parcelable, Serializable {

    /**
     * 0.不展示点赞 1.展示点赞
     */
    public int showPageView;

    /**
     * 原始图片高
     */
    public int oriHeight;

    /**
     * 图片标题
     */
    public String title;

    /**
     * 浏览量
     */
    public String pageView;

    /**
     * 图片描述内容
     */
    public String desc;

    /**
     * 0.未点赞 1.点赞
     */
    public int check;

    /**
     * 点赞量
     */
    public String thumbsUp;

    /**
     * 链接地址
     */
    public LinkBean link;

    /**
     * 图片地址
     */
    public String src;

    /**
     * 全网文章地址
     */
    public String url;

    /**
     * 原始图片宽
     */
    public int oriWidth;

    //自定义文章id
    private String pageId;

    /**
     * Returns null when url is empty or when an earlier attempt stored the "empty" marker.
     * Otherwise a missing pageId is cut from url between the last "/" and the last ".": for
     * "a/b/123.html", start is 4 and end is 7, giving "123". If there is no "." after the last
     * "/", as in "a.b/c", the marker is stored and null is returned, so later calls skip the
     * parse. A pageId, once set, is returned even if url changes later, unless url becomes empty.
     */
    public String getPageId() {
        //当url为空的时候返回null，默认为null
        if (TextUtils.isEmpty(url) || "empty".equals(pageId)) {
            return null;
        }

        //当pageId为empty的时候才回去通过截取字符串，拿取pageId字符
        if ("empty".equals(pageId) || TextUtils.isEmpty(pageId)) {
            int start = url.lastIndexOf("/") + 1;
            int end = url.lastIndexOf(".");
            if (end > start && url.length() > start && url.length() >= end) {
                pageId = url.substring(start, end);
            } else {
                pageId = "empty";
                return null;
            }
        }

        return pageId;

    }

    /**
     * Writes pageId last, including any "empty" marker, so a parceled copy keeps the cached parse
     * result; the Parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showPageView);
        dest.writeInt(this.oriHeight);
        dest.writeString(this.title);
        dest.writeString(this.pageView);
        dest.writeString(this.desc);
        dest.writeInt(this.check);
        dest.writeString(this.thumbsUp);
        dest.writeParcelable(this.link, flags);
        dest.writeString(this.src);
        dest.writeString(this.url);
        dest.writeInt(this.oriWidth);
        dest.writeString(this.pageId);
    }

    public ImageTextBean() {
    }

    protected ImageTextBean(Parcel in) {
        this.showPageView = in.readInt();
        this.oriHeight = in.readInt();
        this.title = in.readString();
        this.pageView = in.readString();
        this.desc = in.readString();
        this.check = in.readInt();
        this.thumbsUp = in.readString();
        this.link = in.readParcelable(LinkBean.class.getClassLoader());
        this.src = in.readString();
        this.url = in.readString();
        this.oriWidth = in.readInt();
        this.pageId = in.readString();
    }

    public static final Parcelable.Creator<ImageTextBean> CREATOR = new Parcelable.Creator<ImageTextBean>() {
        @Override
        public ImageTextBean createFromParcel(Parcel source) {
            return new ImageTextBean(source);
        }

        @Override
        public ImageTextBean[] newArray(int size) {
            return new ImageTextBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
