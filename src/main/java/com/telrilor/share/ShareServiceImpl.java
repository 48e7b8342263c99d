/*
 * Opens the general share dialog from either a ShareBean or its JSON text. The string overload
 * parses the text with GsonUtils and hands the bean to the object overload. That overload builds a
 * ShareDialog, gives it the bean and the callback, and shows it.
 */
package com.telrilor.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ToastLibUtils;

public class ShareServiceImpl implements ShareService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showShare(Activity activity, String ShareBean, ShareSdkService.ShareCallBack shareCallBack) {
        // A null or empty string shows a missing-share-info toast and opens no dialog.
        if (TextUtils.isEmpty(ShareBean)) {
            ToastLibUtils.show("缺少分享信息");
        } else {
            showShare(activity, GsonUtils.fromJson(ShareBean, ShareBean.class), shareCallBack);
        }

    }

    @Override
    public void showShare(Activity activity, ShareBean shareBean, ShareSdkService.ShareCallBack shareCallBack) {

        // A new dialog is built on every call; none is kept between calls.
        ShareDialog shareDialog =  new ShareDialog(activity);
        shareDialog.setShareBean(shareBean, shareCallBack);
        shareDialog.show();
    }


}
