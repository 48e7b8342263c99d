/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.MsgService: keeps sent messages per
 * session in memory and the recent-contact list they make, with unread counts, and keeps the
 * registered message filter.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerIMMessageFilter(IMMessageFilter filter);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    List<RecentContact> queryRecentContactsBlock();

    int getTotalUnreadCount();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void updateIMMessageStatus(IMMessage message);

    void updateIMMessage(IMMessage message);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);
}
