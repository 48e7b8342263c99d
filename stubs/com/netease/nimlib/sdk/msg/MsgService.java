/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.MsgService: keeps sent messages per
 * session in memory and the recent-contact list they make, with unread counts, and keeps the
 * registered message filter.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

public interface MsgService {
    /** setChattingAccount 的“不在任何会话里” */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void setChattingAccount(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    List<MsgIndexRecord> searchAllSessionBlock(String keyword, int limit);

    /** anchor 之前（或之后）的至多 limit 条消息，asc 时按时间正序 */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** 会话里这几种消息，从 anchor 往 direction 走到 toTime 为止（0 为不限；往旧查时锚点时间 0 为从最新起），最多 limit 条，旧的在前 */
    InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<com.netease.nimlib.sdk.msg.constant.MsgTypeEnum> types, IMMessage anchor,
                                                              long toTime, com.netease.nimlib.sdk.msg.model.QueryDirectionEnum direction,
                                                              int limit, boolean persist);

    void deleteChattingHistory(IMMessage message);

    InvocationFuture<Void> revokeMessage(IMMessage message);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerIMMessageFilter(IMMessageFilter filter);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    List<RecentContact> queryRecentContactsBlock();

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** 还没有消息的会话：建一个空的最近会话，saveToDB 时存进会话列表 */
    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB);

    /** 保存最近会话改过的字段（置顶的 tag） */
    void updateRecent(RecentContact recent);

    /** 清空本地的会话消息，最近会话留着 */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** 云端的漫游消息：这里不另存云端，本地清空即是 */
    void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync, String ext);

    /** 删除最近会话及其未读 */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void updateIMMessageStatus(IMMessage message);

    void updateIMMessage(IMMessage message);

    /** 取附件到本地：这里没有文件服务器，本机已有文件的附件即为取到，否则失败 */
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);
}
