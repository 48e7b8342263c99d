/*
 * Keeps the total unread IM message count (msgNum) for the app's red dots: init reads it from the
 * SDK and watches the recent contacts, and every change is posted as an IMTipEvent (type 1, the
 * count as text).
 */
package com.netease.nim.imlib.main.util;

import com.telrilor.library.commons.event.IMTipEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class IMRedDotManager {
    private static final IMRedDotManager instance = new IMRedDotManager();

    /** 未读消息总数 */
    public int msgNum;

    private final Observer<List<RecentContact>> recentContactObserver = recentContacts -> updateUnreadCount();

    public static IMRedDotManager getInstance() {
        return instance;
    }

    public void init() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        updateUnreadCount();
    }

    private void updateUnreadCount() {
        msgNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBus.getDefault().post(new IMTipEvent(1, String.valueOf(msgNum)));
    }
}
