package com.telrilor.activity.panicbuying.bean;

/**
 * Item-type numbers for both adapters. Values repeat between the sets: 1 is both header video and
 * bottom started, and 3 is both footer and cloud-store header image. Each number is therefore
 * unique only within the top adapter or within the bottom adapter.
 */
public class PanicItemType {

    //ITEM_VIRTUAL = 0 虚拟item
    //TOP_ITEM_VIDEO = 1 带视频
    //TOP_ITEM_IMAGE = 2 不带视频
    //BOTTOM_ITEM_STARTED = 1 底部以开始带刷新
    //BOTTOM_ITEM_LOAD_FINISH = 3 底部无更多

    public static final int ITEM_VIRTUAL = 0;
    public static final int TOP_ITEM_VIDEO = 1;
    public static final int TOP_ITEM_IMAGE = 2;
    public static final int BOTTOM_ITEM_STARTED = 1;

    public static final int BOTTOM_ITEM_LOAD_FINISH = 3;
    public static final int TOP_ITEM_IMAGE_CLOUD_STORE = 3;
    public static final int BOTTOM_ITEM_STARTED_CLOUD_STORE = 2;
    public static final int TOP_ITEM_VIDEO_CLOUD_STORE = 4;


}
