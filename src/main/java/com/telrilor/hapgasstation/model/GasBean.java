/*
 * Holds one gas-station article row for a multi-type list adapter, and is serializable so the
 * whole row can be stored or passed along. Identity rests on the numeric id alone, so equals and
 * hashCode treat two rows with the same id as one item even when their other fields differ.
 */
package com.telrilor.hapgasstation.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class GasBean implements MultiItemEntity, Serializable {

    /**
     * 默认浏览量
     */
    public String viewCt="0";

    /**
     * 加油站标志图片（链接)
     */
    public String subjectLogo;

    /**
     * 加油站名称
     */
    public String subjectName;

    /**
     * 发文时间，时间戳（毫秒）(0.首页，无时间显示)
     */
    public String createTime;

    /**
     * 发文时间，字符串，按规则（yyyy-MM-dd HH:mm）(首页，无时间显示)
     */
    public String createTimeStr;

    /**
     * 点赞数，评论数
     */
    public ArticleTotalBean articleTotal;

    //具体界面需要的字段


    /**
     * 加油站id
     */
    public String subjectId;

    public String subjectLinkUrl;

    //加油站文章里面的字段

    public int id;
    public int status;
    public String linkUrl;
    public String title;
    public String titleUrl;
    public ArrayList<String> titleUrlList;
    public String summary;
    public String description;
    public String author;

    /**
     * 全网地址
     */
    public String articleUrl;

    /**
     * 0或者1,是否关注用户
     */
    public int isUserAttention;

    /**
     * 0或者1,用户在文章中是否评论
     */
    public int isComment;

    /**
     * 分享地址
     */
    public String shareUrl;
    public String shareLinkUrl;
    public ArrayList<String> shareChanel;

    /**
     * Always reports type 0, so every GasBean falls into a single adapter view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public static class ArticleTotalBean implements Serializable {
        public String likeCount;
        public String commentCount;
    }

    /**
     * Compares only id, which keeps it consistent with hashCode. For example, two beans with id 42
     * but different titles are equal, so list or set lookups treat them as duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GasBean gasBean = (GasBean) o;
        return id == gasBean.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
