/*
 * Connects a live room to the NIM chat-room SDK and hands incoming messages to subclasses.
 * enterRoom stores the user and room and builds the two message observers once. It then either
 * enters as a logged-in user and observes room, private and online-status events, or falls back to
 * a guest entry through the room's configured link addresses. Each received message goes to
 * onReceiverRoomMsg or onReceiverOwnMsg, which subclasses implement. exitChatRoom undoes the
 * registration and relies on liveRoomBean set by an earlier enterRoom, while getUserHead is a
 * static, independent network lookup.
 */
package com.telrilor.live.liveIm;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.UserAA;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomIndependentCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public abstract class BaseImManager {
    /**
     * Supplies the chatId that is entered and left; it is read by the guest path and by
     * exitChatRoom, so it must be set before either runs.
     */
    public LiveRoomBean liveRoomBean;
    public UserBean userBean;
    /**
     * Set true only when a logged-in entry succeeds, and set false on failure, exception or exit;
     * the guest path never changes it.
     */
    public boolean inRoom;
    /**
     * Cleared by exitChatRoom but never invoked in this class, so subclasses decide when to call
     * it.
     */
    public ImMessageListener messageListener;
    /**
     * Observer for private messages, registered only on the logged-in path.
     */
    private Observer<List<IMMessage>> ownReceiver;
    private Observer<List<ChatRoomMessage>> roomReceiver;
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {

        }
    };

    /**
     * enterRoom calls this only while roomReceiver is still null, so later entries reuse the same
     * instances and exitChatRoom can unregister exactly what was registered.
     */
    private void initChatRecvier() {
        //创建观察者对象
        roomReceiver = messages -> {
            if (messages != null && !messages.isEmpty()) {
                //这里就可以对消息进行处理了
                if (messages.get(0) != null) {
                    for (ChatRoomMessage message : messages) {
                        // A JSONException from one message is logged and the loop moves on, so one
                        // bad payload does not drop the rest of the batch.
                        try {
                            onReceiverRoomMsg(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        ownReceiver = messages -> {
            if (messages != null && !messages.isEmpty()) {
                //这里就可以对消息进行处理了
                if (messages.get(0) != null) {
                    for (IMMessage message : messages) {
                        try {
                            onReceiverOwnMsg(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }


    public abstract void onReceiverRoomMsg(ChatRoomMessage chatRoomMessage) throws JSONException;

    public abstract void onReceiverOwnMsg(IMMessage message) throws JSONException;

    /**
     * All three overloads build the sender from the message's account and nickname; the second
     * argument is not read, so they return identical results.
     */
    public ImFromUser getFromUser(IMMessage message, LianMaiLaunchData data) {
        ImFromUser user = new ImFromUser();
        user.setId(message.getFromAccount());
        user.setName(message.getFromNick());
        return user;
    }

    public ImFromUser getFromUser(IMMessage message, LianMaiAnswerData data) {
        ImFromUser user = new ImFromUser();
        user.setId(message.getFromAccount());
        user.setName(message.getFromNick());
        return user;
    }

    public ImFromUser getFromUser(IMMessage message) {
        ImFromUser user = new ImFromUser();
        user.setId(message.getFromAccount());
        user.setName(message.getFromNick());
        return user;
    }

    public void setMessageListener(ImMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * The observers must exist before either branch, because both the logged-in and the guest path
     * register roomReceiver.
     */
    public void enterRoom(UserBean userBean, LiveRoomBean liveRoomBean, CallBack callBack) {
        this.userBean = userBean;
        this.liveRoomBean = liveRoomBean;
        if (roomReceiver == null) {
            initChatRecvier();
        }
        if (userBean != null) {
            // Entry uses only chatId; both paths pass 1 as the second argument to enterChatRoomEx.
            EnterChatRoomData data = new EnterChatRoomData(liveRoomBean.chatId);
            NIMClient.getService(ChatRoomService.class)
                    .enterChatRoomEx(data, 1)
                    .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                        @Override
                        public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                            inRoom = true;
                            if (userBean == null) {
                                //没登录的进入了
                                return;
                            }
                            if (callBack != null) {
                                callBack.onBack(0, "");
                            }
                        }

                        @Override
                        public void onFailed(int i) {
                            inRoom = false;
                            ToastLibUtils.show("加入直播间失败");
                            if (callBack != null) {
                                callBack.onBack(1, "加入直播间失败");
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            inRoom = false;
                            ToastLibUtils.show("加入直播间失败");
                            if (callBack != null) {
                                callBack.onBack(1, "加入直播间失败");
                            }
                        }
                    });
            // Registered as soon as the entry request is sent, without waiting for its callback.
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(roomReceiver, true);

            NIMClient.getService(MsgServiceObserve.class)
                    .observeReceiveMessage(ownReceiver, true);


            // Online-status events are observed, but the handler does nothing with them.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        } else {
            //没登录，走未登录模式
            noLoginChat();
        }
    }

    /**
     * Fetches user info for the given id and hands the response data to callBack; network errors
     * and exceptions raised while delivering the result both go to onFail.
     */
    public static void getUserHead(String chatId, UserCallBack callBack) {
        new RxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getUserInfo(chatId),
                new RxObservableListener<BaseResponse<UserAA>>(null) {
                    @Override
                    public void onNext(BaseResponse<UserAA> response) {
                        super.onNext(response);
                        try {
                            if (callBack != null) {
                                callBack.onSuccess(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onFail();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        try {
                            callBack.onFail();
                        } catch (Exception e) {
                            responseThrowable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Guest entry for users without a login: joins the room in independent mode under a fixed
     * guest nickname and avatar, and listens only for room messages.
     */
    private void noLoginChat() {
        //没登陆的接收消息入口监听

        if (TextUtils.isEmpty(liveRoomBean.charAddressApp)) {
            //没地址
            return;
        }
        // The setting is a comma-separated list; for example "a,b" yields two addresses, which the
        // SDK later requests through getChatRoomLinkAddresses.
        List linkUrls = Arrays.asList(liveRoomBean.charAddressApp.split(","));
        //游客入口：
        EnterChatRoomData data_tourist = new EnterChatRoomData(liveRoomBean.chatId);
        String theTouristsAccount = "游客";//游客账号
        String theTouristsAvatar = "https://images.example/imagespace/2018081510/2c0b18e-3c45-4df6-8373-871080c682ac.jpg1";//游客头像

        data_tourist.setNick(theTouristsAccount);
        data_tourist.setAvatar(theTouristsAvatar);

        //独立模式下使用直播间配置的聊天室地址
        data_tourist.setIndependentMode(new ChatRoomIndependentCallback() {
            @Override
            public List<String> getChatRoomLinkAddresses(String s, String s1) {
                return linkUrls;
            }
        }, null, null);
        //游客进入聊天室请求
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data_tourist, 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {

                    // Every outcome of the guest entry is ignored, so inRoom stays as it was and
                    // no caller is notified.
                    @Override
                    public void onSuccess(EnterChatRoomResultData energyTips) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        //设置消息接收观察者
        NIMClient.getService(ChatRoomServiceObserver.class).
                observeReceiveMessage(roomReceiver, true);
    }

    public void exitChatRoom() {
        inRoom = false;
        NIMClient.getService(ChatRoomService.class).exitChatRoom(liveRoomBean.chatId);
        // Passing false unregisters the same observer that enterRoom registered with true.
        if(roomReceiver != null) {
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(roomReceiver, false);
        }
        if(ownReceiver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(ownReceiver, false);
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        messageListener = null;
    }

    /**
     * Callbacks for forwarding room, private and custom-action events; this class never reads the
     * boolean results.
     */
    public interface ImMessageListener {
        boolean onRoomMessage(ChatRoomMessage chatRoomMessage);

        boolean onP2PMessage(IMMessage chatRoomMessage);

        boolean onAction(int action, Object... args);
    }

    public interface CallBack {
        /**
         * enterRoom passes 0 with an empty message on success, and 1 with the failure text on
         * failure or exception.
         */
        boolean onBack(int code, Object... args);
    }

    /**
     * Receives getUserHead's result: the response data on success, or onFail on a network error.
     */
    public interface UserCallBack {
        void onSuccess(UserAA object);

        void onFail();
    }
}
