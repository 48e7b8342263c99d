/*
 * Public-field record for one selectable service option; isSelected is a boolean that starts
 * false, and the int fields read 0 until set.
 */
package com.telrilor.live.bean;

public class GoodsGroup {
    /**
     * 角标
     */
    public String cornerMarkUrl;
    /**
     * 服务名称
     */
    public String serviceName;
    /**
     * 1-向商销售，2-仅直播销售，3-仅商家预约
     */
    public int serviceType;
    /**
     * 是否默认服务
     */
    public int isDefault;
    /**
     * 是否选中该服务
     */
    public boolean isSelected;
}
