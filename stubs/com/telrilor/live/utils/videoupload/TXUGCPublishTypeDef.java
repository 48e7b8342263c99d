/*
 * Stand-in for the types of Tencent Cloud's VOD short-video uploader (TXUGCPublish), which the
 * planning screen (LiveBroadcastActivity) hands a signed upload to: the listener, the upload's
 * parameters and its result. Only the members the app uses.
 */
package com.telrilor.live.utils.videoupload;

public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadedBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }
}
