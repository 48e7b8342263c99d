/*
 * Stand-in for Alibaba Baichuan OpenIM (com.alibaba.mobileim, the customer-service chat; the SDK is
 * not served here and no chat service can be had): only what ALiBaiChuanUtils calls. The login
 * service answers every login with an error (no customer-service server is reachable), which the
 * caller shows; the contact service keeps the profile callbacks it is given.
 */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    private final String userId;
    private final IYWLoginService loginService = (param, callback) -> callback.onError(-1, "客服服务暂不可用");
    private final YWIMCore core = new YWIMCore();

    YWIMKit(String userId) {
        this.userId = userId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /** The chat with a contact: no chat screen is here, so it names none. */
    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent().putExtra("userId", userId).putExtra("contact", contact.getUserId());
    }

    public YWIMCore getIMCore() {
        return core;
    }
}
