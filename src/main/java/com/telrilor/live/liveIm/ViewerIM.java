/*
 * Handles the viewer side of lianmai and pk signalling over NetEase NIM chat-room and P2P custom
 * messages. onReceiverRoomMsg dispatches each incoming room message by the "type" key of its
 * remote extension. The launch, answer, return, close and cancel methods build and send the
 * matching outgoing messages. A pending request is held in launchData and launchType (1 when this
 * viewer sent it, 2 when it received it). That request is cleared by a reply, a cancel, setLmUser,
 * setLianMaiId or a timer. Pk countdowns run on two CountDownTimers that feed pkTimeListener until
 * endPkUI stops them.
 */
package com.telrilor.live.liveIm;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiCancelData;
import com.telrilor.live.bean.LianMaiCloseData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiReturnData;
import com.telrilor.live.bean.LianMaiStatusData;
import com.telrilor.live.bean.LmAnchorSwitchData;
import com.telrilor.live.bean.LmPkStartData;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.PkResultBean;
import com.telrilor.live.dailog.LiveRoomCouponDialogFragment;
import com.telrilor.live.utils.LiveConstants;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ViewerIM extends BaseImManager {
    /**
     * Bounds how long an outgoing request waits for a 102 answer; setLaunchResult,
     * sendCanalLianMai and its own finish all stop it.
     */
    private CountDownTimer lianMaiRequestTimer;
    /**
     * Receives the outcome of the request sent by launchLianMaiToAnchor through setLaunchResult;
     * it is never reset there, so a later setLaunchResult still reaches it unless sendCanalLianMai
     * cleared it.
     */
    private BaseImManager.CallBack lianMaiRequestCallBack;

    /**
     * Expires a received invitation (launchType 2) after 45 seconds; setLmUser, setLianMaiId and
     * setLaunchData(0, …) cancel it earlier.
     */
    private CountDownTimer outTimeTimer;
    /**
     * Non-null while a request is pending in either direction; launchLianMaiToAnchor refuses a new
     * request and case 101 rejects incoming invitations while it is set.
     */
    public LianMaiLaunchData launchData;
    /**
     * 0 means nothing pending, 1 means this viewer launched the request and 2 means it received
     * one; only 2 starts the 45-second expiry.
     */
    private int launchType;
    /**
     * Starts true; when false, every incoming invitation addressed to this user is answered with a
     * reject.
     */
    private boolean lmAccept = true;
    /**
     * Holds the most recently constructed instance, overwritten by each new ViewerIM.
     */
    public static ViewerIM lastViewerIM;
    /**
     * lmType is the marker of an active session: while it is non-empty, case 101 rejects new
     * invitations and case 102 ignores answers; resetLm and setLmUser reset these strings.
     */
    public String lianMaiId = "", lmType = "", pkType = "", lmPusher = "";
    /**
     * lmUid is copied from launchData in setLmUser and later sent in the close message; pkId is
     * only stored by setPkId.
     */
    public String lmUid, pkId = "";
    /**
     * Compared against System.currentTimeMillis() in updatePkTime, so it is treated as epoch
     * milliseconds; 0 means no end time is known and suppresses updates.
     */
    public long pkEndTime = 0;//pk 结束时间
    public ImFromUser lmUser;
    /**
     * pkPrepareTimer runs the optional prepare phase and then hands over to pkNumTimer, which
     * drives the remaining-time display.
     */
    private CountDownTimer pkPrepareTimer, pkNumTimer;
    /**
     * Set by setPkTimeListener and detached in case 26 before delivering the result, so a second
     * result message reaches no one.
     */
    private AnchorIm.PKTimeListener pkTimeListener;
    /**
     * Weak, so this manager does not keep a finished activity alive; every use must handle get()
     * returning null.
     */
    private WeakReference<LiveActivity> activityWeakReference;

    public ViewerIM(LiveActivity activity) {
        super();
        // Registering here means the static reference always points at the latest viewer manager,
        // not necessarily one still in use.
        lastViewerIM = this;
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Messages with no remote extension and unmatched types go to messageListener.onRoomMessage;
     * the numbered types are handled here and not forwarded to it.
     */
    @Override
    public void onReceiverRoomMsg(ChatRoomMessage message) throws JSONException {
        if (message.getRemoteExtension() != null) {
            // The "" + prefix turns a missing type into the string "null", which falls to default
            // instead of throwing.
            switch ("" + message.getRemoteExtension().get("type")) {
                case "30":
                    try {
                        LiveActivity activity = activityWeakReference.get();
                        // The coupon dialog is shown only for a live, unfinishing activity and a
                        // logged-in user; any exception is printed and swallowed so the
                        // fall-through below still runs.
                        if (activity != null && !activity.isFinishing() && GlobalUser.INSTANCE.isLogin()) {
                            LiveRoomCouponDialogFragment fragment = new LiveRoomCouponDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
                            fragment.setArguments(bundle);
                            fragment.showAllowingStateLoss(activity.getSupportFragmentManager(), "LiveRoomCouponDialogFragment");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //不中断，继续按 101 连麦邀请处理
                case "101":
                    // A matched case label is numeric and positive, so the parse always succeeds
                    // and the real filter is a non-empty attachment; for type 30 the same
                    // attachment is then parsed as launch data.
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LianMaiLaunchData data = LianMaiLaunchData.fromAttach(message.getAttachStr().trim());
                        ImFromUser fromUser = getFromUser(message, data);
                        // Only invitations whose "to" equals this user's memberId are handled; all
                        // others are ignored silently.
                        if (userBean != null && userBean.memberId.equals(data.getTo())) {
                            // The three reject branches differ only in their reason text: not in
                            // room, not accepting, or already busy with a session or pending
                            // request.
                            if (!inRoom) {
                                //回复主播不在房间
                                LianMaiAnswerData answer = new LianMaiAnswerData();
                                answer.setLmUid(data.getLmUid());
                                answer.setLmtype(data.getLmtype());
                                answer.setPusher("0");
                                answer.setTo(fromUser.getId());
                                answer.setResult("reject");
                                answer.setReason("当前对方未在线");
                                answer.setPullAddress("");
                                answerLianMaiToAnchor(answer, null);
                            } else if (!isLmAccept()) {
                                //拒绝连麦
                                LianMaiAnswerData answer = new LianMaiAnswerData();
                                answer.setLmUid(data.getLmUid());
                                answer.setLmtype(data.getLmtype());
                                answer.setPusher("0");
                                answer.setTo(fromUser.getId());
                                answer.setResult("reject");
                                answer.setReason("当前对方拒绝了您的连麦");
                                answer.setPullAddress("");
                                answerLianMaiToAnchor(answer, null);
                            } else if (!TextUtils.isEmpty(lmType) || launchData != null) {
                                LianMaiAnswerData answer = new LianMaiAnswerData();
                                answer.setLmUid(data.getLmUid());
                                answer.setLmtype(data.getLmtype());
                                answer.setPusher("0");
                                answer.setTo(fromUser.getId());
                                answer.setResult("reject");
                                answer.setReason("当前对方正在连麦");
                                answer.setPullAddress("");
                                answerLianMaiToAnchor(answer, null);
                            } else if (messageListener != null) {
                                setLaunchData(2, data);
                                messageListener.onAction(101, fromUser, data);
                            }
                        }
                    }
                    break;
                // Answer to this viewer's own request: accepted results go through setLaunchResult
                // with code 0 and the sender and data, any other result with code 2 and its
                // reason.
                case "102":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LianMaiAnswerData data = LianMaiAnswerData.fromAttach(message.getAttachStr().trim());
                        data.setPusher("0");
                        ImFromUser fromUser = getFromUser(message, data);
                        if (userBean != null && userBean.memberId.equals(data.getTo())) {
                            // An answer that arrives while not in the room or already in a session
                            // is only logged.
                            if (!inRoom) {
                                Log.e("错误", "用户已经在其他连麦了");
                            } else if (!TextUtils.isEmpty(lmType)) {
                                Log.e("错误", "用户已经应答在其他连麦了");
                            } else {
                                // The lmUid must match the one stamped in launchLianMaiToAnchor,
                                // so an answer to an older or cancelled request is dropped.
                                if (launchData != null && launchData.getLmUid().equals(data.getLmUid())) {
                                    // For example, result "accept" gives setLaunchResult(0,
                                    // fromUser, data) and keeps launchData; "reject" gives
                                    // setLaunchResult(2, reason) and clears it.
                                    if ("accept".equals(data.getResult())) {
                                        setLaunchResult(0, fromUser, data);
                                    } else {
                                        setLaunchResult(2, data.getReason());
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "103":
                    break;
                // Status and close messages are parsed and passed to messageListener under their
                // own type numbers with no local state change.
                case "104":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LianMaiStatusData data = LianMaiStatusData.fromAttach(message.getAttachStr().trim());
                        if (messageListener != null) {
                            messageListener.onAction(104, data);
                        }
                    }
                    break;
                case "105":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LianMaiCloseData data = LianMaiCloseData.fromAttach(message.getAttachStr().trim());
                        if (messageListener != null) {
                            messageListener.onAction(105, data);
                        }
                    }
                    break;
                // Pk start data is only forwarded; the pk timers are started elsewhere through
                // startQueryPK.
                case "106":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LmPkStartData data = LmPkStartData.fromAttach(message.getAttachStr().trim());
                        if (messageListener != null) {
                            messageListener.onAction(106, data);
                        }
                    }
                    break;
                // While a pk is active (pkType set) and a listener exists, the update goes to
                // pkTimeListener; otherwise it falls back to messageListener as 107.
                case "107":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LmPkStatusData d = LmPkStatusData.fromAttach(message.getAttachStr().trim());
                        if (!TextUtils.isEmpty(pkType) && pkTimeListener != null) {
                            if (!TextUtils.isEmpty(pkType)) {
                                //pk 结束时间
                                try {
                                    // An end time of, say, now + 60000 makes updatePkTime report
                                    // about 60000 ms on its next tick.
                                    pkEndTime = Long.parseLong(d.getEndTime());
                                } catch (NumberFormatException e) {
                                    Log.e("错误", "pk 结束时间格式错误");
                                    // Leaves the switch, so a malformed end time also skips onData
                                    // and keeps the previous pkEndTime.
                                    break;
                                }
                            }
                            pkTimeListener.onData(d);
                        } else if (messageListener != null) {
                            messageListener.onAction(107, d);
                        }
                    }
                    break;
                case "108":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LianMaiCancelData data = LianMaiCancelData.fromAttach(message.getAttachStr().trim());
                        if (launchData != null && !TextUtils.equals(launchData.getLmUid(), data.getLmUid())) {
                            break;
                        }
                        if (messageListener != null) {
                            // Reports the cancel with "0" and the request's lmUid, then clears the
                            // pending request whether or not a listener exists.
                            messageListener.onAction(108, "0", data.getLmUid());
                        }
                        setLaunchData(0, null);
                    }
                    break;
                case "109":
                    if (message.getRemoteExtension().get("type") != null
                            && Long.parseLong(message.getRemoteExtension().get("type").toString()) > 0
                            && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                        LmAnchorSwitchData data = LmAnchorSwitchData.fromAttach(message.getAttachStr().trim());
                        // Any value other than "1", including null, sets isMic to 0.
                        liveRoomBean.isMic = "1".equals(data.getIsMic()) ? 1 : 0;
                    }
                    break;
                // Pk result: the countdown UI is ended before parsing, so even a malformed result
                // stops the timers and calls onEnd.
                case "26":
                    //PK结束

                    endPkUI();
                    PkResultBean pkResultBean;
                    try {
                        // A JSON syntax error becomes null and is logged; a null parse result
                        // takes the same path.
                        pkResultBean = new Gson().fromJson(message.getAttachStr().trim(), PkResultBean.class);
                    } catch (JsonSyntaxException e) {
                        pkResultBean = null;
                    }
                    if (pkResultBean == null) {
                        Log.e("错误", "PK结果数据格式错误");
                        break;
                    }
                    // The listener is read into a local and the field cleared before onResult, so
                    // a callback that sets a new listener is not overwritten.
                    AnchorIm.PKTimeListener listener = pkTimeListener;
                    if (listener != null) {
                        pkTimeListener = null;
                        listener.onResult(pkResultBean.getData());
                    }
                    break;

                // Types 30 and 101–109 are consumed above even when nothing is done, such as 103;
                // only other types reach onRoomMessage.
                default:
                    if (messageListener != null) {
                        messageListener.onRoomMessage(message);
                    }
            }
        } else if (messageListener != null) {
            messageListener.onRoomMessage(message);
        }
    }

    /**
     * Person-to-person messages are ignored by the viewer.
     */
    @Override
    public void onReceiverOwnMsg(IMMessage message) throws JSONException {
    }

    public boolean isLmAccept() {
        return lmAccept;
    }

    public void setLmAccept(boolean lmAccept) {
        this.lmAccept = lmAccept;
    }

    /**
     * Marks a session as established: lmUid is kept from the pending request only when a pusher is
     * given, then the pending request and its expiry are cleared.
     */
    public void setLmUser(String lmPusher, ImFromUser lmUser, String lmType) {
        if (!TextUtils.isEmpty(lmPusher) && launchData != null) {
            lmUid = launchData.getLmUid();
        }
        this.lmPusher = lmPusher;
        this.lmUser = lmUser;
        this.lmType = lmType;
        // Clearing launchData here stops it from counting as pending, so later invitations are
        // judged only by lmType.
        launchData = null;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
    }

    /**
     * Like setLmUser, this ends the pending request and its 45-second expiry.
     */
    public void setLianMaiId(String id) {
        this.lianMaiId = id;
        launchData = null;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
    }

    /**
     * Type 2 with data arms the expiry; type 0 clears the request and cancels the expiry; type 1
     * stores the values. Any earlier expiry is cancelled first.
     */
    public void setLaunchData(int type, LianMaiLaunchData data) {
        launchType = type;
        launchData = data;
        if (outTimeTimer != null) {
            outTimeTimer.cancel();
            outTimeTimer = null;
        }
        if (launchType == 2 && launchData != null) {
            // After 45 seconds the invitation is dropped locally without any reply or listener
            // call.
            outTimeTimer = new CountDownTimer(45 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    launchType = 0;
                    launchData = null;
                }
            };
            outTimeTimer.start();
        }
        // Type 0 ignores the data argument and always ends with launchData null.
        if (launchType == 0) {
            launchType = 0;
            launchData = null;
            if (outTimeTimer != null) {
                outTimeTimer.cancel();
            }
        }
    }

    /**
     * Single exit for an outgoing request: code 0 is an accept, 1 a send failure, 2 a reject or
     * timeout; it stops the 15-second timer first so it cannot fire again.
     */
    public void setLaunchResult(int errCode, Object... arg0) {
        if (lianMaiRequestTimer != null) {
            lianMaiRequestTimer.cancel();
            lianMaiRequestTimer = null;
        }
        if (lianMaiRequestCallBack != null) {
            lianMaiRequestCallBack.onBack(errCode, arg0);
        }
        // On success the pending data is kept so setLmUser can still copy its lmUid.
        if (errCode != 0) {
            launchType = 0;
            launchData = null;
        }
    }

    /**
     * Clears session and pk strings and the pending request, but leaves lmUid, pkId, pkEndTime,
     * lmAccept and any running timer as they are.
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
     * Normalises null to "", so the TextUtils.isEmpty checks elsewhere work the same for both.
     */
    public void setPKType(String pkType) {
        if (TextUtils.isEmpty(pkType)) {
            this.pkType = "";
        } else {
            this.pkType = pkType;
        }
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPkTimeListener(AnchorIm.PKTimeListener pkTimeListener) {
        this.pkTimeListener = pkTimeListener;
    }

    /**
     * Requires setPkTimeListener first, because onStart is called on the listener without a null
     * check.
     */
    public void startQueryPK(boolean isPrepare) {
        pkEndTime = 0;
        // pkEndTime is reset before the timers restart, so no time is reported until a 107 update
        // supplies a new end time.
        pkTimeListener.onStart();
        if (pkPrepareTimer != null) {
            pkPrepareTimer.cancel();
        }
        if (pkNumTimer != null) {
            pkNumTimer.cancel();
        }
        // With isPrepare, onPrepare gets whole seconds every 800 ms, for example 14999 ms gives
        // 14, then onPlayGif fires and the main countdown starts; without it the countdown starts
        // at once.
        if (isPrepare) {
            //有15秒的准备时间
            pkPrepareTimer = new CountDownTimer(15000, 800) {
                @Override
                public void onTick(long l) {
                    if (pkTimeListener != null)
                        pkTimeListener.onPrepare((int) (l / 1000));
                }

                @Override
                public void onFinish() {
                    // Nulling the field before starting the next timer marks the prepare phase as
                    // over.
                    pkPrepareTimer = null;
                    if (pkTimeListener != null)
                        pkTimeListener.onPlayGif();
                    pKNumTimer();
                }
            };
            pkPrepareTimer.start();
        } else {
            //定时器
            pKNumTimer();
        }
    }

    /**
     * Runs for up to 1,500,000 ms (25 minutes), calling updatePkTime every 800 ms; it normally
     * stops earlier through endPkUI.
     */
    public void pKNumTimer() {
        pkNumTimer = new CountDownTimer(1500000, 800) {
            @Override
            public void onTick(long l) {
                //更新倒计时
                updatePkTime();
            }

            @Override
            public void onFinish() {
            }
        };
        pkNumTimer.start();
    }

    /**
     * Does nothing until a 107 update has set pkEndTime, and only reports while a listener is set.
     */
    private void updatePkTime() {
        if (pkEndTime > 0) {
            // The difference is cast to int, which holds about 24 days of milliseconds.
            int time = (int) (pkEndTime - System.currentTimeMillis());
            if (pkTimeListener != null) {
                // For example, pkEndTime 5000 ms ahead gives onTime(5000); once the end time has
                // passed, the pk UI is ended.
                if (time > 0) {
                    pkTimeListener.onTime(time);
                } else {
                    endPkUI();
                }
            }
        }
    }

    /**
     * Shared by the time-out path and case 26: it clears pkType so 107 updates go to
     * messageListener again, and it stops only the main countdown, not the prepare timer.
     */
    public void endPkUI() {
        pkType = "";
        if (pkTimeListener != null) {
            pkTimeListener.onEnd();
        }
        if (pkNumTimer != null) {
            pkNumTimer.cancel();
            pkNumTimer = null;
        }
        pkEndTime = 0;
    }

    /**
     * Requires a pending request in launchData, and for the P2P path a set lmUser; the message
     * uses the pending request's lmUid and lmtype.
     */
    public void sendCanalLianMai(boolean isSendByRoom) {//给主播取消连麦 或者在等待是自己取消

        if (lianMaiRequestTimer != null) {
            lianMaiRequestTimer.cancel();
            lianMaiRequestTimer = null;
        }
        // Dropping the callback means this cancel is not reported back to the launcher through
        // setLaunchResult.
        lianMaiRequestCallBack = null;
        LianMaiCancelData data = new LianMaiCancelData();
        data.setLmUid(launchData.getLmUid());
        data.setLmtype(launchData.getLmtype());
        data.setPusher("0");
        // Room mode reaches everyone in the chat room; otherwise the cancel goes only to lmUser as
        // a P2P message.
        if (isSendByRoom) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, data.getMsgAttachment(108));
            message.setRemoteExtension(RemoteTools.getRemoteExtension(108));
            sendMsgToRoom(message);
        } else {
            IMMessage message = MessageBuilder.createCustomMessage(lmUser.id, SessionTypeEnum.P2P, data.getMsgAttachment(108));
            message.setRemoteExtension(RemoteTools.getRemoteExtension(108));
            sendMsgToPersonal(message);
        }
        // The pending request is cleared locally right after the send is started, without waiting
        // for its result.
        launchType = 0;
        launchData = null;
    }


    /**
     * Only one request may be pending; the launchData argument becomes the pending request and is
     * also the object stamped and sent below.
     */
    public void launchLianMaiToAnchor(LianMaiLaunchData launchData, BaseImManager.CallBack callBack) {
        if (this.launchData != null) {
            ToastLibUtils.show("请求中响应中请稍后");
            return;
        }
        // setLaunchData keeps this same object, so the lmUid set a few lines below is the one case
        // 102 compares against.
        setLaunchData(1, launchData);
        lianMaiRequestCallBack = callBack;
        // The 10-second tick interval does nothing; only onFinish matters, ending the request with
        // code 2 after 15 seconds if no answer arrived.
        lianMaiRequestTimer = new CountDownTimer(15 * 1000, 10 * 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                setLaunchResult(2, "超时未接听，连麦已取消");
            }
        };
        lianMaiRequestTimer.start();
        // The current time in milliseconds, as a string, identifies this request in the answer and
        // cancel messages.
        launchData.setLmUid(System.currentTimeMillis() + "");
        launchData.setPusher("0");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, launchData.getMsgAttachment(101));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(101));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            // A failed send or an exception ends the request with code 1 and clears it, which also
            // stops the timeout.
            @Override
            public void onFailed(int code) {
                ViewerIM.this.setLaunchResult(1, "您的网络异常，请稍后重试");
            }

            @Override
            public void onException(Throwable exception) {
                ViewerIM.this.setLaunchResult(1, "您的网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends a 102 answer to the room with pusher forced to "0"; the optional callback gets 0 on
     * success and 1 on failure or exception.
     */
    public void answerLianMaiToAnchor(LianMaiAnswerData answer, BaseImManager.CallBack callBack) {
        answer.setPusher("0");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, answer.getMsgAttachment(102));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(102));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (callBack != null) {
                    callBack.onBack(0, "成功");
                }
            }

            @Override
            public void onFailed(int code) {
                if (callBack != null) {
                    callBack.onBack(1, "失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callBack != null) {
                    callBack.onBack(1, "失败");
                }
            }
        });
    }

    /**
     * Same send pattern as the answer, using type 103; the viewer's own handler treats 103 as a
     * no-op.
     */
    public void returnLianMaiToAnchor(LianMaiReturnData returnData, BaseImManager.CallBack callBack) {
        returnData.setPusher("0");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, returnData.getMsgAttachment(103));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(103));
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (callBack != null) {
                    callBack.onBack(0, "成功");
                }
            }

            @Override
            public void onFailed(int code) {
                if (callBack != null) {
                    callBack.onBack(1, "失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callBack != null) {
                    callBack.onBack(1, "失败");
                }
            }
        });
    }

    /**
     * Announces the end of the session to the room using the lmUid stored by setLmUser; send
     * results are ignored.
     */
    public void sendCloseLianMaiByRoom() {
        LianMaiCloseData data = new LianMaiCloseData();
        data.setPusher("0");
        data.setLmUid(lmUid + "");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveRoomBean.chatId, data.getMsgAttachment(105));
        message.setRemoteExtension(RemoteTools.getRemoteExtension(105));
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
     * Fire-and-forget send that also overwrites the message content with the fixed notice text
     * used by the other senders.
     */
    public void sendMsgToRoom(ChatRoomMessage message) {
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * P2P counterpart of sendMsgToRoom through MsgService, also ignoring the result.
     */
    public void sendMsgToPersonal(IMMessage message) {
        message.setContent("【直播推送消息，请前往直播间查看】");
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

}
