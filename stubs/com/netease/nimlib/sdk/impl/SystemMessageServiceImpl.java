/*
 * Stand-in for the NetEase NIM SDK's system-message service working in memory: keeps the system
 * messages (newest first) with their unread count and answer status. Friend requests and team
 * applications are pushed by the server, so without one the list stays as it is.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

final class SystemMessageServiceImpl implements SystemMessageService, SystemMessageObserver {
    static final SystemMessageServiceImpl INSTANCE = new SystemMessageServiceImpl();

    private final List<SystemMessage> messages = new ArrayList<>();
    private int unreadCount;
    private final ObserverSet<Integer> unreadObservers = new ObserverSet<>();

    @Override
    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        return Future.success(querySystemMessageByTypeBlock(types, offset, limit));
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessageByTypeBlock(List<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> result = new ArrayList<>();
        int skipped = 0;
        for (SystemMessage message : messages) {
            if (types != null && !types.contains(message.getType())) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (result.size() >= limit) {
                break;
            }
            result.add(message);
        }
        return result;
    }

    @Override
    public synchronized int querySystemMessageUnreadCountBlock() {
        return unreadCount;
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        synchronized (this) {
            unreadCount = 0;
        }
        unreadObservers.notifyAll(0);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        unreadObservers.register(observer, register);
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage message : messages) {
            if (message.getMessageId() == messageId) {
                message.setStatus(status);
            }
        }
    }

    /** 某账号未处理的请求（好友申请 / 入群申请 / 入群邀请） */
    synchronized SystemMessage findPending(SystemMessageType type, String fromAccount, String targetId) {
        for (SystemMessage message : messages) {
            if (message.getType() == type && message.getStatus() == SystemMessageStatus.init
                    && fromAccount != null && fromAccount.equals(message.getFromAccount())
                    && (targetId == null || targetId.equals(message.getTargetId()))) {
                return message;
            }
        }
        return null;
    }
}
