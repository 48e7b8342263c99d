/*
 * Stand-in for the NetEase NIM SDK's message service (MsgService and MsgServiceObserve) working in
 * memory, for every account of this process as the IM server would: each account has its own
 * sessions and recent contacts. A sent message is stored under its session, marked success and makes
 * or moves its session to the top of the sender's recent contacts, whose observers are told; a
 * one-to-one message also lands in the receiver's session with the sender, one more unread there.
 * Custom notifications and broadcasts come from the server, so their observers are only kept.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MsgServiceImpl implements MsgService, MsgServiceObserve {
    static final MsgServiceImpl INSTANCE = new MsgServiceImpl();

    /** 账号 -> 会话 key（类型+id） -> 该会话的消息 */
    private final Map<String, Map<String, List<IMMessage>>> allMessages = new LinkedHashMap<>();
    /** 账号 -> 最近会话，最新的在前 */
    private final Map<String, Map<String, Recent>> allRecents = new LinkedHashMap<>();
    private final ObserverSet<List<RecentContact>> recentObservers = new ObserverSet<>();
    private final ObserverSet<CustomNotification> customObservers = new ObserverSet<>();
    private final ObserverSet<BroadcastMessage> broadcastObservers = new ObserverSet<>();
    private final ObserverSet<List<IMMessage>> receiveObservers = new ObserverSet<>();
    private final ObserverSet<IMMessage> statusObservers = new ObserverSet<>();
    private final ObserverSet<AttachmentProgress> progressObservers = new ObserverSet<>();
    private final ObserverSet<List<MessageReceipt>> receiptObservers = new ObserverSet<>();
    private IMMessageFilter filter;
    /** 账号 -> 正在看的会话 key；在看的会话收到消息不计未读 */
    private final Map<String, String> chatting = new LinkedHashMap<>();
    /** 账号 -> 发给它的自定义通知（对方不在这台机器上，通知留在这里） */
    private final Map<String, List<CustomNotification>> notifications = new LinkedHashMap<>();

    /** 离线时别人发来的一条文字：存进 account 和 from 的会话，未读加一 */
    void receiveText(String account, String from, String text, long time) {
        Message message = new Message(from, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, from);
        if (time > 0) {
            message.setTime(time);
        }
        message.setStatus(MsgStatusEnum.success);
        synchronized (this) {
            store(account, message).unreadCount++;
        }
    }

    /** 漫游来的一张图片：只有它在云端的地址 */
    void receiveImage(String account, String from, String url, long time) {
        com.netease.nimlib.sdk.msg.attachment.ImageAttachment image = new com.netease.nimlib.sdk.msg.attachment.ImageAttachment(null, null);
        image.setUrl(url);
        Message message = new Message(from, SessionTypeEnum.P2P, MsgTypeEnum.image, null, image, from);
        if (time > 0) {
            message.setTime(time);
        }
        message.setStatus(MsgStatusEnum.success);
        synchronized (this) {
            store(account, message).unreadCount++;
        }
    }

    @Override
    public synchronized void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        if (sessionId == null || MSG_CHATTING_ACCOUNT_NONE.equals(sessionId)) {
            chatting.remove(SdkCore.getAccount());
        } else {
            chatting.put(SdkCore.getAccount(), key(sessionId, sessionType));
            Recent recent = recents().get(key(sessionId, sessionType));
            if (recent != null) {
                recent.unreadCount = 0;
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (notification == null || notification.getSessionId() == null || notification.getSessionId().isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (SdkCore.getAccount() == null) {
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        notification.setFromAccount(SdkCore.getAccount());
        synchronized (this) {
            notifications.computeIfAbsent(notification.getSessionId(), k -> new ArrayList<>()).add(notification);
        }
        return Future.success(null);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = messages().getOrDefault(key(anchor.getSessionId(), anchor.getSessionType()), Collections.emptyList());
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : all) {
            boolean older = message.getTime() <= anchor.getTime();
            if (message != anchor && (direction == QueryDirectionEnum.QUERY_OLD) == older) {
                found.add(message);
            }
        }
        if (direction == QueryDirectionEnum.QUERY_OLD && found.size() > limit) {
            found = new ArrayList<>(found.subList(found.size() - limit, found.size()));
        } else if (found.size() > limit) {
            found = new ArrayList<>(found.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(found);
        }
        return Future.success(found);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                                                 com.netease.nimlib.sdk.msg.model.QueryDirectionEnum direction,
                                                                                 int limit, boolean persist) {
        boolean old = direction == com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD;
        // 往旧查时锚点时间为 0 即从最新的查起
        long from = old && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : messages().getOrDefault(key(anchor.getSessionId(), anchor.getSessionType()), Collections.emptyList())) {
            long time = message.getTime();
            boolean inRange = old ? time < from && time >= toTime
                    : time > from && (toTime == 0 || time <= toTime);
            if (inRange && types.contains(message.getMsgType())) {
                found.add(message);
            }
        }
        if (found.size() > limit) {
            found = new ArrayList<>(old ? found.subList(found.size() - limit, found.size()) : found.subList(0, limit));
        }
        return Future.success(found);
    }

    /** 只删本机这个账号的这条消息 */
    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        List<IMMessage> list = messages().get(key(message.getSessionId(), message.getSessionType()));
        if (list != null) {
            list.remove(message);
        }
    }

    /** 撤回自己发出的消息：从双方的会话里拿掉；别人的消息、两分钟前的消息撤不回 */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        String me = SdkCore.getAccount();
        if (message == null || me == null || !me.equals(message.getFromAccount())) {
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (System.currentTimeMillis() - message.getTime() > 2 * 60 * 1000) {
            return Future.failed(REVOKE_TIME_OUT);
        }
        synchronized (this) {
            deleteChattingHistory(message);
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                List<IMMessage> theirs = messages(message.getSessionId()).get(key(me, SessionTypeEnum.P2P));
                if (theirs != null) {
                    theirs.removeIf(m -> m.getUuid().equals(message.getUuid()));
                }
            }
        }
        return Future.success(null);
    }

    /** 超过撤回时限 */
    private static final int REVOKE_TIME_OUT = 508;

    /** 在本账号各会话的文本消息里找关键字，一个会话一条记录，命中的消息最新的在前 */
    @Override
    public synchronized List<MsgIndexRecord> searchAllSessionBlock(String keyword, int limit) {
        List<MsgIndexRecord> records = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return records;
        }
        for (Recent recent : recents().values()) {
            List<IMMessage> hits = new ArrayList<>();
            for (IMMessage message : messages().getOrDefault(key(recent.getContactId(), recent.getSessionType()), Collections.emptyList())) {
                if (message.getContent() != null && message.getContent().contains(keyword)) {
                    hits.add(0, message);
                }
            }
            if (!hits.isEmpty()) {
                records.add(new MsgIndexRecord(recent.getContactId(), recent.getSessionType(), keyword, hits));
            }
            if (limit > 0 && records.size() >= limit) {
                break;
            }
        }
        return records;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.None : type).getValue() + "#" + sessionId;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (message == null || message.getSessionId() == null || message.getSessionId().isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (SdkCore.getAccount() == null) {
            message.setStatus(MsgStatusEnum.fail);
            return Future.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        message.setStatus(MsgStatusEnum.success);
        String receiver = message.getSessionId();
        if (message.getSessionType() == SessionTypeEnum.P2P && !receiver.equals(SdkCore.getAccount()) && message instanceof Message) {
            synchronized (this) {
                Recent received = store(receiver, new Message((Message) message, SdkCore.getAccount()));
                if (!key(SdkCore.getAccount(), SessionTypeEnum.P2P).equals(chatting.get(receiver))) {
                    received.unreadCount++;
                }
            }
        }
        Recent recent = store(SdkCore.getAccount(), message);
        recentObservers.notifyAll(Collections.singletonList(recent));
        if (message.getAttachment() instanceof FileAttachment) {
            long size = ((FileAttachment) message.getAttachment()).getSize();
            progressObservers.notifyAll(new AttachmentProgress(message.getUuid(), size, size));
        }
        statusObservers.notifyAll(message);
        return Future.success(null);
    }

    private Map<String, List<IMMessage>> messages() {
        return messages(SdkCore.getAccount());
    }

    private Map<String, List<IMMessage>> messages(String account) {
        return allMessages.computeIfAbsent(account == null ? "" : account, k -> new LinkedHashMap<>());
    }

    private Map<String, Recent> recents() {
        return recents(SdkCore.getAccount());
    }

    private Map<String, Recent> recents(String account) {
        return allRecents.computeIfAbsent(account == null ? "" : account, k -> new LinkedHashMap<>());
    }

    /** 把消息存进账号的会话（已在其中的不再重复），并把该会话移到最前 */
    private synchronized Recent store(String account, IMMessage message) {
        Map<String, List<IMMessage>> messages = messages(account);
        Map<String, Recent> recents = recents(account);
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        if (!list.contains(message)) {
            list.add(message);
        }
        Recent recent = recents.remove(key);
        if (recent == null) {
            recent = new Recent(message.getSessionId(), message.getSessionType());
        }
        recent.setLastMsg(message);
        // 最新的会话排在最前
        LinkedHashMap<String, Recent> reordered = new LinkedHashMap<>();
        reordered.put(key, recent);
        reordered.putAll(recents);
        recents.clear();
        recents.putAll(reordered);
        return recent;
    }

    /** 只存在本机、不发出去的消息（提示等）；notify 时会话列表的观察者得到通知 */
    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (message == null || message.getSessionId() == null || message.getSessionId().isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        Recent recent = store(SdkCore.getAccount(), message);
        if (notify) {
            recentObservers.notifyAll(Collections.singletonList(recent));
        }
        return Future.success(null);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        String path = message.getAttachment() instanceof FileAttachment ? ((FileAttachment) message.getAttachment()).getPath() : null;
        boolean local = path != null && new java.io.File(path).exists();
        message.setAttachStatus(local ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        return local ? Future.success(null) : Future.failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter messageFilter) {
        filter = messageFilter;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Recent recent;
        synchronized (this) {
            recent = recents().get(key(account, sessionType));
            if (recent == null || recent.unreadCount == 0) {
                return;
            }
            recent.unreadCount = 0;
        }
        recentObservers.notifyAll(Collections.singletonList(recent));
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<>(recents().values());
    }

    @Override
    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        Recent recent = new Recent(contactId, sessionType);
        recent.setTag(tag);
        recent.time = time;
        Recent stored = saveToDB ? recents().putIfAbsent(key(contactId, sessionType), recent) : null;
        return stored == null ? recent : stored;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Future.success(queryRecentContactsBlock());
    }

    @Override
    public void updateRecent(RecentContact recent) {
        // 会话对象就是存着的那个，改过的 tag 已在其中；告诉观察者
        if (recent != null) {
            recentObservers.notifyAll(Collections.singletonList(recent));
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = messages().get(key(account, sessionType));
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync, String ext) {
        clearChattingHistory(account, sessionType);
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents().remove(key(account, sessionType));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : recents().values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        if (uuids == null) {
            return found;
        }
        for (List<IMMessage> list : messages().values()) {
            for (IMMessage message : list) {
                if (uuids.contains(message.getUuid())) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    /** 消息对象本身就存在内存里，状态和附件的改动已经生效；会话列表的观察者得到通知 */
    @Override
    public void updateIMMessageStatus(IMMessage message) {
        Recent recent;
        synchronized (this) {
            recent = message == null ? null : recents().get(key(message.getSessionId(), message.getSessionType()));
        }
        if (recent != null) {
            recentObservers.notifyAll(Collections.singletonList(recent));
        }
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        updateIMMessageStatus(message);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customObservers.register(observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        broadcastObservers.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progressObservers.register(observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    /** 已读回执来自对方的客户端，这里没有对方的客户端，观察者只是登记着 */
    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receiptObservers.register(observer, register);
    }
}
