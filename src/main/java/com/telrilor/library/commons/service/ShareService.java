/*
 * ARouter service "/share/ShareServiceImpl": opens the share sheet for a ShareBean (or its JSON).
 */
package com.telrilor.library.commons.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.share.ShareBean;

public interface ShareService extends IProvider {

    void showShare(Activity activity, String shareBean, ShareSdkService.ShareCallBack shareCallBack);

    void showShare(Activity activity, ShareBean shareBean, ShareSdkService.ShareCallBack shareCallBack);
}
