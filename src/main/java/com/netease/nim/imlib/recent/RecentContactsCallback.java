/*
 * Host callbacks for the recent-conversation list: loading finished, a new unread total, an item
 * click, and digest text for attachment and tip messages.
 */
package com.netease.nim.imlib.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 设置会话列表项点击后处理
 */
public interface RecentContactsCallback {

    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);
}
