/*
 * Stand-in for the NetEase NIM SDK's message service (MsgService and MsgServiceObserve) working in
 * memory: a sent message is stored under its session, marked success and makes or moves its
 * session to the top of the recent contacts, whose observers are told. Custom notifications and
 * broadcasts, like messages from other accounts, would come from the server, so their observers are only kept.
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

    /** 会话 key（类型+id） -> 该会话的消息 */
    private final Map<String, List<IMMessage>> messages = new LinkedHashMap<>();
    private final Map<String, Recent> recents = new LinkedHashMap<>();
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
        Recent recent = store(message);
        recentObservers.notifyAll(Collections.singletonList(recent));
        return Future.success(null);
    }

    /** 把消息存进会话（已在其中的不再重复），并把该会话移到最前 */
    private synchronized Recent store(IMMessage message) {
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
        recent.time = message.getTime();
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
        Recent recent = store(message);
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
            recent = recents.get(key(account, sessionType));
            if (recent == null || recent.unreadCount == 0) {
                return;
            }
            recent.unreadCount = 0;
        }
        recentObservers.notifyAll(Collections.singletonList(recent));
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<>(recents.values());
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : recents.values()) {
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
        for (List<IMMessage> list : messages.values()) {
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
            recent = message == null ? null : recents.get(key(message.getSessionId(), message.getSessionType()));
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
