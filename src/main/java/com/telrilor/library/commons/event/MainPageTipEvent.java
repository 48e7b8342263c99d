/*
 * Extends BaseEvent with a selection flag and a URL; the four-argument constructor also sets type
 * and msg, while the two-argument one fixes type at 0 and msg at null.
 */
package com.telrilor.library.commons.event;

import com.telrilor.library.event.BaseEvent;

/**
 * @class MainPageTipEvent
 * @descrip 消息提示事件
 */
public class MainPageTipEvent extends BaseEvent<Integer> {

    //判断是否选中
    public boolean isSelect = false;
    //url
    public String url;

    /**
     * @constructor 消息提示事件
     * @desc 可以根据不同的type处理不同的事件
     * @params [type] 类型
     * @params [msg] 消息
     */
    public MainPageTipEvent(int type, String msg, String url, boolean isSelect) {
        this.type = type;
        this.msg = msg;
        this.url = url;
        this.isSelect = isSelect;
    }


    /**
     * For when only url and selection matter; receivers that branch on type will see 0 here.
     */
    public MainPageTipEvent(String url, boolean isSelect) {
        this.type = 0;
        this.msg = null;
        this.url = url;
        this.isSelect = isSelect;
    }


    @Override
    public String toString() {
        return "MainPageTipEvent{" +
                "isSelect=" + isSelect +
                ", type=" + type +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
