/*
 * Opens a share panel through ShareHelper with a title, text, link and image, always adding the
 * app logo drawable; the second method also hands over a listener for the share result.
 */
package com.telrilor.app.utils;

import android.app.Activity;

import com.umaman.telrilor.R;
import com.umeng.sharesdk.ShareHelper;
import com.umeng.socialize.UMShareListener;

public class ShareUtils {

    public static void shareContent(Activity context, String targetUrl, String title, String content, String shareUrl, String imagePath) {
        ShareHelper mShareHelper = new ShareHelper(context);
        mShareHelper.setShareContent(title, content, shareUrl, imagePath,R.drawable.lyf_logo);
        // No listener is given here, so the caller gets no callback from the share panel.
        mShareHelper.openShare();
    }

    /**
     * 有分享回掉接口
     *
     * @param context
     * @param targetUrl
     * @param title
     * @param content
     * @param shareUrl
     * @param imagePath
     * @param umShareListener
     */
    public static void shareContentListenter(Activity context, String targetUrl, String title, String content, String shareUrl, String imagePath, UMShareListener umShareListener) {
        // Same content as in shareContent, but the listener goes to openShare below instead of the
        // no-argument call.
        ShareHelper mShareHelper = new ShareHelper(context);
        mShareHelper.setShareContent(title, content, shareUrl, imagePath,R.drawable.lyf_logo);
        //1.打开设置的分享平台
        mShareHelper.openShare(umShareListener);
    }
}
