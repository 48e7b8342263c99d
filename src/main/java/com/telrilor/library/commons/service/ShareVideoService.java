/*
 * Declares an ARouter-provided video share panel. It is shown for an Activity and anchored to a
 * View, with flags for own video, admin and boosted status, and choices are reported through
 * ShareSdkService.ShareCallBack.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.share.ShareBean;

public interface ShareVideoService extends IProvider {

    /**
     * 显示分享的视图
     * @param activity 用一个Activity，在内部的分享消失回调是同一个
     * @param isSolf  是不是自己的视频
     * @param isAdmin 是不是管理员
     * @param isRed 是不是爆红
     * @param shareBean {@link ShareBean}
     * @param view
     */
    void showShare(Activity activity, boolean isSolf, boolean isAdmin,boolean isRed, ShareBean shareBean, View view,ShareSdkService.ShareCallBack callBack);
}
