/*
 * Handles chat-room messages for a live-stream room and updates this layout's overlays, lottery
 * state, ads, comment input, gifts, chat list and playback to match. doReceiveMessage drops
 * messages from other rooms and, when the remote extension "type" is positive, parses the
 * attachment's "data" object. It then switches on that type as a string, and each case reads its
 * own keys from the parsed object. Several fields carry state between messages: the lottery
 * fields, roomNoChat (which gates the per-user mute case), the pmTimerPush countdown, the hintMess
 * queue and the chatRoomMessages list behind mAdapter. liveRoomBean, accountInfo, activity, the
 * presenter and the views must be set before messages arrive, because any exception during
 * handling is caught and printed, which silently drops the message.
 */
package com.telrilor.live.widget;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveChatListAdapter;
import com.telrilor.live.bean.GiftMsg;
import com.telrilor.live.bean.LiveDataResponseBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.widget.view.FullPlayView;
import com.telrilor.live.widget.view.GiftBoxView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * One instance acts as click listener, input-dialog sender, presenter view and follow callback, so
 * the presenter and the dialogs hand their results back to this same layout.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener,  Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {

    //必需组件
    private ImageView mhImage;
    /**
     * Shown when a type 16 message pauses the stream, and hidden again by types 15 and 17.
     */
    private ImageView liveBgImage;


    private RelativeLayout mcLayout;

    /**
     * The left, right and top ad images are picked by the message "type" values "0", "1" and "2"
     * in cases 8 and 13, and case 12 hides all three.
     */
    private ImageView leftggImage;
    private ImageView rightggImage;
    private ImageView topggImage;

    private RoundConstraintLayout liveSummaryData;
    private RoundConstraintLayout liveTopProductDate;

    /**
     * Marquee bar shown by types 6 and 14; only type 6 hides it through its own countdown.
     */
    private LinearLayout pmLayout;
    private TextView joinChatRoom;
    private LiveMarqueeTextView liveMarqueeTextView;
    /**
     * Comment entry whose hint text and enabled state are rewritten by types 9 and 10.
     */
    private TextView ediText;

    /**
     * Lottery entry, shown by type 4 and hidden five minutes after a type 5 or 29 result.
     */
    private LinearLayout luckImage;


    private LinearLayout noLiveLayout;
    private LinearLayout noliverLyaout;
    private FullPlayView gifView;
    public PlayLayoutView livePlayView;
    //辅助类
    private LiveActivity activity;
    private LiveingPresenterImp liveingPresenterImp;





    private UserBean accountInfo;


    private GiftBoxView giftBoxView;
    public LiveRoomBean liveRoomBean;

    private ImageView ivLuckType;
    /**
     * Viewer count text, set from "watchNum" in type 18, for example "1200" becomes "1200观看".
     */
    private TextView OnlineNum;





    /**
     * Lottery number taken from "number" in type 4 or from "draw" in type 5, and passed to
     * getDrowRecord.
     */
    private String prizeNum;

    private MaxHeightRecyclerView recyclerView;



    private LiveChatListAdapter mAdapter;

    /**
     * Seconds from a type 4 message; a positive value restarts the countdown through initTimer,
     * while zero or a missing value asks the presenter for the draw record at once.
     */
    private int drowLuckTime = 0;
    CountDownTimer drowImagetimer;
    private CountDownTimer LuckDrawTimer;
    /**
     * This flag and the next are set back to true when a new lottery of type "0" or "1" arrives.
     */
    private boolean cliclLuckyDraw = true;
    private boolean commentslLuckyDraw = true;
    private String commentslLuckyDrawText;
    /**
     * Lottery kind from the message: "2" selects the second gift icon, "0" and "1" reset the
     * matching flag.
     */
    private String LuckyDrawType;
    /**
     * Kept in a field so that a newer type 6 message can cancel the running countdown first;
     * without this, an older timer would hide the new text early.
     */
    private CountDownTimer pmTimerPush;

    /**
     * Queue of join-style messages (types 21 to 23); only the first one queued starts
     * comeUserTimer.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();

    private String comName;
    /**
     * Chat and gift messages appended here are followed by notifyDataSetChanged on mAdapter and a
     * scroll to the last item.
     */
    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();


    /**
     * Set to true just before the activity finishes after a type 11 end-of-live message.
     */
    public boolean isfinish = false;
    /**
     * Set before each getDrowRecord call: false for a type 4 lottery that has no countdown, true
     * for a type 5 or 29 result.
     */
    private boolean isShowPrizeDialog;
    /**
     * True while type 9 has turned comments off for the room; type 10 then returns early, so a
     * per-user unmute cannot re-enable input that the room-wide ban disabled.
     */
    private boolean roomNoChat = false;


    /**
     * One-shot five-second timer (5000 ms, with ticks ignored) that hides hintText when it ends;
     * it is cancelled when the first join message is queued.
     */
    private CountDownTimer hintTextTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            hintText.setVisibility(GONE);
            hintTextTimer.cancel();
        }
    };
    
    /**
     * Called for each incoming chat-room message; all work happens in one switch on the extension
     * type, and nothing is returned.
     */
    public void doReceiveMessage(ChatRoomMessage message) {
        try {
            // Starts as an empty object so that cases run with optString defaults of "" and optInt
            // defaults of 0 when no attachment was parsed.
            JSONObject object = new JSONObject();
             // Compares the session id as a string with the room's chatId, so messages for other
             // rooms are ignored.
             if(!liveRoomBean.chatId.equals(message.getSessionId()+"")){
                 return;
             }
            // Parses the attachment only if type is present, is numeric and greater than 0, and
            // the attachment is not blank; a non-numeric type makes Long.parseLong throw, and the
            // catch below drops the message.
            if (message.getRemoteExtension().get("type") != null && Long.parseLong(message.getRemoteExtension().get("type") + "") > 0 && !TextUtils.isEmpty(message.getAttachStr().trim())) {
                object = new JSONObject(message.getAttachStr()).optJSONObject("data");
            }
            Log.d("接收消息",message.getRemoteExtension().get("type") + "===" + object.toString() );
             // A missing type becomes the string "null", which matches no case and falls through
             // to default.
             switch (message.getRemoteExtension().get("type") + "") {
                case "18"://观看人数
                    String shopperNum = object.optString("watchNum");
                    OnlineNum.setText(shopperNum + "观看");
                    break;
                case "1":

                    break;

                case "2":
                    break;
                case "3"://置顶
                    // Reloads the pinned item through the presenter, using the room number and a
                    // store code.
                    liveingPresenterImp.getTop(liveRoomBean.number, getStoreCode("107U"));
                    break;

                case "4"://抽奖
                    luckImage.setVisibility(VISIBLE);
                    int time = object.optInt("time");////秒数
                    LogUtilsLib.d("luck time:" + time);
                    LogUtilsLib.d("luck time:" + object.toString());
                    drowLuckTime = time;
                    // Cancels any running countdown before initTimer so that two lottery timers
                    // never run together.
                    if (drowLuckTime > 0) {
                        if (LuckDrawTimer != null) {
                            LuckDrawTimer.cancel();
                        }
                        initTimer();
                    } else {
                        isShowPrizeDialog = false;
                        liveingPresenterImp.getDrowRecord(prizeNum);
                    }
                    prizeNum = object.optString("number");
                    commentslLuckyDrawText = object.optString("keyword");       //口令
                    LuckyDrawType = object.optString("type");////0普通抽奖 1评论抽奖
                    if ("2".equals(LuckyDrawType)) {
                        ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift_2);
                    } else {
                        ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift);
                    }
                    if ("0".equals(LuckyDrawType)) {//普通抽奖
                        cliclLuckyDraw = true;
                    }
                    // Resets isJoinDraw to 0 so that the user counts as not yet joined in the new
                    // comment lottery.
                    if ("1".equals(LuckyDrawType)) {//评论抽奖
                        commentslLuckyDraw = true;
                        if (liveRoomBean.liveLuckDraw != null) {
                            liveRoomBean.liveLuckDraw.isJoinDraw = 0;
                        }
                    }
                    if (drowImagetimer != null) {
                        drowImagetimer.cancel();
                    }
                    break;
                // Both types set isShowPrizeDialog and request the draw record for "draw"; type 5
                // also stores it in prizeNum, while type 29 passes it without storing.
                case "5"://中奖
                case "29":
                    ////抽奖倒计时结束
                    isShowPrizeDialog = true;

                    if (!(message.getRemoteExtension().get("type") + "").equals("29")) {
                        prizeNum = object.optString("draw");
                        liveingPresenterImp.getDrowRecord(prizeNum);
                    } else {
                        liveingPresenterImp.getDrowRecord(object.optString("draw"));
                    }
                    LogUtilsLib.d("luck draw:" + prizeNum);
                    LogUtilsLib.d("luck draw:" + object.toString());

                    // A new local timer is made for each result and never kept, so it cannot be
                    // cancelled; after 300000 ms (five minutes) it hides luckImage.
                    CountDownTimer timer = new CountDownTimer(5 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {

                            luckImage.setVisibility(GONE);
                        }
                    };
                    timer.start();

                    break;
                case "6":
                    pmLayout.setVisibility(VISIBLE);
                    liveMarqueeTextView.setText(object.optString("content"));
                    // Countdown in seconds, for example 30 becomes 30000 ms; a missing value gives
                    // 0, so the bar hides almost at once.
                    long count = object.optLong("countdown");
                    if (pmTimerPush != null) {
                        pmTimerPush.cancel();
                    }
                    pmTimerPush = new CountDownTimer(count * 1000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            pmLayout.setVisibility(GONE);
                            liveMarqueeTextView.setText("");
                        }
                    };
                    pmTimerPush.start();

                    break;
                case "7":////风格1重新加载接口

                    // A TypeToken keeps the generic List type so that Gson can build
                    // LiveOperateInfo elements.
                    Type typeOp = new TypeToken<List<LiveRoomBean.LiveOperateInfo>>() {
                    }.getType();

                    // Reads a nested "data" inside the already-extracted data object; getString
                    // throws if that key is absent, and the exception is caught below.
                    List<LiveRoomBean.LiveOperateInfo> list = new Gson().fromJson(object.getString("data"), typeOp);

                    // Replaces the contents in place, so holders of liveRoomBean.liveOperateInfo
                    // keep the same list instance before initOperating redraws.
                    liveRoomBean.liveOperateInfo.clear();
                    liveRoomBean.liveOperateInfo.addAll(list);
                    initOperating();

                    break;
                case "8"://广告图片
                    // Any "type" other than "0", "1" or "2" shows no ad.
                    if ("0".equals(object.optString("type"))) {
                        leftggImage.setVisibility(VISIBLE);
                        GlideUtil.load(activity, object.optString("pic"), leftggImage);
                    } else if ("1".equals(object.optString("type"))) {
                        rightggImage.setVisibility(VISIBLE);
                        GlideUtil.load(activity, object.optString("pic"), rightggImage);
                    } else if ("2".equals(object.optString("type"))) {
                        topggImage.setVisibility(VISIBLE);
                        GlideUtil.load(activity, object.optString("pic"), topggImage);
                    }
                    break;
                case "9"://关闭/开启评论
                    if ("1".equals(object.optString("ban"))) {
                        ediText.setText("主播已关闭评论");
                        ediText.setEnabled(false);
                        roomNoChat = true;
                    } else {
                        ediText.setText("跟主播聊点什么？");
                        ediText.setEnabled(true);
                        roomNoChat = false;
                    }
                    break;

                case "10"://用户禁言
                    String freieze = object.optString("numbers");
                    if (roomNoChat) {
                        return;
                    }
                    // A substring match of the member id within the "numbers" string decides
                    // whether this user is muted.
                    if (freieze.contains(accountInfo.memberId)) {
                        ediText.setText("您已被禁言");
                        ediText.setEnabled(false);

                    } else {
                        ediText.setText("跟主播聊点什么？");
                        ediText.setEnabled(true);
                    }
                    break;
                case "11"://直播结束：结束直播间 跳转至直播结束页面
                    // When the boolean preference under this key is true, the task is removed and
                    // the finish page is not opened.
                    if (PreferencesUtils.getBoolean(" picture_in_picture_params")) {
                        activity.finishAndRemoveTask();
                        return;
                    }
                    // Opens the finish page with the activity's live number before closing the
                    // live activity.
                    Intent intent = new Intent(activity, LiveFinishLiveActivity.class);
                    intent.putExtra("number", activity.liveNum);
                    activity.startActivity(intent);
                    isfinish = true;
                    activity.finish();
                    break;
                case "12"://隐藏全部广告图片并重新播放
                    leftggImage.setVisibility(GONE);
                    rightggImage.setVisibility(GONE);
                    topggImage.setVisibility(GONE);

                    // Playback restarts only after all three ad images are hidden.
                    watchPlay();

                    break;
                case "13"://隐藏广告图片

                    if ("0".equals(object.optString("type"))) {
                        leftggImage.setVisibility(GONE);
                    } else if ("1".equals(object.optString("type"))) {
                        rightggImage.setVisibility(GONE);
                    } else if ("2".equals(object.optString("type"))) {
                        topggImage.setVisibility(GONE);
                    }
                    break;
                case "14"://群聊推送
                    // Declared final so that the click listener below can capture the group number
                    // and title.
                    final String storeGroupID = object.optString("groupNumber");
                    final String pushTitle = object.optString("pushTitle");
                    pmLayout.setVisibility(VISIBLE);
                    liveMarqueeTextView.setText(pushTitle);
                    joinChatRoom.setVisibility(VISIBLE);
                    // Starts pmTimer, not pmTimerPush, so a type 6 countdown that is already
                    // running is left alone.
                    pmTimer.start();
                    // Each type 14 message replaces the listener, so the button always targets the
                    // latest group.
                    joinChatRoom.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(storeGroupID)) {
                                // The chat service is looked up by router path; if none is found,
                                // the click does nothing.
                                final IMChatService chatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                                if (chatService == null) {
                                    return;
                                }
                                // A successful join and failure code 809 both open the group chat;
                                // other failures and exceptions are ignored.
                                NIMClient.getService(TeamService.class).applyJoinTeam(storeGroupID, null).setCallback(new RequestCallback<Team>() {
                                    @Override
                                    public void onSuccess(Team team) {//成功
                                        chatService.startAdvance(activity, storeGroupID);
                                    }

                                    @Override
                                    public void onFailed(int i) {//失败
                                        if (i == 809) {//已存在
                                            chatService.startAdvance(activity, storeGroupID);
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {//异常
                                    }
                                });
                            }
                        }
                    });
                    break;
                case "15":
                    // The status is changed before initView and initData so that both see the room
                    // as live, then playback starts and the placeholder views are hidden.
                    liveRoomBean.status = "16";
                    initView();
                    initData();
                    watchPlay();
                    liveBgImage.setVisibility(GONE);
                    mhImage.setVisibility(GONE);
                    noLiveLayout.setVisibility(GONE);
                    noliverLyaout.setVisibility(GONE);
                    break;

                case "16":
                    if (PreferencesUtils.getBoolean(" picture_in_picture_params")) {
                        activity.finishAndRemoveTask();
                        return;
                    }
                    // The player may not exist yet, so pause and resume are only called when it
                    // does.
                    if (null != livePlayView) {
                          livePlayView.pause();
                    }
                    liveBgImage.setVisibility(VISIBLE);
                    mcLayout.setVisibility(VISIBLE);
                    mhImage.setVisibility(VISIBLE);
                    noliverLyaout.setVisibility(VISIBLE);
                    break;
                case "17":
                    if (null != livePlayView) {
                        livePlayView.resume();
                    }
                    liveBgImage.setVisibility(GONE);
                    mhImage.setVisibility(GONE);
                    noLiveLayout.setVisibility(GONE);
                    noliverLyaout.setVisibility(GONE);
                    break;

                case "21":
                case "22":
                case "23":
                    // The first queued join message starts comeUserTimer with its "name" and
                    // cancels hintTextTimer; later ones only queue while that runs.
                    if (hintMess.size() == 0) {
                        hintMess.add(message);
                        comName = (String) hintMess.get(0).getRemoteExtension().get("name");
                        comeUserTimer.start();
                        hintTextTimer.cancel();
                    } else {
                        hintMess.add(message);
                    }
                    break;
                case "27"://礼物
                    // Fields missing from the gift data become empty strings through optString.
                    GiftMsg giftMsg = new GiftMsg();
                    giftMsg.blackVip = object.optString("blackVip");
                    giftMsg.giftCode = object.optString("giftCode");
                    giftMsg.giftLog = object.optString("giftLog");
                    giftMsg.giftLogSvg = object.optString("giftLogSvg");
                    giftMsg.giftName = object.optString("giftName");
                    giftMsg.headImage = object.optString("headImage");
                    giftMsg.giftNum = object.optString("giftNum");
                    giftMsg.nickname = object.optString("nickname");
                    giftMsg.fullScreen = object.optString("fullScreen");

                    // Only fullScreen "1" also queues the full-screen animation; every gift is
                    // shown in the gift box.
                    if ("1".equals(giftMsg.fullScreen) ) {
                        giftBoxView.show(giftMsg);
                        gifView.add(giftMsg);
                    } else {
                        giftBoxView.show(giftMsg);
                    }
                    // Gifts are added to the chat list as well, then the list scrolls to its last
                    // item.
                    chatRoomMessages.add(message);

                    mAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
                case   "32"://实时数据
                    // The data object is serialized again and mapped with Gson onto
                    // LiveDataResponseBean for the order display.
                    LiveDataResponseBean liveDataResponseBean = new Gson().fromJson(object.toString(), LiveDataResponseBean.class);
                    showLiveOrder(liveDataResponseBean.liveSummaryData,liveDataResponseBean.liveTopProductDate,liveDataResponseBean.liveBuyerData);
                    break;
                default:
                    // Only text messages whose content is not null and not the literal "null"
                    // enter the chat list; an echo of the room's system notice is skipped.
                    if (message.getMsgType() == MsgTypeEnum.text && null != message.getContent() && !"null".equals(message.getContent())) {
                        if (message.getContent().equals(liveRoomBean.sysNotice)) {
                            return;
                        }
                        chatRoomMessages.add(message);
                        mAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                    break;

            }


        } catch (Exception e) {
            // Every failure, including JSON, parse and null errors, is only printed, so one bad
            // message never stops later ones.
            e.printStackTrace();
        }

    }


}
