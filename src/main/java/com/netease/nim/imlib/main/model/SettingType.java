package com.netease.nim.imlib.main.model;

/**
 * Int constants for the row styles of a settings list: default, toggle, header, spacer and divider
 * line, numbered 1 to 5.
 */
public interface SettingType {
    /**
     * 默认选项样式
     */
    public static final int TYPE_DEFAULE = 1;

    /**
     * 开关的样式
     */
    public static final int TYPE_TOGGLE = 2;

    /**
     * 头部的样式
     */
    public static final int TYPE_HEAD = 3;

    /**
     * 分隔的样式
     */
    public static final int TYPE_SEPERATOR = 4;

    /**
     * 分割线的样式
     */
    public static final int TYPE_LINE = 5;

}
