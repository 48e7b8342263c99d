/*
 * Stand-in for the NetEase NIM SDK's friend service working in memory: the friends of the account
 * with their alias and extension. A friend comes from agreeing to a pending friend request; fields
 * can only be updated for a friend. Each change is told to the friend-change observers.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendServiceImpl implements FriendService, FriendServiceObserve {
    static final FriendServiceImpl INSTANCE = new FriendServiceImpl();

    private static final class FriendRecord implements Friend {
        private final String account;
        private String alias;
        private Map<String, Object> extension;

        FriendRecord(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getAlias() {
            return alias;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }
    }

    private final Map<String, FriendRecord> friends = new LinkedHashMap<>();

    private final ObserverSet<FriendChangedNotify> friendObservers = new ObserverSet<>();

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        friendObservers.register(observer, register);
    }

    private void notifyChanged(String added, String deleted) {
        friendObservers.notifyAll(new FriendChangedNotify(
                added == null ? Collections.<Friend>emptyList() : Collections.<Friend>singletonList(friends.get(added)),
                deleted == null ? Collections.<String>emptyList() : Collections.singletonList(deleted)));
    }

    @Override
    public synchronized boolean isMyFriend(String account) {
        return account != null && friends.containsKey(account);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(friends.keySet());
    }

    @Override
    public synchronized Friend getFriendByAccount(String account) {
        return account == null ? null : friends.get(account);
    }

    /** 关了消息提醒（免打扰）的账号 */
    private final Set<String> muted = new HashSet<>();

    @Override
    public synchronized boolean isNeedMessageNotify(String account) {
        return !muted.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (account == null || account.isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (notify) {
            muted.remove(account);
        } else {
            muted.add(account);
        }
        return Future.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String account) {
        if (account == null || friends.remove(account) == null) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        notifyChanged(null, account);
        return Future.success(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized InvocationFuture<Void> updateFriendFields(String friendAccount, Map<FriendFieldEnum, Object> fields) {
        FriendRecord friend = friendAccount == null ? null : friends.get(friendAccount);
        if (friend == null) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (fields != null) {
            for (Map.Entry<FriendFieldEnum, Object> field : fields.entrySet()) {
                Object value = field.getValue();
                if (field.getKey() == FriendFieldEnum.ALIAS) {
                    friend.alias = value == null ? null : String.valueOf(value);
                } else if (field.getKey() == FriendFieldEnum.EXTENSION) {
                    friend.extension = value instanceof Map ? new HashMap<>((Map<String, Object>) value) : null;
                }
            }
        }
        notifyChanged(friendAccount, null);
        return Future.success(null);
    }

    /** 云端的好友关系（登录时漫游下来） */
    synchronized void putFriend(String account) {
        if (!friends.containsKey(account)) {
            friends.put(account, new FriendRecord(account));
        }
    }

    /** 黑名单：拉黑的账号，最先拉黑的在前 */
    private final List<String> blackList = new ArrayList<>();

    @Override
    public synchronized List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    @Override
    public synchronized boolean isInBlackList(String account) {
        return blackList.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String account) {
        if (account == null || account.isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (!blackList.contains(account)) {
            blackList.add(account);
        }
        return Future.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String account) {
        blackList.remove(account);
        return Future.success(null);
    }

    /** 直接加好友时对方即成为好友；要验证时请求发给对方（这里没有对方的设备，请求只是发出） */
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data == null || data.getAccount() == null || data.getAccount().isEmpty()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            synchronized (this) {
                if (!friends.containsKey(data.getAccount())) {
                    friends.put(data.getAccount(), new FriendRecord(data.getAccount()));
                    notifyChanged(data.getAccount(), null);
                }
            }
        }
        return Future.success(null);
    }

    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        SystemMessage request = SystemMessageServiceImpl.INSTANCE.findPending(SystemMessageType.AddFriend, account, null);
        if (request == null) {
            // 没有这个人的待处理好友申请
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        request.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
        if (agree) {
            synchronized (this) {
                if (!friends.containsKey(account)) {
                    friends.put(account, new FriendRecord(account));
                    notifyChanged(account, null);
                }
            }
        }
        return Future.success(null);
    }
}
