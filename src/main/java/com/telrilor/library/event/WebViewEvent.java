/*
 * Event with an int flag (1000, 1001 or 1003 below), a value string and a JS callback name.
 */
package com.telrilor.library.event;

public class WebViewEvent {
  //通知h5刷新
    public static final int REFRESH_H5 = 1000;
    //token失效登出app通知h5
    public static final int REFRESH_UT = 1001;
    //通知h5发帖成功
    public static final int REFRESH_SendPost=1003;


    public int flag;//消息类型
    public String value;
    public String callback;//回调的js的函数名

}
