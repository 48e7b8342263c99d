/*
 * Sends short-video tracking events through GrowingIOUtils: each method builds a string map with
 * fixed attribute keys and posts it under a fixed event name.
 */
package com.telrilor.community.video.utils;

import android.text.TextUtils;

import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 短视频GIO埋点工具类
 */
public class VideoGioUtils {

    /**
     * 点击事件
     *
     * @param flowArea   流量区域
     * @param buttonName 按钮名称
     */
    public static void sortVideoClickGIO(String flowArea, String buttonName) {
        // A null or empty flowArea or buttonName is sent as an empty string, so both keys are
        // always present; any exception is printed and the event is dropped.
        try {
            Map<String, String> attributes = new HashMap<>();
            if (!TextUtils.isEmpty(flowArea)) {
                attributes.put("flowArea_var", flowArea);
            } else {
                attributes.put("flowArea_var", "");
            }
            if (!TextUtils.isEmpty(buttonName)) {
                attributes.put("buttonName_var", buttonName);
            } else {
                attributes.put("buttonName_var", "");
            }
            GrowingIOUtils.growingOne("svideoClick", attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短视频页面浏览
     *
     * @param pageName 页面名称
     */
    public static void sortVideoPageGIO(String pageName) {
        // The same empty-string rule applies to pageName, so the map always carries exactly one
        // key.
        try {
            Map<String, String> attributes = new HashMap<>();
            if (!TextUtils.isEmpty(pageName)) {
                attributes.put("pageName_var", pageName);
            } else {
                attributes.put("pageName_var", "");
            }
            GrowingIOUtils.growingOne("svideoPageView", attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
