/*
 * An entry or banner item with a description, image url, name, link and a width string; it is
 * Serializable only, not Parcelable.
 */
package com.telrilor.home4.bean;

import java.io.Serializable;

public class ItemBean implements Serializable {
    /**
     * 描述：只对积分商城-商品板块的入口有效果
     */
    public String desc;

    /**
     * 图片地址：入口是针对icon,其他样式对banner图
     */
    public String imgUrl;

    /**
     * 名字：入口有效
     */
    public String name;

    /**
     * 链接详情：点击模板事件、跳转链接
     */
    public LinkBean link;

    /**
     * 宽度
     */
    public String width;
}
