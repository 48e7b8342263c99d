/*
 * Serializable flags sent as the "share" extra to toggle title and share button.
 */
package com.telrilor.app.activity.hybird;

import java.io.Serializable;

public class WebViewEntity implements Serializable{

    public String method;

    /**
     * 显示分享按钮
     */
    public boolean share;

    /**
     * 显示标题
     */
    public boolean showTitle;
}
