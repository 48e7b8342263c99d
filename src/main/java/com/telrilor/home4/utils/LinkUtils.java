/*
 * Reads a LinkBean's jump target and type with fixed fallbacks, and tells whether a link has any
 * target at all.
 */
package com.telrilor.home4.utils;

import android.text.TextUtils;

import com.telrilor.home4.bean.LinkBean;

public class LinkUtils {
    //获取跳转地址
    public static String getLinkUrl(LinkBean link){
        if (link==null){
            return null;
        }
        String linkUrl= null;
        // Priority is appUrl, then appData, then data; the first non-empty one wins, and null is
        // returned when all three are empty.
        if (!TextUtils.isEmpty(link.appUrl)) {
            linkUrl=link.appUrl;
        }else if(!TextUtils.isEmpty(link.appData)){
            linkUrl=link.appData;
        }else if (!TextUtils.isEmpty(link.data)){
            linkUrl=link.data;
        }
        return linkUrl;
    }

    //获取跳转Type
    public static String getLinkType(LinkBean link) {
        if (link==null){
            return "";
        }
        // Returns an empty string, not null, for a missing link or type.
        String linkType="";
        if (!TextUtils.isEmpty(link.type)) {
            linkType=link.type;
        }
        return linkType;
    }
    //判断 link是否为空
    public static boolean isEmptyLink(LinkBean link){
        if (link==null){
            return true;
        }
       // Checks the same three fields as getLinkUrl, so it is true exactly when getLinkUrl returns
       // null.
       return TextUtils.isEmpty(link.appData)&&TextUtils.isEmpty(link.appUrl)&&TextUtils.isEmpty(link.data);
    }
}
