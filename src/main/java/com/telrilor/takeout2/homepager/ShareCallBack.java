/*
 * Share result callback that ignores channel and outcome and only shows the given message as a
 * toast.
 */
package com.telrilor.takeout2.homepager;

import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.utils.ToastLibUtils;

public class ShareCallBack extends ShareCallBackImpl
{
    @Override
    public void shareResult(String channel, boolean isShare, String msg)
    {
        ToastLibUtils.show(msg);
    }
}
