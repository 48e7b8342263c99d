package com.netease.nim.imlib.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口内事件监听接口，开发者可以设置该接口监听会话窗口的事件，如点击头像、长按头像
 */

public interface SessionEventListener {

    /**
     * 点击头像后触发该事件
     */
    void onAvatarClicked(Context context, IMMessage message);

    /**
     * 长按头像后触发该事件
     */
    void onAvatarLongClicked(Context context, IMMessage message);
}
