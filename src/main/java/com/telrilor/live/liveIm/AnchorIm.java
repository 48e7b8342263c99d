/*
 * Anchor-side messaging controller for LianMai and PK sessions, built on NetEase NIM chat-room
 * messages (to the audience) and P2P messages (to other anchors), plus REST calls through
 * LiveApiService. Incoming messages enter through onReceiverRoomMsg and onReceiverOwnMsg. Each one
 * dispatches on its "type" remote extension, auto-replies with a rejection, or forwards to the
 * inherited messageListener. Outgoing requests store launchData, start a 15-second timer and
 * report their outcome once through setLaunchResult to a callback. The pending request
 * (launchData), the active session (lmType, lmUser, lmPusher, lmUid) and the PK state (pkId,
 * pkType, pkEndTime) are shared fields. The PK flow needs setPkTimeListener to be called before
 * startQueryPK.
 */
package com.telrilor.live.liveIm;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiCancelData;
import com.telrilor.live.bean.LianMaiCloseData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiReturnData;
import com.telrilor.live.bean.LianMaiStatusData;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LmAnchorSwitchData;
import com.telrilor.live.bean.LmPkStartData;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.PkResultBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Relies on state inherited from BaseImManager that this class reads but never sets, apart from
 * userBean in login: liveRoomBean (chatId, number, isMic), messageListener, inRoom and userBean.
 */
public class AnchorIm extends BaseImManager {
    private CommonActivity activity;
    /**
     * 当前连麦请求ID
     */
    public String lmUid;
    /**
     * 连麦对象
     */
    public ImFromUser lmUser;
    //连麦类型
    public String liveType;
    /**
     * 连麦ID
     */
    public String lianMaiId = "";

    private int launchType;//0 无请求，1-主播发起连麦，2-请求方发起连麦
    private CountDownTimer lianMaiRequestTimer;
    /**
     * Receives each outcome of an outgoing request exactly once per timer run. Code 0 comes with
     * (fromUser, answerData) on accept, 2 with a reason string on rejection, timeout or P2P send
     * failure, and 1 with a message when the chat-room send fails.
     */
    private CallBack lianMaiRequestCallBack;
    /**
     * Non-null means a request is pending, either sent by this anchor or received and not yet
     * settled. While it is set, both launch methods refuse to start another, and an incoming room
     * request is rejected as busy.
     */
    private LianMaiLaunchData launchData;//连麦请求
    /**
     * A 45-second timer shared by two uses: setLaunchData(2, …) expires a received request, and
     * setLmUser1 closes an established session. Every setter that settles the request cancels and
     * clears it first.
     */
    private CountDownTimer outTimeTimer;//连麦请求超时

    /**
     * Empty string means no active session; isLianMai and the busy checks in both receive paths
     * depend on this, so reset it to "" rather than null.
     */
    public String lmType = "";
    /**
     * "pkbuy" makes addPkNum report type 1 (any other value reports 0). A non-empty value also
     * lets each status poll refresh pkEndTime, and endPkUI clears it.
     */
    public String pkType = "";
    private PKTimeListener pkTimeListener;
    private CountDownTimer pkPrepareTimer;
    private CountDownTimer pkNumTimer;
    public String lmPusher = "";
    public String pkId = "";
    /**
     * Epoch milliseconds at which the PK ends, taken from the server's endTime. A value of 0 turns
     * off the countdown in updatePkTime.
     */
    public long pkEndTime = 0;

    public AnchorIm(CommonActivity activity) {
        this.activity = activity;
    }

    public boolean isLmAccept() {
        // Do-not-disturb is off only when isMic is exactly 1. switchLm updates this after the
        // server accepts the change, and any other value makes both receive paths reject new
        // requests.
        return liveRoomBean.isMic == 1;
    }

    public boolean isLianMai() {
        return !TextUtils.isEmpty(lmType);
    }

    /**
     * Promotes the pending request's lmUid to lmUid only when a pusher is given and a request is
     * still stored. It then drops the pending request and cancels the 45-second timer so neither
     * expiry path fires later. Passing an empty lmType leaves isLianMai false.
     */
    public void setLmUser(String pusher, ImFromUser fromUser, String lmType) {
        if (!TextUtils.isEmpty(pusher)) {
            if (launchData != null) {
                lmUid = launchData.getLmUid();
            }
        }
        this.lmPusher = pusher;
        this.lmUser = fromUser;
        this.lmType = lmType;
        launchData = null;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
    }
    /**
     * Does the same as setLmUser, then arms a 45-second timer that sends a room close message and
     * calls resetLm when it finishes. A later call to setLmUser, setLmUser1, setLianMaiId or
     * setLaunchData(0, null) cancels that timer.
     */
    public void setLmUser1(String pusher, ImFromUser fromUser, String lmType) {
        if (!TextUtils.isEmpty(pusher)) {
            if (launchData != null) {
                lmUid = launchData.getLmUid();
            }
        }
        this.lmPusher = pusher;
        this.lmUser = fromUser;
        this.lmType = lmType;
        launchData = null;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
        //超时后关闭连麦
        outTimeTimer = new CountDownTimer(45 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                sendCloseLianMaiByRoom();
                resetLm();
            }
        }.start();
    }

    /**
     * 设置连麦ID
     *
     * @param lianMaiId
     */
    public void setLianMaiId(String lianMaiId) {
        // Setting the id also settles any pending request and stops its 45-second expiry, so a
        // late answer with the old lmUid no longer matches.
        this.lianMaiId = lianMaiId;
        launchData = null;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
    }

    /**
     * 设置连麦请求数据
     *
     * @param launchData
     */
    public void setLaunchData(int launchType, LianMaiLaunchData launchData) {
        // Stores the request under a type: 1 when this anchor starts it, 2 when it is received, 0
        // to clear it.
        this.launchType = launchType;
        this.launchData = launchData;
        // Only received requests get the 45-second expiry here. Requests this anchor sends rely on
        // the 15-second lianMaiRequestTimer set up by the launch methods.
        if (launchType == 2 && launchData != null) {
            if (outTimeTimer != null) {
                outTimeTimer.cancel();
            }
            outTimeTimer = new CountDownTimer(45 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    AnchorIm.this.launchType = 0;
                    AnchorIm.this.launchData = null;
                }
            }.start();
        }
        // Clearing cancels the expiry timer but keeps its reference, so a later setLmUser or
        // setLianMaiId may call cancel on it again, which has no further effect.
        if (launchType == 0) {
            AnchorIm.this.launchType = 0;
            AnchorIm.this.launchData = null;
            if (outTimeTimer != null) {
                outTimeTimer.cancel();
            }
        }
    }

    /**
     * Cancels the 15-second timer first, so a timeout cannot deliver a second result after an
     * answer. Code 0 keeps launchData so that a later setLmUser or setPKType can copy its lmUid.
     * For example, an accept calls onBack(0, fromUser, answerData) and leaves the request stored,
     * while a reject with code 2 clears it.
     */
    public void setLaunchResult(int code, Object... objs) {
        if (lianMaiRequestTimer != null) {
            lianMaiRequestTimer.cancel();
            lianMaiRequestTimer = null;
        }
        if (lianMaiRequestCallBack != null) {
            lianMaiRequestCallBack.onBack(code, objs);
        }
        if (code != 0) {
            launchType = 0;
            launchData = null;
        }
    }

    /**
     * Clears the session and PK type but leaves lmUid, pkId and pkEndTime and does not cancel any
     * timer; callers that end a PK also need endPkUI.
     */
    public void resetLm() {
        lmPusher = "";
        lmUser = null;
        lmType = "";
        lianMaiId = "";
        pkType = "";
        launchData = null;
    }

    /**
     * A null argument is stored as "", so later isEmpty and equals checks on pkType never meet
     * null. lmUid is taken from the pending request only when a PK type is being set.
     */
    public void setPKType(String pkType) {
        if (TextUtils.isEmpty(pkType)) {
            this.pkType = "";
        } else {
            this.pkType = pkType;
        }
        if (!TextUtils.isEmpty(pkType)) {
            if (launchData != null) {
                lmUid = launchData.getLmUid();
            }
        }
        launchData = null;
    }

    /**
     * pkId gates both the status polling in updatePkNumTime and addPkNum. While it is empty, both
     * return without a request.
     */
    public void setPkId(String lmLiveId) {
        this.pkId = lmLiveId;
    }

    public void setPkTimeListener(PKTimeListener pkTimeListener) {
        this.pkTimeListener = pkTimeListener;
    }

    /**
     * Calls pkTimeListener without a null check, so the listener must be set first. Any running
     * prepare or poll timer is cancelled so that a restart does not leave two countdowns running.
     */
    public void startQueryPK() {
        pkTimeListener.onStart();
        if (pkPrepareTimer != null) {
            pkPrepareTimer.cancel();
        }
        if (pkNumTimer != null) {
            pkNumTimer.cancel();
        }
        // Ticks every 800 ms over 15 seconds and reports whole seconds by integer division. The
        // first tick at about 15000 ms shows 15, and a tick at 14200 ms shows 14, so some values
        // repeat across ticks.
        pkPrepareTimer = new CountDownTimer(15 * 1000, 800) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pkTimeListener != null) {
                    pkTimeListener.onPrepare((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                pkPrepareTimer = null;
                if (pkTimeListener != null) {
                    pkTimeListener.onPlayGif();
                }
                pKNumTimer();
            }
        }.start();
    }

    /**
     * Polls for up to 1500 seconds, every 800 ms. Each tick refreshes the local countdown and
     * issues one status request. In the shown code, only endPkUI stops the timer early.
     */
    public void pKNumTimer() {
        pkNumTimer = new CountDownTimer(1500 * 1000, 800) {
            @Override
            public void onTick(long millisUntilFinished) {
                updatePkTime();
                updatePkNumTime();
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }
    /**
     * Reports one PK increment to the server unless there is no pkId. It also returns early when
     * the current millisecond count modulo 3 is 2, so only calls landing on remainder 0 or 1 are
     * sent. The response is not examined.
     */
    public void addPkNum(){
        if(TextUtils.isEmpty(pkId)){
            return;
        }
        if(System.currentTimeMillis() % 3 > 1){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("number", liveRoomBean.number);
        params.put("pkId", pkId);
        params.put("type", ("pkbuy".equals(pkType) ? 1 : 0) + "");
        new RxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .addLivePkNum(params)
                , new RxObservableListener<BaseResponse<String>>(null) {
                    @Override
                    public void onNext(BaseResponse<String> responseBase) {
                        super.onNext(responseBase);
                    }

                });
    }

    /**
     * The remaining time is the end time minus now, cast to int milliseconds. For example,
     * pkEndTime 90000 ms in the future gives onTime(90000). At or past the end, endPkUI runs,
     * which also stops the polling that called this method.
     */
    private void updatePkTime() {
        if (pkEndTime > 0) {
            int remain = (int) (pkEndTime - System.currentTimeMillis());
            {
                if (pkTimeListener != null) {
                    if (remain > 0) {
                        pkTimeListener.onTime(remain);
                    } else {
                        endPkUI();
                    }
                }
            }

        }
    }

    /**
     * Clearing pkType before the poll timer stops means any status response still in flight will
     * not re-arm pkEndTime. pkId is left unchanged.
     */
    public void endPkUI() {
        pkType = "";
        pkEndTime = 0;
        if (pkTimeListener != null) {
            pkTimeListener.onEnd();
        }
        if (pkNumTimer != null) {
            pkNumTimer.cancel();
            pkNumTimer = null;
        }
    }

    /**
     * Issues one status request per poll tick. A response with code "0" goes to the listener and
     * is rebroadcast to the room as type 107. While a PK type is still set, it also refreshes
     * pkEndTime from endTime, so server changes to the end time reach the countdown.
     */
    private void updatePkNumTime() {
        if (TextUtils.isEmpty(pkId)) {
            return;
        }
        new RxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getLivePkStatusAnchor(pkId)
                , new RxObservableListener<BaseResponse<LmPkStatusData>>(null) {
                    @Override
                    public void onNext(BaseResponse<LmPkStatusData> response) {
                        super.onNext(response);
                        Log.e("混流返回", ":" + response);
                        if ("0".equals(response.code)) {
                            if (pkTimeListener != null) {
                                pkTimeListener.onData(response.getData());
                                sendLmPkNumToRoom(response.getData());
                                if (!TextUtils.isEmpty(pkType)) {
                                    pkEndTime = Long.parseLong(response.getData().getEndTime());
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Chat-room path, carrying messages from the audience. A message without a remote extension is
     * plain room traffic and goes straight to onRoomMessage.
     */
    @Override
    public void onReceiverRoomMsg(ChatRoomMessage message) throws JSONException {
        if (message.getRemoteExtension() == null) {
            if (messageListener != null) {
                messageListener.onRoomMessage(message);
            }
            return;
        }
        Map<String, Object> extens = message.getRemoteExtension();
        // Concatenating with "" turns a missing type into the text "null", which matches no case
        // and falls through to default.
        String type = "" + extens.get("type");
        ImFromUser fromUser;
        switch (type) {
            // Audience request. Each case first drops a message whose type is missing or not
            // positive, or whose attachment is blank, before parsing the attachment.
            case "101":
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiLaunchData launchData = LianMaiLaunchData.fromAttach(message.getAttachStr().trim());
                // Messages received from the room are marked with pusher "0", P2P ones with "1".
                // Every message this class sends uses "1".
                launchData.setPusher("0");
                fromUser = getFromUser(message, launchData);
                // Not in the room: the request is rejected through the chat room and nothing is
                // stored.
                if (!inRoom) {
                    //不在直播间，回复拒绝
                    LianMaiAnswerData answerData = new LianMaiAnswerData();
                    answerData.setLmUid(launchData.getLmUid());
                    answerData.setLmtype(launchData.getLmtype());
                    answerData.setPusher("1");
                    answerData.setTo(fromUser.getId());
                    answerData.setResult("reject");
                    answerData.setReason("当前对方未在线");
                    answerData.setPullAddress("");
                    answerLianMaiToFans(answerData, null);
                    return;
                }
                //连麦申请
                if (TextUtils.isEmpty(lmType) && this.launchData == null) {
                    if (!isLmAccept()) {
                        //回复拒绝
                        LianMaiAnswerData answerData = new LianMaiAnswerData();
                        answerData.setLmUid(launchData.getLmUid());
                        answerData.setLmtype(launchData.getLmtype());
                        answerData.setPusher("1");
                        answerData.setTo(fromUser.getId());
                        answerData.setResult("reject");
                        answerData.setReason("主播已开启勿扰，期待下次互动");
                        answerData.setPullAddress("");
                        answerLianMaiToFans(answerData, null);
                        return;
                    } else {
                        // The request is stored only when a listener exists. Without one, it is
                        // neither stored nor answered.
                        if (messageListener != null) {
                            setLaunchData(2, launchData);
                            messageListener.onAction(101, fromUser, launchData);
                        }
                    }
                } else {
                    //回复拒绝
                    LianMaiAnswerData answerData = new LianMaiAnswerData();
                    answerData.setLmUid(launchData.getLmUid());
                    answerData.setLmtype(launchData.getLmtype());
                    answerData.setPusher("1");
                    answerData.setTo(fromUser.getId());
                    answerData.setResult("reject");
                    answerData.setReason("主播忙碌中");
                    answerData.setPullAddress("");
                    answerLianMaiToFans(answerData, null);
                }
                break;
            // Close from the room side. The "0" passed to the listener marks the room origin, and
            // the P2P path passes "1".
            case "105":
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                //连麦关闭消息
                LianMaiCloseData closeData = LianMaiCloseData.fromAttach(message.getAttachStr().trim());
                if (messageListener != null) {
                    messageListener.onAction(105, closeData, "0");
                }
                break;
            // A cancel whose lmUid is not the pending request's is ignored. Otherwise the listener
            // is told and the pending request cleared, which also cancels its 45-second expiry.
            case "108"://观众取消连麦
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiCancelData cancelData = LianMaiCancelData.fromAttach(message.getAttachStr().trim());
                if (this.launchData != null && !TextUtils.equals(this.launchData.getLmUid(), cancelData.getLmUid())) {
                    break;
                }
                if (messageListener != null) {
                    messageListener.onAction(108, "1", cancelData.getLmUid());
                }
                setLaunchData(0, null);
                break;
            // An answer settles the pending request only when its lmUid matches. "accept" gives
            // code 0 and any other result gives code 2 with the reason. It is ignored outside the
            // room or while a session is active.
            case "102"://用户应答
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiAnswerData answerData = LianMaiAnswerData.fromAttach(message.getAttachStr().trim());
                answerData.setPusher("0");
                fromUser = getFromUser(message, answerData);
                if (!inRoom) {
                    Log.e("错误", "用户已经在其他连麦了");
                    return;
                }
                if (!TextUtils.isEmpty(lmType)) {
                    Log.e("错误", "用户已经在其他连麦了");
                    return;
                }
                if (this.launchData != null && this.launchData.getLmUid().equals(answerData.getLmUid())) {
                    if ("accept".equals(answerData.getResult())) {
                        setLaunchResult(0, fromUser, answerData);
                    } else {
                        setLaunchResult(2, answerData.getReason());
                    }
                }
                break;
            // Forwarded only when a user is logged in. messageListener is used here without a null
            // check.
            case "103":
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiReturnData returnData = LianMaiReturnData.fromAttach(message.getAttachStr().trim());
                returnData.setPusher("0");
                fromUser = getFromUser(message);
                if (!inRoom) {
                    Log.e("错误", "用户已经在其他连麦了");
                    return;
                }
                if (userBean != null) {
                    messageListener.onAction(103, fromUser, returnData);
                }
                break;
            // PK result. endPkUI runs first so the countdown and polling stop before the result is
            // shown; parsing uses Gson on the raw attachment.
            case "26":
                //PK结果
                endPkUI();
                PkResultBean pkResultBean = new Gson().fromJson(message.getAttachStr().trim(), PkResultBean.class);
                if (pkTimeListener != null && pkResultBean != null) {
                    pkTimeListener.onResult(pkResultBean.getData());
                }
                break;
            // Any other type, including messages with no type value, goes to the listener as an
            // ordinary room message.
            default:
                if (messageListener != null) {
                    messageListener.onRoomMessage(message);
                }
                break;
        }
    }

    /**
     * P2P path, carrying messages from other anchors. Unlike the room path, a message without a
     * remote extension is dropped entirely.
     */
    @Override
    public void onReceiverOwnMsg(IMMessage message) throws JSONException {
        if (message.getRemoteExtension() == null) {
            return;
        }
        Map<String, Object> extens = message.getRemoteExtension();
        String type = "" + extens.get("type");
        ImFromUser fromUser;
        switch (type) {
            // Request from another anchor. Rejections here are sent back over P2P through
            // answerLianMaiToAnchor, not through the room.
            case "101":
                //连麦申请
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiLaunchData launchData = LianMaiLaunchData.fromAttach(message.getAttachStr().trim());
                launchData.setPusher("1");
                fromUser = getFromUser(message, launchData);
                if (!inRoom) {
                    //不在直播间，回复拒绝
                    LianMaiAnswerData answerData = new LianMaiAnswerData();
                    answerData.setLmUid(launchData.getLmUid());
                    answerData.setLmtype(launchData.getLmtype());
                    answerData.setPusher("1");
                    answerData.setTo(fromUser.getId());
                    answerData.setResult("reject");
                    answerData.setReason("当前对方未在线");
                    answerData.setPullAddress("");
                    answerLianMaiToAnchor(answerData, null);
                    return;
                }
                // PK requests may arrive during a session. When idle, only do-not-disturb is
                // checked. When a session exists, only the current partner may send one; for
                // example, with lmUser id "A", a pkbuy request from "A" passes and one from "B" is
                // refused as busy.
                if ("pkbuy".equals(launchData.getLmtype()) || "pkfans".equals(launchData.getLmtype())) {
                    if (TextUtils.isEmpty(lmType)) {
                        if (!isLmAccept()) {
                            //回复拒绝
                            LianMaiAnswerData answerData = new LianMaiAnswerData();
                            answerData.setLmUid(launchData.getLmUid());
                            answerData.setLmtype(launchData.getLmtype());
                            answerData.setPusher("1");
                            answerData.setTo(fromUser.getId());
                            answerData.setResult("reject");
                            answerData.setReason("主播已开启勿扰，期待下次互动");
                            answerData.setPullAddress("");
                            answerLianMaiToAnchor(answerData, null);
                            return;
                        }
                    } else {
                        if (!lmUser.getId().equals(fromUser.getId())) {
                            //回复拒绝
                            LianMaiAnswerData answerData = new LianMaiAnswerData();
                            answerData.setLmUid(launchData.getLmUid());
                            answerData.setLmtype(launchData.getLmtype());
                            answerData.setPusher("1");
                            answerData.setTo(fromUser.getId());
                            answerData.setResult("reject");
                            answerData.setReason("主播忙碌中");
                            answerData.setPullAddress("");
                            answerLianMaiToAnchor(answerData, null);
                            return;
                        }
                    }
                } else {
                    if (!isLmAccept()) {
                        //回复拒绝
                        LianMaiAnswerData answerData = new LianMaiAnswerData();
                        answerData.setLmUid(launchData.getLmUid());
                        answerData.setLmtype(launchData.getLmtype());
                        answerData.setPusher("1");
                        answerData.setTo(fromUser.getId());
                        answerData.setResult("reject");
                        answerData.setReason("主播已开启勿扰，期待下次互动");
                        answerData.setPullAddress("");
                        answerLianMaiToAnchor(answerData, null);
                        return;
                    } else {
                        if (!TextUtils.isEmpty(lmType)) {
                            //回复拒绝
                            LianMaiAnswerData answerData = new LianMaiAnswerData();
                            answerData.setLmUid(launchData.getLmUid());
                            answerData.setLmtype(launchData.getLmtype());
                            answerData.setPusher("1");
                            answerData.setTo(fromUser.getId());
                            answerData.setResult("reject");
                            answerData.setReason("主播忙碌中");
                            answerData.setPullAddress("");
                            answerLianMaiToAnchor(answerData, null);
                            return;
                        }
                    }
                }
                if (this.launchData != null) {
                    //回复拒绝
                    LianMaiAnswerData answerData = new LianMaiAnswerData();
                    answerData.setLmUid(launchData.getLmUid());
                    answerData.setLmtype(launchData.getLmtype());
                    answerData.setPusher("1");
                    answerData.setTo(fromUser.getId());
                    answerData.setResult("reject");
                    answerData.setReason("主播忙碌中");
                    answerData.setPullAddress("");
                    answerLianMaiToAnchor(answerData, null);
                    return;
                }
                // liveType is recorded only on this P2P path. Room requests leave it unchanged.
                if (messageListener != null) {
                    setLaunchData(2, launchData);
                    liveType = launchData.getLianMeiType();
                    messageListener.onAction(101, fromUser, launchData);
                }
                break;
            case "106"://pk开始
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LmPkStartData lmPkStartData = LmPkStartData.fromAttach(message.getAttachStr().trim());
                if (messageListener != null) {
                    messageListener.onAction(106, lmPkStartData);
                }
                break;
            case "105"://关闭连麦
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiCloseData closeData = LianMaiCloseData.fromAttach(message.getAttachStr().trim());
                if (messageListener != null) {
                    messageListener.onAction(105, closeData, "1");
                }
                break;
            case "108"://观众取消连麦
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiCancelData cancelData = LianMaiCancelData.fromAttach(message.getAttachStr().trim());
                if (messageListener != null) {
                    messageListener.onAction(108, "1", cancelData.getLmUid());
                }
                setLaunchData(0, null);
                break;
            // Besides the lmUid match, the answer must be addressed to the logged-in member's
            // memberId, so answers meant for others are ignored.
            case "102":
                //连麦应答
                if (message.getRemoteExtension().get("type") == null) {
                    return;
                }
                if (Long.parseLong(message.getRemoteExtension().get("type").toString()) <= 0
                        || TextUtils.isEmpty(message.getAttachStr().trim())) {
                    return;
                }
                LianMaiAnswerData answerData = LianMaiAnswerData.fromAttach(message.getAttachStr().trim());
                answerData.setPusher("1");
                fromUser = getFromUser(message, answerData);
                if (userBean != null && userBean.memberId.equals(answerData.getTo())) {
                    if (this.launchData != null && this.launchData.getLmUid().equals(answerData.getLmUid())) {
                        if ("accept".equals(answerData.getResult())) {
                            setLaunchResult(0, fromUser, answerData);
                        } else {
                            setLaunchResult(2, answerData.getReason());
                        }
                    }
                }
                break;
            default:
                if (messageListener != null) {
                    messageListener.onP2PMessage(message);
                }
                break;
        }
    }

    /**
     * Sets the user that sendSpeek and the 102 and 103 handlers require.
     */
    public void login(UserBean user) {
        userBean = user;
    }


    /**
     * 请求取消连麦
     *
     * @param isRoom 发送到直播间或指定用户
     */
    public void sendCanalLianMai(boolean isRoom) {
        if (lianMaiRequestTimer != null) {
            lianMaiRequestTimer.cancel();
            lianMaiRequestTimer = null;
        }
        lianMaiRequestCallBack = null;
        if (launchData == null) {
            return;
        }
        LianMaiCancelData cancelData = new LianMaiCancelData();
        cancelData.setLmUid(launchData.getLmUid());
        cancelData.setLmtype(launchData.getLmtype());
        cancelData.setPusher("1");
        // Room cancels go to the whole chat room. P2P cancels go to the launch target stored in
        // launchData.
        if (isRoom) {
            ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, cancelData.getMsgAttachment(108));
            roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(108));
            sendMsgToRoom(roomMessage);
        } else {
            IMMessage message = MessageBuilder.createCustomMessage(launchData.getTo(), SessionTypeEnum.P2P, cancelData.getMsgAttachment(108));
            message.setRemoteExtension(RemoteTools.getRemoteExtension(108));
            sendMsgToPersonal(message);
        }
        launchType = 0;
        launchData = null;
    }

    /**
     * 向主播发起连麦
     *
     * @param liveType
     * @param launchData
     * @param callback
     */
    public void launchLianMaiToAnchor(String liveType, LianMaiLaunchData launchData, CallBack callback) {
        if (this.launchData != null) {
            ToastLibUtils.show("请求中响应中请稍后");
            return;
        }
        this.liveType = liveType;
        setLaunchData(1, launchData);
        lianMaiRequestCallBack = callback;
        // The 10-second tick interval is irrelevant because onTick is empty; only the 15-second
        // finish matters, and it reports code 2 as a timeout.
        lianMaiRequestTimer = new CountDownTimer(15 * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setLaunchResult(2, "超时未接听，连麦已取消");
            }
        }.start();
        // The current time in milliseconds, as text, serves as the request id that the answer must
        // echo.
        launchData.setLmUid(System.currentTimeMillis() + "");
        launchData.setPusher("1");
        IMMessage message = MessageBuilder.createCustomMessage(launchData.getTo(), SessionTypeEnum.P2P, launchData.getMsgAttachment(101));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(101));
        message.setContent("【直播推送消息，请前往直播间查看】");
        // The send result is reported only on failure; success waits for a 102 answer or the
        // timeout.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                setLaunchResult(2, "您的网络异常，请稍后重试");
            }

            @Override
            public void onException(Throwable exception) {
                setLaunchResult(2, "您的网络异常，请稍后重试");
            }
        });
    }

    /**
     * 响应连麦
     *
     * @param answerData
     * @param back
     */
    public void answerLianMaiToFans(LianMaiAnswerData answerData, CallBack back) {
        // The pusher is always overwritten with "1". The answer goes to the whole chat room, and
        // the target is identified by the to field inside the attachment. Send results are
        // ignored.
        answerData.setPusher("1");
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, answerData.getMsgAttachment(102));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(102));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发送PK开始信息
     *
     * @param lmType
     * @param pkId
     */

    public void sendPKStartToAnchor(String lmType, String pkId) {
        // Sent P2P to the current partner, so lmUser must be set first. The PK id and a send
        // timestamp travel in the type 106 attachment.
        LmPkStartData data = new LmPkStartData();
        data.setLmtype(lmType);
        data.setPkid(pkId);
        data.setPusher("1");
        data.setTimestamp("" + System.currentTimeMillis());
        IMMessage message = MessageBuilder.createCustomMessage(lmUser.id, SessionTypeEnum.P2P, data.getMsgAttachment(106));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(106));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 响应连麦
     *
     * @param answerData
     * @param back
     */
    public void answerLianMaiToAnchor(LianMaiAnswerData answerData, CallBack back) {
        // Sent P2P to the id in the answer's to field. The receiving anchor matches it against its
        // own pending request by lmUid.
        answerData.setPusher("1");
        IMMessage message = MessageBuilder.createCustomMessage(answerData.getTo(), SessionTypeEnum.P2P, answerData.getMsgAttachment(102));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(102));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发起连麦
     *
     * @param launchData
     * @param callback
     */
    public void launchLianMaiToFans(LianMaiLaunchData launchData, CallBack callback) {
        // Same flow as launchLianMaiToAnchor, but delivered through the chat room. A send failure
        // reports code 1 rather than 2, and liveType is not updated.
        if (this.launchData != null) {
            ToastLibUtils.show("请求中响应中请稍后");
            return;
        }
        setLaunchData(1, launchData);
        lianMaiRequestCallBack = callback;
        lianMaiRequestTimer = new CountDownTimer(15 * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setLaunchResult(2, "超时未接听，连麦已取消");
            }
        }.start();
        launchData.setLmUid(System.currentTimeMillis() + "");
        launchData.setPusher("1");
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, launchData.getMsgAttachment(101));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(101));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                setLaunchResult(1, "您的网络异常，请稍后重试");
            }

            @Override
            public void onException(Throwable exception) {
                setLaunchResult(1, "您的网络异常，请稍后重试");
            }
        });
    }

    /**
     * Broadcasts a type 104 status attachment to the room; send results are ignored.
     */
    public void sendLianMaiStatus(LianMaiStatusData statusData) {
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, statusData.getMsgAttachment(104));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(104));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 切换连麦开关（勿扰模式）
     *
     * @param isAccept 1-开启连麦；其他-勿扰模式
     */
    public void sendLianMaiSwitch(String isAccept) {
        // Carries the isMic value and the room number so viewers can update their do-not-disturb
        // state. switchLm calls it only after the server has accepted the change.
        LmAnchorSwitchData anchorSwitchData = new LmAnchorSwitchData();
        anchorSwitchData.setIsMic(isAccept);
        anchorSwitchData.setLiveNumber(liveRoomBean.number);
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, anchorSwitchData.getMsgAttachment(109));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(109));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    /**
     * 关闭连麦的消息
     */
    public void sendCloseLianMaiByRoom() {
        // Uses lmUid, promoted from the accepted request, rather than lianMaiId. The 45-second
        // timer from setLmUser1 calls this before resetLm.
        LianMaiCloseData closeData = new LianMaiCloseData();
        closeData.setPusher("1");
        closeData.setLmUid(lmUid + "");
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, closeData.getMsgAttachment(105));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(105));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 关闭连麦的消息
     */
    public void sendCloseLianMaiByOwn() {
        // P2P counterpart of sendCloseLianMaiByRoom, addressed to the current partner; lmUser must
        // be set.
        LianMaiCloseData closeData = new LianMaiCloseData();
        closeData.setPusher("1");
        closeData.setLmUid(lmUid + "");
        IMMessage message = MessageBuilder.createCustomMessage(lmUser.id, SessionTypeEnum.P2P, closeData.getMsgAttachment(105));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(105));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发送PK开始信息
     *
     * @param lmType
     * @param pkId
     */
    public void sendPKStartToRoom(String lmType, String pkId) {
        // Room counterpart of sendPKStartToAnchor, with the same attachment fields.
        LmPkStartData data = new LmPkStartData();
        data.setLmtype(lmType);
        data.setPkid(pkId);
        data.setPusher("1");
        data.setTimestamp("" + System.currentTimeMillis());
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, data.getMsgAttachment(106));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(106));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Called on every successful status poll, so during a PK the room receives a type 107 update
     * about every 800 ms.
     */
    public void sendLmPkNumToRoom(LmPkStatusData lmPkNumData) {
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, lmPkNumData.getMsgAttachment(107));
        roomMessage.setRemoteExtension(RemoteTools.getRemoteExtension(107));
        roomMessage.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Silently does nothing when no user is logged in. The extension marks the message as type "0"
     * with the sender's nickname and a paid-member flag "1" or "0". The callback runs only on
     * success, with the sent message, so the caller can show it locally.
     */
    public void sendSpeek(String message, CallBack callBack) {
        if (userBean == null) {
            return;
        }
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, message);
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("pusher", "1");
        map.put("name", userBean.getNickname());
        map.put("members", userBean.paidMember ? "1" : "0");
        roomMessage.setRemoteExtension(map);
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (callBack != null) {
                    callBack.onBack(0, roomMessage);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发送消息到直播间
     *
     * @param message
     */
    public void sendMsgToRoom(ChatRoomMessage message) {
        // Overwrites any content the caller set with the fixed push text before sending.
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 发送消息给指定用户
     *
     * @param message
     */
    public void sendMsgToPersonal(IMMessage message) {
        // Also overwrites the content with the fixed push text; send results are ignored.
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 接口切换勿扰模式
     *
     * @param code
     */
    public void switchLm(int code) {
        // The server is updated first, and local isMic changes only on a "0" response before the
        // room is told. For example, code 1 sets isMic to 1, makes isLmAccept true and broadcasts
        // "1". On any failure, a toast is shown and the state is left as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("number", liveRoomBean.number);
        params.put("isMic", code);
        new RxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class)
                        .roomEdit(params)
                , new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<LiveRoomBean> responseBase) {
                        super.onNext(responseBase);
                        if ("0".equals(responseBase.getCode())) {
                            liveRoomBean.isMic = code;
                            sendLianMaiSwitch(code + "");
                        } else {
                            ToastLibUtils.show("操作失败");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                        super.onNetError(e);
                        ToastLibUtils.show("操作失败");
                    }
                });
    }

    /**
     * Callbacks arrive in this order: onStart once, onPrepare on each prepare tick, onPlayGif,
     * then onTime and onData per poll tick, then onEnd. onResult follows when a type 26 room
     * message arrives.
     */
    public interface PKTimeListener {
        void onStart();

        void onPrepare(int time);

        void onPlayGif();

        void onEnd();

        void onTime(int time);

        void onData(LmPkStatusData lmPkStatusData);

        void onResult(PkResultBean.DataBean pkResultBean);
    }

}
