package com.telrilor.library.commons.bean.lib;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class TabBean implements Serializable {
    public static class LinkBean implements Serializable {
        public boolean status;
        public String data;
        public String appData;
        public String appUrl;
        public String type;
        @Override
        public String toString() {
            return "LinkBean{" +
                    "status=" + status +
                    ", data='" + data + '\'' +
                    ", appData='" + appData + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public String text;
    public String srcUsed;
    public LinkBean link;
    public String src;
    public String url;
    public String urltemp; //临时变量
    /**
     * Returns the first non-empty value of appUrl, appData and data, in that order. Returns null
     * when link is null or all three are null or empty.
     */
    public static String getLinkUrl(LinkBean link) {
        if (link == null) {
            return null;
        }
        if (!TextUtils.isEmpty(link.appUrl)) {
            return link.appUrl;
        }

        if (!TextUtils.isEmpty(link.appData)) {
            return link.appData;
        }
        if (!TextUtils.isEmpty(link.data)) {
            return link.data;
        }
        return null;
    }
    /**
     * The outer check skips locking once a value is cached. The inner check runs under a lock
     * shared by every TabBean and stops a second thread from redoing the work. A null or empty
     * result is not cached, so resolution runs again on each call until it yields text. On an
     * exception the current urltemp is returned.
     */
    public String getUrl() {
        try {
            if (TextUtils.isEmpty(urltemp)){
                synchronized (TabBean.class){
                    if (TextUtils.isEmpty(urltemp)){
                        String rawUrl = getLinkUrl(link);
                        if (TextUtils.isEmpty(rawUrl)){
                            rawUrl = url;
                        }

                        if (!TextUtils.isEmpty(rawUrl) && rawUrl.contains("lyf://")) {
                            urltemp = rawUrl.substring(rawUrl.indexOf("lyf://"));
                        }else{
                            urltemp = rawUrl;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return urltemp;
    }

    public void setUrl(String url){
        this.url = url ;
    }
    public int[] resid;
    public int bottomHeight;
    public boolean isShowImageTip;
    public boolean isImmersed;//是否沉浸式

    public int position; //记录位置
    public int showType;//用于标注TAB的显示类型

    public TabBean(String text,String srcUsed, String src, String url) {
        this.text = text;
        this.srcUsed = srcUsed;
        this.src = src;
        this.url = url;
    }

    /**
     * resid is stored as first, second, third, which is not the parameter order idSecond, idFirst,
     * idThird.
     */
    public TabBean(String text, int idSecond, int idFirst, int idThird, String url, int bottomHeight,boolean isShowImageTip) {
        this.text = text;
        this.resid = new int[3];
        this.resid[0] = idFirst;
        this.resid[1] = idSecond;
        this.resid[2] = idThird;
        this.bottomHeight = bottomHeight;
        this.url = url;
        this.isShowImageTip = isShowImageTip;
    }

    @Override
    public String toString() {
        return "TabBean{" +
                "text='" + text + '\'' +
                ", srcUsed='" + srcUsed + '\'' +
                ", link=" + link +
                ", src='" + src + '\'' +
                ", url='" + url + '\'' +
                ", resid=" + Arrays.toString(resid) +
                ", __position=" + position +
                ", __type=" + showType +
                '}';
    }
}
