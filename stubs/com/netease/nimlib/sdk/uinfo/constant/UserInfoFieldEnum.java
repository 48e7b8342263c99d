/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum: the
 * profile fields UserService.updateUserInfo can change.
 */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    GENDER,
    BIRTHDAY,
    MOBILE,
    EMAIL,
    SIGNATURE,
    EXTEND
}
