/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.avchat.AVChatManager (audio/video calls:
 * plain stand-in). Without a server no call comes in, so the incoming-call observers are only kept,
 * no call is current (chat id 0), and a control command for a call that does not exist fails;
 * a call placed can't be put through (no call server), and no video is drawn.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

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

    /** 一对一通话要音视频服务器，这里没有：呼叫总是失败 */
    public void call2(String account, AVChatType callType, AVChatCallback<AVChatData> callback) {
        if (callback != null) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        }
    }

    /** 没有通话，就没有远端画面可画：不接画布 */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return false;
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return false;
    }

    /** 这台设备没有摄像头：预览不开 */
    public void startVideoPreview() {
    }
}
