/*
 * Stand-in for the NetEase NIM SDK's message service (MsgService and MsgServiceObserve) working in
 * memory, for every account of this process as the IM server would: each account has its own
 * sessions and recent contacts. A sent message is stored under its session, marked success and makes
 * or moves its session to the top of the sender's recent contacts, whose observers are told; a
 * one-to-one message also lands in the receiver's session with the sender, one more unread there.
 * Custom notifications and broadcasts come from the server, so their observers are only kept.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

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
    private IMMessageFilter filter;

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
                store(receiver, new Message((Message) message, SdkCore.getAccount())).unreadCount++;
            }
        }
        Recent recent = store(SdkCore.getAccount(), message);
        recentObservers.notifyAll(Collections.singletonList(recent));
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
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }
}
