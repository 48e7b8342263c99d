/*
 * Supplies the common request fields. Every value is captured when the object is built, including
 * the city code read from preferences, which defaults to "310000".
 */
package com.telrilor.app.entity.java.body;

import android.os.Build;

import com.telrilor.app.utils.SystemUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;

/**
 * 基础请求body
 */
public class BaseBody {

    public String currentarea = PreferenceUtils.getString("chose_city_code", "310000");
    public String api_version = "2.0";
    public String app_version = "434";
    public String channel = "telrilor_yingyongbao";
    /**
     * Fixed at construction, so a body reused for a later request sends the old timestamp.
     */
    public String timestamp = System.currentTimeMillis() + "";
    public String platform = "android";
    public String uuid = SystemUtils.getUUid();
    public String machineModelName = Build.MODEL;

    public BaseBody() {
    }
}
