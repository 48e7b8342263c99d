package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

/** Stand-in for OpenIM's login (see YWIMKit). */
public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);
}
