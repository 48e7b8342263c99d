/*
 * Stand-in for Tencent Cloud's VOD short-video uploader (an outside service that can't be had
 * here). No upload can reach the cloud: publishVideo reports the upload finished with an error
 * code and no video address, which the planning screen shows by keeping no background video.
 */
package com.telrilor.live.utils.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXUGCPublish {

    /** the uploader's code for a request that could not reach the service */
    public static final int ERR_UGC_REQUEST_FAILED = 1001;

    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = ERR_UGC_REQUEST_FAILED;
        result.descMsg = "no upload service: " + param.videoPath;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPublishComplete(result);
            }
        });
        return 0;
    }
}
