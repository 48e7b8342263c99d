package com.alibaba.mobileim.channel.event;

/** Stand-in for OpenIM's callback (see com.alibaba.mobileim.YWIMKit). */
public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String description);
}
