/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.AVChatManager (audio/video calls:
 * plain stand-in). Without a server no call comes in, so the incoming-call observers are only kept,
 * no call is current (chat id 0), and a control command for a call that does not exist fails.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        if (register) {
            if (!incomingCallObservers.contains(observer)) {
                incomingCallObservers.add(observer);
            }
        } else {
            incomingCallObservers.remove(observer);
        }
    }

    /** 多人通话房间要音视频服务器，这里没有：创建总是失败 */
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (callback != null) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        }
    }

    public long getCurrentChatId() {
        return 0;
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        }
    }
}
