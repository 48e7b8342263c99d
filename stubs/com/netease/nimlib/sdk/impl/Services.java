/*
 * Stand-in for the NetEase NIM SDK's service lookup behind NIMClient.getService: each service
 * interface maps to its single in-memory implementation.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public final class Services {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, AuthServiceImpl.INSTANCE);
        SERVICES.put(AuthServiceObserver.class, AuthServiceImpl.INSTANCE);
        SERVICES.put(SdkLifecycleObserver.class, LifecycleServiceImpl.INSTANCE);
        SERVICES.put(MsgService.class, MsgServiceImpl.INSTANCE);
        SERVICES.put(MsgServiceObserve.class, MsgServiceImpl.INSTANCE);
        SERVICES.put(SystemMessageService.class, SystemMessageServiceImpl.INSTANCE);
        SERVICES.put(SystemMessageObserver.class, SystemMessageServiceImpl.INSTANCE);
        SERVICES.put(FriendService.class, FriendServiceImpl.INSTANCE);
        SERVICES.put(FriendServiceObserve.class, FriendServiceImpl.INSTANCE);
        SERVICES.put(TeamService.class, TeamServiceImpl.INSTANCE);
        SERVICES.put(UserService.class, UserServiceImpl.INSTANCE);
        SERVICES.put(ChatRoomService.class, ChatRoomServiceImpl.INSTANCE);
        SERVICES.put(ChatRoomServiceObserver.class, ChatRoomServiceImpl.INSTANCE);
        SERVICES.put(MixPushService.class, MixPushServiceImpl.INSTANCE);
        SERVICES.put(NosService.class, NosServiceImpl.INSTANCE);
    }

    private Services() {
    }

    public static <T> T get(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such NIM service: " + clazz);
        }
        return clazz.cast(service);
    }
}
