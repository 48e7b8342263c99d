/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.model.NimUserInfo: the full IM
 * profile of an account (gender, birthday "yyyy-MM-dd", mobile, email, signature, JSON extension).
 */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

public interface NimUserInfo extends UserInfo {
    GenderEnum getGenderEnum();

    String getBirthday();

    String getMobile();

    String getEmail();

    String getSignature();

    String getExtension();

    /** 扩展字段（JSON）解析成的 Map，没有时为 null */
    Map<String, Object> getExtensionMap();
}
