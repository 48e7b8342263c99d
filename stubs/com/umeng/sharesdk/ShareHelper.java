package com.umeng.sharesdk;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the share module of the original build over Umeng share (not served here; a share
 * service is not rebuilt): it keeps the content, and opening the share says no platform is there
 * and tells a listener that the share was cancelled.
 */
public class ShareHelper {

    private final Activity mActivity;

    public ShareHelper(Activity activity) {
        mActivity = activity;
    }

    public void setShareContent(String title, String content, String url, String imagePath, int defaultImage) {
    }

    public void openShare() {
        openShare((UMShareListener) null);
    }

    public void openShare(String channel) {
        openShare((UMShareListener) null);
    }

    public void openShareSingeChannel(String channel) {
        openShare((UMShareListener) null);
    }

    public void openShareSingeChannel(SHARE_MEDIA channel) {
        openShare((UMShareListener) null);
    }

    public void openShare(UMShareListener listener) {
        Toast.makeText(mActivity, "没有可分享的平台", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onCancel(null);
        }
    }
}
