package com.alibaba.mobileim.contact;

import android.content.Intent;

/** Stand-in for OpenIM's profile callback (see com.alibaba.mobileim.YWIMKit). */
public interface IYWContactProfileCallback {
    Intent onShowProfileActivity(String userId);

    IYWContact onFetchContactInfo(String userId);
}
