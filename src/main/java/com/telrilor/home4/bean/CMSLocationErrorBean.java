/*
 * Carries a title, content text and an app route for a location error message.
 */
package com.telrilor.home4.bean;

import java.io.Serializable;

public class CMSLocationErrorBean implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 跳转路由
     */
    public String appRouteUrl;
}
