package com.alibaba.mobileim.contact;

/** Stand-in for OpenIM's contact (see com.alibaba.mobileim.YWIMKit). */
public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
