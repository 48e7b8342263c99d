/*
 * Holds the data for one displayed review: reviewer name, avatar and level styling, star count,
 * date, text, picture URLs and a number. Only content has accessors; every field is also public.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.util.List;

public class EvaluateBean {
    public String headUrl;
    public String userName;
    public int stars;
    public String date;
    public String content;
    public List<String> picList;
    public int number;
    public boolean blackVip;
    public String blackGoldUrl;
    public String levelName;
    public String userLevel;
    public String levelIcon;
    public String vipFontColor;

    public String getContent() {
        return content;
    }

    public void setContent(String str) {
        content = str;
    }
}
