package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

/** Stand-in for OpenIM's profile callback across apps (see com.alibaba.mobileim.YWIMKit). */
public interface IYWCrossContactProfileCallback {
    IYWContact onFetchContactInfo(String userId, String appKey);

    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);
}
