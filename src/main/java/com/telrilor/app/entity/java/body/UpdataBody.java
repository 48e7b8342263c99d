/*
 * Adds version and flavor values to BaseBody; "434" and the flavor literal repeat app_version and
 * channel.
 */
package com.telrilor.app.entity.java.body;

public class UpdataBody extends BaseBody {

    private String versionCode = "434";
    private String versionName = "4.3.4";
    private String productFlavors = "telrilor_yingyongbao";
    private String defaultFlavors = "telrilor_yingyongbao";
}
