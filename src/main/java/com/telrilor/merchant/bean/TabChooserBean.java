/*
 * One tab's title, content, and selected and default image resource ids.
 */
package com.telrilor.merchant.bean;

public class TabChooserBean {
    //数据标题
    public String tabTitle;
    //数据内容
    public  String tabcontent;

    public int imagesrcSelect;
    public int imagesrcDefault;
}
