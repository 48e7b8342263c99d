/*
 * ARouter service "/update/UpdateVersionServiceImpl": checks for a newer app version (answering
 * through UpdateCallback) and downloads one.
 */
package com.telrilor.library.commons.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UpdateVersionService extends IProvider {

    void checkUpdateVersion(boolean showToast, Context context, UpdateCallback callback);

    void addDownloadTask(Context context, String url, String title, String des);

    interface UpdateCallback {
        void newVersionCallBack(boolean isMust, String title, String url, String content);
    }
}
