/*
 * Public-field record for one goods category with names, channel and id as strings.
 */
package com.telrilor.live.bean;

public class LiveGoodsCate {

    /**
     * 分类名称
     */
    public String categoryName;
    /**
     * 副标题
     */
    public String categorySubName;
    /**
     * 渠道
     */
    public String channelCode;
    /**
     * 分类id
     */
    public String categoryId;

    /**
     * Reads 0 until set.
     */
    public int sort;
}
