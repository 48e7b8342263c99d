/*
 * Opens the video share sheet. The author, source and shareable flags, the bean and the callback
 * go straight into a new SharePopWindow, which is placed at the bottom of the given root view.
 */
package com.telrilor.share;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.ShareVideoService;

/**
 * 分享视频
 */
public class ShareVideoServiceImpl implements ShareVideoService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showShare(Activity activity,boolean isAuthor,boolean isLYFSource,boolean enableShare, ShareBean shareBean, View rootView,
                          ShareSdkService.ShareCallBack shareCallBack) {
        SharePopWindow sharePopWindow = new SharePopWindow(activity,isAuthor,isLYFSource,enableShare,shareBean,shareCallBack);
        // rootView is only the anchor for showAtLocation; with zero offsets, Gravity.BOTTOM pins
        // the sheet to the bottom edge.
        sharePopWindow.showAtLocation(rootView,Gravity.BOTTOM,0,0);
    }
}
