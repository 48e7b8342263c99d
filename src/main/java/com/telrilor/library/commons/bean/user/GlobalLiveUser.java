/*
 * Keeps the live-streaming anchor's user info as a single enum instance, backed by a JSON string
 * in preferences.
 */
package com.telrilor.library.commons.bean.user;

import android.text.TextUtils;

import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;

public enum GlobalLiveUser {
    INSTANCE;

    private LiveAnchorUserInfo bean = null;

    /**
     * Re-reads preferences on every call, so saved data always wins. If nothing is stored, an
     * earlier bean is kept. Otherwise a new empty LiveAnchorUserInfo is returned; it is held in
     * memory but not saved.
     */
    public LiveAnchorUserInfo getUserInfo() {
        initUserInfo();
        if (bean == null) {
            bean = new LiveAnchorUserInfo();
        }
        return bean;
    }

    /**
     * Parse or read failures are only printed, and bean keeps whatever value it had before.
     */
    private void initUserInfo() {
        try {
            String json = PreferencesUtils.getString("global_user_live_info");
            if (!TextUtils.isEmpty(json)) {
                bean = GsonUtils.fromJson(json, LiveAnchorUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only to preferences and leaves the in-memory bean untouched; the next getUserInfo
     * call picks up the change by re-reading.
     */
    public void saveUser(LiveAnchorUserInfo bean) {
        try {
            PreferencesUtils.putString("global_user_live_info", GsonUtils.toJson(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
