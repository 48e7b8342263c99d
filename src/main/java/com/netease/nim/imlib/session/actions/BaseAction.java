/*
 * One entry of the chat input's "more" panel (album, camera, location, red packet...): its icon and
 * title, what a tap does, and the result of a screen it started. A request code is tagged with the
 * action's place in the panel, so that the result comes back to the action that asked.
 */
package com.netease.nim.imlib.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.imlib.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient int index;
    private transient Container container;
    /** 建面板时就知道的会话对方（单聊的账号）；面板装上后以容器的为准 */
    private final String account;

    protected BaseAction(int iconResId, int titleId) {
        this(iconResId, titleId, null);
    }

    protected BaseAction(int iconResId, int titleId, String account) {
        this.iconResId = iconResId;
        this.titleId = titleId;
        this.account = account;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container != null ? container.account : account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /** 请求码的高位记下这个操作在面板中的位置（从 1 起），低 8 位是操作自己的码 */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
