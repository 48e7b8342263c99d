/*
 * Shows the share result's info text as a toast, whatever the platform or success flag.
 */
package com.telrilor.takeout2.homepager2;

import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.utils.ToastLibUtils;

/**
 * 分享回调
 */
public class ShareCallBack extends ShareCallBackImpl {
    @Override
    public void shareResult(String platform, boolean success, String info) {
        ToastLibUtils.show(info);
    }
}
