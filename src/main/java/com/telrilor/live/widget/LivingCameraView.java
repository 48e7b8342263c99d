/*
 * Runs the anchor's side of a live broadcast as one custom view: it inflates the camera layout,
 * drives a PusherLayoutView for the outgoing camera stream, and turns chat-room traffic into
 * on-screen counters, product cards, prize countdowns, marquees and hint banners. The host
 * activity must call initView first, because it builds the presenter and the pusher that every
 * later call uses; initData, initChat and creatChat follow. Incoming room messages pass through
 * the IM listener into doReceiveMessage, which switches on the remote-extension "type". Lian-mai
 * (连麦) and PK state lives in the shared AnchorIm fields lmType, lmPusher, pkType and lianMaiId,
 * and only closeLianMai clears it. The layout moves between a full-screen push, a left/right split
 * with another anchor, and a small draggable fan window.
 */
package com.telrilor.live.widget;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveCameraChatListAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.apply.LiveCameraActivity;
import com.telrilor.live.apply.LiveProductAddActivity;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiReturnData;
import com.telrilor.live.bean.LianMaiStatusData;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LiveHuDongBean;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LmPkStartData;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.PkResultBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.callback.LiveCallback;
import com.telrilor.live.dailog.LianMaiChoiceTypeDialogFragment;
import com.telrilor.live.dailog.LianMaiLaunchByAnchorDialogFragment;
import com.telrilor.live.dailog.LianMaiListDialogFragment;
import com.telrilor.live.dailog.LianMaiPKTypeDialogFragment;
import com.telrilor.live.dailog.LianMaiPkListDialogFragment;
import com.telrilor.live.dailog.LianMaiPkResultFragment;
import com.telrilor.live.dailog.LianMaiToDialogFragment;
import com.telrilor.live.dailog.LiveAVCloseDialogFragment;
import com.telrilor.live.dailog.LiveCameraMoreDialogFragment;
import com.telrilor.live.dailog.LiveCameraOptimisedDialogFragment;
import com.telrilor.live.dailog.LiveCouponDialogFragment;
import com.telrilor.live.dailog.LivePersonalDialogFragment;
import com.telrilor.live.dailog.LivePrizeCreateDialog;
import com.telrilor.live.dailog.LivePrizeInfoDialog;
import com.telrilor.live.dailog.LiveRoomChatsDialogFragment;
import com.telrilor.live.dailog.LiveRoomEstoppelDialogFragment;
import com.telrilor.live.dailog.LiveRoomEstoppelsDialogFragment;
import com.telrilor.live.dailog.LiveRoomMarqueeDialogFragment;
import com.telrilor.live.dailog.LiveRoomSpeekDialogFragment;
import com.telrilor.live.dailog.NormalDialog;
import com.telrilor.live.fragment.LiveDataFragment;
import com.telrilor.live.liveIm.AnchorIm;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.liveIm.LianMaiType;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.LivingCameraPresenterImp;
import com.telrilor.live.presenter.view.ILivingCameraView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveCountDownTextViewUtils;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.utils.ShareUtil;
import com.telrilor.live.widget.view.DragView;
import com.telrilor.live.widget.view.FullPlayView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.telrilor.live.widget.view.PusherLayoutView;
import com.telrilor.live.widget.view.TopProductView;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements ILivingCameraView so LivingCameraPresenterImp can report results back into this view,
 * and View.OnClickListener so every button shares the single click dispatcher below.
 */
public class LivingCameraView extends RelativeLayout implements View.OnClickListener, Serializable, ILivingCameraView {
    private final String TAG = getClass().getSimpleName();
    private LiveCameraChatListAdapter mAdapter;

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    /**
     * Room snapshot passed to the constructor. Its number is the key for almost every presenter
     * and API call. Its status becomes "16" once a start succeeds, and initData reads that value
     * to choose between recovering a stream and starting a new one.
     */
    private LiveRoomBean liveRoomBean;
    /**
     * 直播推流器
     */
    private PusherLayoutView pusherView;


    /**
     * Backs the chat adapter directly, because the adapter is built on this same list. Every add
     * must therefore be followed by notifyDataSetChanged. checkAndKeepMessageNum trims it before
     * text messages are appended.
     */
    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();
    /**
     * FIFO queue of type "21", "22" and "23" hint messages. comeUserTimer takes one entry at a
     * time, so a burst of arrivals is shown one by one rather than overwriting each other.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();
    private MaxHeightRecyclerView recyclerView;
    private LiveMarqueeTextView liveMarqueeTextView;
    private TextView joinChatRoom;
    private TextView startLivingCamareTv;
    private LinearLayout pmLayout;
    private TextView greatNumTv, anchorNumTv, watchNumTv, liverName, storeName, hintText;
    private CircleImageView heaImage;
    private TextView videoBitrateTv;
    private View closeImage;
    private ConstraintLayout clPK;
    private FullPlayView gifView;
    private TextView tvPkTime;
    private TextView tvPkNumLeft;
    private TextView tvPkNumRight;
    private FlowLikeView flvPkLeft;
    private FlowLikeView flvPkRight;
    private ImageView flvPkLeftBtn;
    private ImageView flvPkRightBtn;
    private FrameLayout flLmExtra;
    private View userHeadLayout;
    private TextView startLiveCountdownTv;
    public Observer<List<ChatRoomMessage>> incomingChatRoomMsg;
    private PlayLayoutView playerView;
    private TextView productNumTv;
    private View productLayout;
    private TopProductView sendProductLayout;
    private LiveRoomBean.LiveProductInfo sendProduct;
    private TextView tvPrizeInfo;
    private CountDownTimer startLivePrizeInfoTimer;
    private LinearLayout llCountDown;

    private View dataContainer;
    /**
     * Runs 30 seconds, and only onFinish does any work: it hides the marquee strip, hides the join
     * label and brings the top-right bar back. Both the anchor's own marquee dialog and type "14"
     * pushes start it.
     */
    private CountDownTimer pmTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            pmLayout.setVisibility(GONE);
            liveMarqueeTextView.setText("");
            joinChatRoom.setVisibility(GONE);
            topRight.setVisibility(VISIBLE);
            pmTimer.cancel();
        }
    };

    /**
     * Keeps a recommended-product card on screen for 60 seconds after a type "3" message, then
     * hides it.
     */
    private CountDownTimer sendProductTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            sendProductLayout.setVisibility(GONE);
            sendProductTimer.cancel();
        }
    };
    /**
     * Two seconds after it starts, shows the message at the head of hintMess. If more messages are
     * waiting it restarts itself; once the queue is empty it hands over to hintTextTimer, which
     * hides the banner five seconds later. Example: with queue [A, B], A appears at 2 s and B at 4
     * s, and the banner hides at 9 s.
     */
    private CountDownTimer comeUserTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // The queue can already be drained when this timer fires, for example after creatChat
            // starts it while an entry is being consumed, so an empty queue just ends here.
            if (hintMess == null || hintMess.size() == 0) {
                return;
            }
            hintText.setVisibility(VISIBLE);
            // The slide-in animator is built once, using the banner width measured at that moment,
            // and every later hint replays it.
            if (objectAnimatorX == null) {
                objectAnimatorX = ObjectAnimator.ofFloat(hintText, "translationX", -300f, hintText.getWidth());
            }
            objectAnimatorX.setDuration(300);
            objectAnimatorX.start();

            // The display name comes from the message's "name" extension. If that is empty, it
            // falls back to the logged-in account's nickname, which covers the locally built entry
            // message in creatChat.
            comName = (String) hintMess.get(0).getRemoteExtension().get("name");
            if (TextUtils.isEmpty(comName) && accountInfo != null) {
                comName = accountInfo.nickname;
            }
            if ("21".equals(hintMess.get(0).getRemoteExtension().get("type").toString())) {
                // 购买提示中对用户名打码
                String showName = comName;
                // Masks the buyer name so only its edge characters show. "abcd" becomes "a***d",
                // "ab" becomes "a***" and "a" becomes "a***"; an empty name keeps the empty
                // string.
                if (comName.length() > 2) {
                    showName = comName.substring(0, 1) + "***" + comName.substring(comName.length() - 1);

                } else if (comName.length() == 2) {
                    showName = comName.substring(0, 1) + "***";

                } else if (comName.length() == 1) {
                    showName = comName + "***";
                }
                hintText.setText(showName + "正在去买");

                Drawable topDrawable;
                // The cart icon is loaded only on API 21 and above. Returning when it is null also
                // skips the dequeue and rescheduling at the end of this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    topDrawable = activity.getDrawable(R.drawable.live_nav_icon_cart_white_1); //获取购物车图标
                } else {
                    topDrawable = null;
                }

                if (topDrawable == null) {
                    return;
                }
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());  //setCompoundDrawables 需要先设置边界
                hintText.setCompoundDrawables(topDrawable, null, null, null);

            } else if ("22".equals(hintMess.get(0).getRemoteExtension().get("type").toString())) {
                hintText.setText(comName + " 进入直播间");
                hintText.setCompoundDrawables(null, null, null, null);

            } else if ("23".equals(hintMess.get(0).getRemoteExtension().get("type").toString())) {
                hintText.setText(comName + " 关注了主播");
                hintText.setCompoundDrawables(null, null, null, null);
            }

            // Removing the head entry and then either starting the hide timer or restarting this
            // timer is what moves the queue forward. A cancel before start makes sure the next
            // two-second wait begins from now.
            hintMess.remove(0);
            if (hintMess.size() == 0) {
                hintTextTimer.start();
            } else {
                comeUserTimer.cancel();
                comeUserTimer.start();
            }
        }
    };
    /**
     * Shows the pre-push countdown. It runs 4000 ms with 1000 ms ticks, and each tick uses integer
     * division, so the label shows whole remaining seconds, roughly 3, 2, 1. The pusher itself is
     * started by a separate 3000 ms Handler delay in setLiveCameraStart.
     */
    private CountDownTimer startLivePushTextTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long l) {
            startLiveCountdownTv.setText("" + (l / 1000));
        }

        @Override
        public void onFinish() {
            startLiveCountdownTv.setVisibility(GONE);
            startLivePushTextTimer.cancel();
        }
    };
    /**
     * Hides the hint banner five seconds after the queue empties. Any new hint message cancels it,
     * so the banner stays up while messages keep coming.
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
    private DragView dragViewFans;
    /**
     * Holds the incoming-request dialog only while a request is pending. Every answer path sets it
     * back to null, and IM action 108 uses a non-null value to cancel that pending request.
     */
    LianMaiToDialogFragment toDialogFragment;
    /**
     * The previous PK list dialog is dismissed before a new one is made, so at most one is open.
     */
    LianMaiPkListDialogFragment pkMainDialog;
    /**
     * Replaced on each PK result, and any earlier result dialog is dismissed first.
     */
    LianMaiPkResultFragment pkResultFragment;
    private LiveCountDownTextView liveCountDownTextView;
    private LiveCameraActivity activity;
    private LiveAnchorUserInfo mLiveAnchorUserInfo;
    private LivingCameraPresenterImp liveingPresenterImp;
    private UserBean accountInfo;
    private ObjectAnimator objectAnimatorX;
    private String comName;
    private CountDownTimer pmTimerPush;
    private ViewGroup topRight;
    /**
     * Set to 1 when a PK starts and cleared by onPlayGif, so the start animation plays only once
     * per PK however many times onPlayGif is called.
     */
    private int startPK;
    /**
     * Identifier of the current prize draw. Type "4" sets it from "number" and type "5" from
     * "draw". While it is empty, tapping the countdown opens nothing.
     */
    private String drawNumber = "";
    /**
     * Five-minute timer started after a draw result that hides the prize countdown. A new type "4"
     * countdown cancels it and drops the reference, so the next result builds a fresh one.
     */
    CountDownTimer timer = null;
    private LiveCameraOptimisedDialogFragment liveCameraOptimisedDialogFragment;


    /**
     * Only inflates the layout and stores its inputs. No views are looked up here, so initView
     * must run before any other method touches fields.
     */
    public LivingCameraView(LiveCameraActivity activity, AttributeSet attrs, LiveRoomBean liveRoomBean, LiveAnchorUserInfo mLiveAnchorUserInfo) {
        super(activity, attrs);
        this.mLiveAnchorUserInfo = mLiveAnchorUserInfo;
        LayoutInflater.from(activity).inflate(R.layout.living_camera_layout, this);
        this.activity = activity;
        this.liveRoomBean = liveRoomBean;
    }

    /**
     * 初始化视图和推流器
     */
    public void initView() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        liveingPresenterImp = new LivingCameraPresenterImp(activity, this);
        pusherView = new PusherLayoutView(activity);
        pusherView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);//腾讯自动处理视频与屏幕大小匹配方式
        pusherView.addParent((ViewGroup) findViewById(R.id.pusher_content_all));
        pusherView.startCameraPreview();
        flLmExtra = findViewById(R.id.fl_live_lm_extra);
        // The extra lian-mai overlay stays hidden until an anchor-to-anchor split screen is set
        // up.
        flLmExtra.setVisibility(GONE);
        closeImage = findViewById(R.id.close_live);

        topRight = findViewById(R.id.top_right);
        startLivingCamareTv = findViewById(R.id.start_camera_tv);

        pmLayout = findViewById(R.id.pm_layout);
        joinChatRoom = findViewById(R.id.join_chat_room);
        liveMarqueeTextView = findViewById(R.id.marqueetext);
        liveMarqueeTextView.isFocused();
        heaImage = findViewById(R.id.head_image);
        recyclerView = findViewById(R.id.chat_list);
        userHeadLayout = findViewById(R.id.user_head_layout);
        startLiveCountdownTv = findViewById(R.id.start_live_countdown_tv);
        // A non-empty room notice is added locally as the first chat item, with type "0" and
        // member count "0". Incoming text equal to that notice is dropped later so it does not
        // show twice.
        if (chatRoomMessages.size() == 0 && !TextUtils.isEmpty(liveRoomBean.sysNotice)) {
            gsMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, liveRoomBean.sysNotice);
            Map<String, Object> map = new HashMap<>();
            map.put("type", "0");
            map.put("name", "系统公告");
            map.put("members", "0");
            gsMessage.setRemoteExtension(map);
            chatRoomMessages.add(gsMessage);
        }

        mAdapter = new LiveCameraChatListAdapter(chatRoomMessages);
        // A long press on a chat item opens the mute/lian-mai dialog for its sender. The handler's
        // return value tells the adapter whether the press was consumed, and it is false for the
        // anchor's own messages.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> showForbiddenDialog((ChatRoomMessage) mAdapter.getData().get(position)));
        recyclerView.setAdapter(mAdapter);
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        greatNumTv = findViewById(R.id.great_num_tv);
        watchNumTv = findViewById(R.id.watch_num_tv);
        anchorNumTv = findViewById(R.id.anchor_num_tv);
        clPK = findViewById(R.id.cl_pk);
        tvPkTime = findViewById(R.id.tv_pk_time);
        gifView = findViewById(R.id.iv_zb_img);
        tvPkNumLeft = findViewById(R.id.tv_num_left);
        tvPkNumRight = findViewById(R.id.tv_num_right);
        flvPkLeft = findViewById(R.id.flv_pk_left);
        flvPkRight = findViewById(R.id.flv_pk_right);
        flvPkLeftBtn = findViewById(R.id.flv_pk_left_btn);
        flvPkRightBtn = findViewById(R.id.flv_pk_right_btn);
        liverName = findViewById(R.id.liver_name);
        storeName = findViewById(R.id.store_name);
        hintText = findViewById(R.id.hint_text);
        videoBitrateTv = findViewById(R.id.video_bitrate_tv);
        // rateEnable is a static flag shared with the "more" dialog, so the bitrate label keeps
        // its last setting across screens.
        videoBitrateTv.setVisibility(LiveCameraMoreDialogFragment.rateEnable ? VISIBLE : GONE);
        llCountDown = findViewById(R.id.ll_count_down);
        llCountDown.setOnClickListener(this);
        tvPrizeInfo = findViewById(R.id.tv_prize_info);
        productLayout = findViewById(R.id.product_layout);
        productNumTv = findViewById(R.id.product_num);
        sendProductLayout = findViewById(R.id.send_p_view);
        sendProductLayout.setOnClickListener(this);
        liveCountDownTextView = findViewById(R.id.count_view);
        dataContainer = findViewById(R.id.data_container);
        dragViewFans = findViewById(R.id.live_camear_aview);
        // Returning true consumes long presses on the draggable fan window, so only its short
        // click, registered in initListener, does anything.
        dragViewFans.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        initListener();
        initTxClound();
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        findViewById(R.id.close_live).setOnClickListener(this);
        findViewById(R.id.more_tv).setOnClickListener(this);
        findViewById(R.id.filter_tv).setOnClickListener(this);

        findViewById(R.id.switch_camera_tv).setOnClickListener(this);
        findViewById(R.id.head_image).setOnClickListener(this);
        findViewById(R.id.data_layout).setOnClickListener(this);
        findViewById(R.id.data_dismiss).setOnClickListener(this);
        findViewById(R.id.product_layout).setOnClickListener(this);
        findViewById(R.id.product_add_tv).setOnClickListener(this);
        findViewById(R.id.marquee_tv).setOnClickListener(this);
        findViewById(R.id.interaction_tv).setOnClickListener(this);
        findViewById(R.id.stop_camera_tv).setOnClickListener(this);
        findViewById(R.id.start_camera_tv).setOnClickListener(this);
        findViewById(R.id.live_camear_aview).setOnClickListener(this);
        findViewById(R.id.tv_btn_lm_end).setOnClickListener(this);
    }

    /**
     * 渲染数据
     */
    public void initData() {
        liverName.setText(liveRoomBean.anchorName);
        storeName.setText(liveRoomBean.storeName);
        // An empty product count shows "0" rather than a blank label.
        productNumTv.setText(TextUtils.isEmpty(liveRoomBean.productNum) ? "0" : liveRoomBean.productNum);
        anchorNumTv.setText(String.format("伊直播 ID:%s", liveRoomBean.anchorNumber));
        if (!TextUtils.isEmpty(liveRoomBean.anchorPic)) {
            GlideUtil.load(activity, liveRoomBean.anchorPic, heaImage);
        }
        if (!TextUtils.isEmpty(liveRoomBean.likeNum)) {
            greatNumTv.setText(liveRoomBean.likeNum + "点赞");
        }
        if (!TextUtils.isEmpty(liveRoomBean.onlineNum)) {
            watchNumTv.setText(liveRoomBean.onlineNum + "观看");
        }

        if ("16".equals(liveRoomBean.status)) {
            liveingPresenterImp.setRecoveryLiveCamera(liveRoomBean.number);
        } else if (liveRoomBean.timeStamp <= 0) {
            startLivingCamareTv.performClick();
        } else {
            liveCountDownTextView.setVisibility(VISIBLE);
            liveCountDownTextView
                    .setBeforeIndex(0)
                    .setCountDownClickable(false)
                    .setIsShowComplete(true)
                    .setShowFormatTime(true)
                    .setOnCountDownTickListener(new LiveCountDownTextView.OnCountDownTickListener() {
                        @Override
                        public void onTick(long leftSeconds, String formatTime, LiveCountDownTextView liveCountDownTextView) {
                            // Each tick redraws the formatted time, with the digit positions from
                            // getTimeIndexes enlarged to 26 dp by the mixed-text helper.
                            liveCountDownTextView.setTextSize(20f);
                            liveCountDownTextView.setText(LiveCountDownTextViewUtils.getMixedText(formatTime,
                                    liveCountDownTextView.getTimeIndexes(), DensityUtils.dip2px(LivingCameraView.this.getContext(), 26)));
                        }
                    }).setOnCountDownFinishListener(new LiveCountDownTextView.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    startLivingCamareTv.performClick();
                    liveCountDownTextView.setVisibility(GONE);
                }
            });

            liveCountDownTextView.startCountDown(liveRoomBean.timeStamp / 1000);
        }

    }

    private AnchorIm anchorIm;

    /**
     * Reuses one AnchorIm for the life of the view, logs it in with the current account and
     * installs the listener that feeds all room traffic into this view. Calling it again replaces
     * the listener on the same AnchorIm.
     */
    public void initChat() {
        if (anchorIm == null) {
            anchorIm = new AnchorIm(activity);
        }
        anchorIm.login(accountInfo);

        anchorIm.setMessageListener(new BaseImManager.ImMessageListener() {

            @Override
            public boolean onRoomMessage(ChatRoomMessage message) {
                if (message.getRemoteExtension() != null) {
                    doReceiveMessage(message);
                } else if (message.getMsgType() == MsgTypeEnum.text) {
                    if ("null".equals(message.getContent()) || message.getContent().equals(liveRoomBean.sysNotice)) {
                        return true;
                    }
                    checkAndKeepMessageNum();
                    chatRoomMessages.add(message);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                return true;
            }

            @Override
            public boolean onAction(int type, Object... obj) {
                switch (type) {
                    case 101:
                        // 收到连麦请求
                        showReceivedLianMai((ImFromUser) obj[0], (LianMaiLaunchData) obj[1]);
                        break;
                    case 103:
                        // 粉丝连麦接通
                        LianMaiReturnData returnData = (LianMaiReturnData) obj[1];
                        anchor2Fans(returnData.getLmUid(), (ImFromUser) obj[0], returnData.getLmtype(), returnData.getMaiAddressId(), returnData.getPullAddress());
                        break;
                    case 108:
                        if (toDialogFragment != null) {
                            ToastLibUtils.show("已取消");
                            toDialogFragment.setCancel();
                            toDialogFragment.dismiss();
                        }
                        break;
                    case 105:
                        String closer = (String) obj[1];
                        // With closer "1" this calls closeLianMai(true, false): the room-level
                        // close is sent, but the own-side close is not sent back to the peer that
                        // ended it.
                        if ("1".equals(closer)) {
                            closeLianMai(true, false);
                        } else {
                            closeLianMai(false, false);

                        }
                        break;
                    case 106:
                        // needStart is false because the other anchor already created this PK;
                        // this side only records it, tells its own room and starts polling.
                        LmPkStartData data = (LmPkStartData) obj[0];
                        startPK(false, data.getLmtype(), data.getPkid());
                        break;
                }
                return false;
            }

            @Override
            public boolean onP2PMessage(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * Reads as "login is missing". It returns true, and opens the phone verification page, when no
     * account is signed in, so callers return early on true. It also refreshes accountInfo as a
     * side effect.
     */
    public boolean checkLogin() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        if (accountInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        try {
            click(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click(final View v) {
        // Simple debounce: the tapped view is disabled for one second to stop double submissions
        // of the same action.
        v.setEnabled(false);
        v.postDelayed(() -> v.setEnabled(true), 1000);
        if (v.getId() == R.id.close_live) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.switch_camera_tv) {
            try {
                if (pusherView != null) {
                    pusherView.switchCamera();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.start_camera_tv) {
            if (checkLogin()) {
                return;
            }
            // Both buttons stay disabled while the start request is in flight. startPusher's
            // finally block is what turns them back on.
            closeImage.setEnabled(false);
            startLivingCamareTv.setEnabled(false);
            liveingPresenterImp.setLiveCameraStart(liveRoomBean.number);
        } else if (v.getId() == R.id.stop_camera_tv) {
            // The live stream cannot be ended while a lian-mai session is active; the anchor has
            // to close that session first.
            if (!TextUtils.isEmpty(anchorIm.lmType)) {
                ToastLibUtils.show("正在连麦暂不能结束当前直播");
                return;
            }
            activity.showFinishExitDialog();

        } else if (v.getId() == R.id.product_layout) {
            // Disabled until the coupon and product lookups reach getLivePersonalProducts, which
            // turns it back on. That keeps repeated taps from stacking dialogs.
            productLayout.setEnabled(false);
            liveingPresenterImp.getLivePersonalCoupon(liveRoomBean.number);
        } else if (v.getId() == R.id.send_p_view) {
            if (checkLogin()) {
                return;
            }
            if (sendProduct == null) {
                return;
            }
            v.setEnabled(false);

            // Chooses where the product card opens. liveType "1" goes to the web detail page;
            // serviceType 1 with an smpId goes to the cs product page; serviceType 2 goes to the
            // web page; everything else goes to the normal product page keyed by number, plus the
            // share code when there is one.
            if ("1".equals(sendProduct.liveType)) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (sendProduct.serviceType == 1 && !TextUtils.isEmpty(sendProduct.smpId)) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", sendProduct.smpId);
                bundle.putString("ROOMID", liveRoomBean.number);
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csproductdetail", bundle);
            } else if (sendProduct.serviceType == 2) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", sendProduct.number);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            }
            v.postDelayed(() -> v.setEnabled(true), (long) (Math.random() * 5000));
        } else if (v.getId() == R.id.product_add_tv) {
            showProductAddDialog();
        } else if (v.getId() == R.id.marquee_tv) {
            showMarqueeDialog();
        } else if (v.getId() == R.id.interaction_tv) {
            showInteractionDialog();
        } else if (v.getId() == R.id.ll_count_down) {
            if (StringUtils.isEmpty(drawNumber)) {
                return;
            }
            new LivePrizeInfoDialog(activity, drawNumber)
                    .build();

        } else if (v.getId() == R.id.filter_tv) {
            // The beauty dialog is created once and reused, and it is given the pusher's beauty
            // manager each time it opens, so its settings act on the live camera.
            if (liveCameraOptimisedDialogFragment == null) {
                liveCameraOptimisedDialogFragment = new LiveCameraOptimisedDialogFragment();
            }
            liveCameraOptimisedDialogFragment.show(activity.getSupportFragmentManager(), "LiveCameraOptimisedDialogFragment");
            liveCameraOptimisedDialogFragment.setBeautyManager(pusherView.getBeautyManager());
        } else if (v.getId() == R.id.more_tv) {
            // A new settings dialog is made on each tap. It is handed the live pusher, and its
            // rate switch toggles the bitrate label through the static rateEnable flag.
            LiveCameraMoreDialogFragment liveCameraMoreDialogFragment = new LiveCameraMoreDialogFragment();
            liveCameraMoreDialogFragment.show(activity.getSupportFragmentManager(), "LiveCameraOptimisedDialogFragment");
            liveCameraMoreDialogFragment.setLivePusher(pusherView.getLivePusher());
            liveCameraMoreDialogFragment.setRateCheckedChangeListener(() -> {
                videoBitrateTv.setVisibility(LiveCameraMoreDialogFragment.rateEnable ? VISIBLE : GONE);
            });
        } else if (v.getId() == R.id.data_layout) {
            // The in-progress data page is shown by replacing the data_fragment container, with
            // LIVE_DATA_IS_END set to false. data_dismiss only hides the container again and
            // leaves the fragment in place.
            LiveDataFragment liveDataFragment = new LiveDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(LiveConstants.LIVE_DATA_IS_END, false);
            bundle.putString(LiveConstants.LIVE_NUM, liveRoomBean.number);
            liveDataFragment.setArguments(bundle);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.data_fragment, liveDataFragment)
                    .commit();
            dataContainer.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.data_dismiss) {
            dataContainer.setVisibility(GONE);
        } else if (v.getId() == R.id.live_camear_aview) {
            // The fan window dialog can open the linked fan's profile from anchorIm.lmUser, or end
            // the link through the same confirmation used by the end button.
            LiveAVCloseDialogFragment liveAVCloseDialogFragment = new LiveAVCloseDialogFragment();
            liveAVCloseDialogFragment.show(activity.getSupportFragmentManager(), "LiveAVCloseDialogFragment");
            liveAVCloseDialogFragment.setListener(new LiveAVCloseDialogFragment.OnClick() {
                @Override
                public void OnClickSee() {
                    Bundle bundle = new Bundle();
                    bundle.putString("UID", anchorIm.lmUser.id);
                    bundle.putString("Key_way", "");
                    bundle.putString("Key_Way_From", "community");
                    JumpUtils.toActivity("lyf://impersonalinfo", bundle);
                }

                @Override
                public void OnClickBreak() {
                    showLianMaiCloseTip();
                }
            });
        } else if (v.getId() == R.id.tv_btn_lm_end) {
            //结束连麦
            showLianMaiCloseTip();
        }
    }

    @Override
    public void setLivePersonalCoupon(LivePersonalCouponBean bean) {
        liveingPresenterImp.getLivePersonalProducts(bean, liveRoomBean.number);
    }

    @Override
    public void getLivePersonalProducts(LivePersonalCouponBean coupon, List<LivePersonalProductBean> products) {
        // Copies into an ArrayList because putSerializable needs a serializable list; a null
        // product list becomes an empty list instead of being passed through.
        ArrayList<LivePersonalProductBean> collenums = new ArrayList<>();
        if (products != null) {
            collenums.addAll(products);
        }
        LivePersonalDialogFragment liveCouponDialogFragment = new LivePersonalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
        bundle.putSerializable(LiveConstants.LIVE_COUPON, coupon);
        bundle.putSerializable(LiveConstants.LIVE_PRODUCT, collenums);
        liveCouponDialogFragment.setArguments(bundle);
        liveCouponDialogFragment.show(activity.getSupportFragmentManager(), "LivePersonalDialogFragment");
        productLayout.setEnabled(true);
    }

    /**
     * Opens the product picker for this room and type with request code 1003.
     */
    void showProductAddDialog() {
        Intent intent = new Intent(activity, LiveProductAddActivity.class);
        intent.putExtra(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
        intent.putExtra(LiveConstants.LIVE_TYPE, liveRoomBean.type);
        activity.startActivityForResult(intent, LiveCameraActivity.SELECT_PRODUCT_CODE);
    }

    void showInteractionDialog() {
        NormalDialog.createDialogFromBottom(getContext(), R.layout.live_interaction_anchor_dialog)
                .bindClickV1(R.id.tv_live_share, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        ShareUtil.share(activity,liveRoomBean);
                    }
                })
                .bindClickV1(R.id.tv_live_connect, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        // A second lian-mai cannot start while lmType shows a session already
                        // running.
                        if (!TextUtils.isEmpty(anchorIm.lmType)) {
                            ToastLibUtils.show("正在连麦暂不支持多连麦");
                            return;
                        }

                        normalDialog.dismiss();
                        showLianMaiDialog();
                    }
                })
                .bindClickV1(R.id.tv_live_pkgame, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        // With no active session, PK starts from the list of anchors. During a
                        // session, PK is only allowed for the pushing side (lmPusher "1") with no
                        // PK already running, and it targets the current partner, whose uid, name,
                        // avatar and live type are copied from anchorIm.
                        if (TextUtils.isEmpty(anchorIm.lmType)) {
                            normalDialog.dismiss();
                            showPKListDialog();
                        } else {
                            if (!"1".equals(anchorIm.lmPusher)) {
                                ToastLibUtils.show("当前连麦非主播");
                                return;
                            }
                            if (!TextUtils.isEmpty(anchorIm.pkType)) {
                                ToastLibUtils.show("当前正在PK不能进行其他PK");
                                return;
                            }
                            normalDialog.dismiss();
                            LiveHuDongBean pkUser = new LiveHuDongBean();
                            pkUser.setUid(anchorIm.lmUser.id);
                            pkUser.setLiveNumber("11111");
                            pkUser.setNickName(anchorIm.lmUser.name);
                            pkUser.setHandPhoto(anchorIm.lmUser.avatar);
                            pkUser.setLianMeiType(anchorIm.liveType);
                            showChoiceDialog(pkUser);
                        }
                    }
                })

                .bindClickV1(R.id.tv_live_draw, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showPrizeCreateDialog();
                    }
                })


                .bindClickV1(R.id.tv_live_wuliao, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showChatRoomsDialog();
                    }
                })
                .bindClickV1(R.id.tv_live_nospeak, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showNospeakDialog();
                    }
                })
                .bindClickV1(R.id.tv_live_coupon, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showCouponDialog();
                    }
                })
                .bindClickV1(R.id.tv_live_anchorspeak, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showSpeekDialog();
                    }
                })
                .bindClickV1(R.id.tv_live_code, new NormalDialog.TipClickListener() {
                    @Override
                    public void onClick(View v, NormalDialog normalDialog) {
                        showLiveStreamPushDialog();
                    }
                })
                .show();
    }

    /**
     * 获取推流地址弹窗
     */
    void showLiveStreamPushDialog() {
        if (liveRoomBean == null) {
            ToastLibUtils.show("获取推流码失败");
            return;
        }
        //获取直播推流信息，
        liveingPresenterImp.getRoomStreamCode(liveRoomBean.number);
    }

    /**
     * 显示推流码弹窗
     *
     * @param streamCode 推流码
     */
    @Override
    public void showRoomStreamCode(String streamCode) {

        if (TextUtils.isEmpty(streamCode)) {
            ToastLibUtils.show("获取推流码失败");
            return;
        }

        String startTime = liveRoomBean.startTime;
        try {
            if (StringUtils.isNumeric(startTime)) {
                startTime = DateTimeUtils.formatDateTime(Long.parseLong(startTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NormalDialog normalDialog = NormalDialog.createDialog(activity, R.layout.live_push_stream_dialog)
                .setText(R.id.tv_title, liveRoomBean.title)
                .setText(R.id.tv_tag, mLiveAnchorUserInfo == null ? "" : mLiveAnchorUserInfo.getLabel())
                .setText(R.id.tv_live_time_start, startTime)
                .bindClick(R.id.iv_close, null)
                .bindClick(R.id.save_tv, (v, normalDialog1) -> {
                    // Saving renders the QR code container view to an image, showing the success
                    // or failure text given here.
                    FileUtils.downloadPictureByViewBg(activity, normalDialog1.getView(R.id.ll_qr_code),
                            "推流码保存成功",
                            "推流码保存失败，请稍后重试");
                });

        normalDialog.show();
        //显示二维码：黑色前景、透明背景
        Bitmap bitmap = ImageUtils.createQRImage(streamCode, DensityUtils.dip2px(getContext(), 100),
                DensityUtils.dip2px(getContext(), 100),
                0xFF000000,
                0x00FFFFFF);
        ImageView ivQrCode = (ImageView) normalDialog.getView(R.id.iv_qr_code);
        ivQrCode.setImageBitmap(bitmap);
        GlideUtil.loadRounded(activity, liveRoomBean.squareCover, (ImageView) normalDialog.getView(R.id.iv_image), 10);
    }

    public void showPrizeCreateDialog() {
        new LivePrizeCreateDialog()
                .build(activity, liveRoomBean);
    }

    void showChatRoomsDialog() {
        LiveRoomChatsDialogFragment liveRoomChatsDialogFragment = new LiveRoomChatsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
        liveRoomChatsDialogFragment.setArguments(bundle);
        liveRoomChatsDialogFragment.show(activity.getSupportFragmentManager(), "LiveRoomChatsDialogFragment");
    }

    /**
     * Returns false for the anchor's own messages so the long press is not consumed. For anyone
     * else it opens the mute dialog with the sender's "name" extension, or a fixed fallback name
     * when there is none, and that dialog can also start a lian-mai invite to the sender.
     */
    boolean showForbiddenDialog(ChatRoomMessage item) {
        String fromAccount = item.getFromAccount();
        String loginUserId = accountInfo.getLoginUserId();
        LogUtilsLib.e("fromAccount:" + fromAccount);
        LogUtilsLib.e("loginUserId:" + loginUserId);
        LogUtilsLib.e("chatId:" + liveRoomBean.chatId);
        if (TextUtils.equals(fromAccount, loginUserId)) {
            return false;
        }
        Map<String, Object> remoteExtension = item.getRemoteExtension();
        if (remoteExtension == null) {
            remoteExtension = new HashMap<>();
        }

        String userName = "一个大帅哥";
        if (remoteExtension.containsKey("name")) {
            userName = (String) remoteExtension.get("name");
        }
        LiveRoomEstoppelDialogFragment liveRoomEstoppelDialogFragment = new LiveRoomEstoppelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("uid", fromAccount);
        bundle.putString("anchorNum", liveRoomBean.anchorNumber);
        bundle.putString("liveNumber", liveRoomBean.number);
        liveRoomEstoppelDialogFragment.setArguments(bundle);
        liveRoomEstoppelDialogFragment.show(activity.getSupportFragmentManager(), "LiveRoomEstoppelDialogFragment");
        liveRoomEstoppelDialogFragment.setOnClickBackListener(new LiveRoomEstoppelDialogFragment.onClickBackListener() {
            @Override
            public void onLianMai() {
                // Blocked while any session is active, so only one lian-mai runs at a time.
                if (!TextUtils.isEmpty(anchorIm.lmType)) {
                    ToastLibUtils.show("当前正处于连麦中");
                    return;
                }
                LianMaiChoiceTypeDialogFragment fragment = new LianMaiChoiceTypeDialogFragment();
                fragment.show(activity.getSupportFragmentManager(), "LiveHudongItemDialogFragment");
                fragment.setListener(new LianMaiChoiceTypeDialogFragment.OnClick() {
                    @Override
                    public void OnClickVideo() {
                        LiveHuDongBean lmUser = new LiveHuDongBean();
                        lmUser.setUid(item.getFromAccount());
                        lmUser.setNickName(item.getFromNick());
                        showWaitLianMai(lmUser, "video");
                    }

                    @Override
                    public void OnClickVoice() {
                        LiveHuDongBean lmUser = new LiveHuDongBean();
                        lmUser.setUid(item.getFromAccount());
                        lmUser.setNickName(item.getFromNick());
                        showWaitLianMai(lmUser, "voice");
                    }
                });
            }
        });
        return true;
    }

    void showNospeakDialog() {
        LiveRoomEstoppelsDialogFragment liveRoomEstoppelsDialogFragment = new LiveRoomEstoppelsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveNumber", liveRoomBean.number);
        bundle.putString("anchorNum", liveRoomBean.anchorNumber);
        liveRoomEstoppelsDialogFragment.setArguments(bundle);
        liveRoomEstoppelsDialogFragment.show(activity.getSupportFragmentManager(), "LiveRoomEstoppelsDialogFragment");
    }

    public void showCouponDialog() {
        LiveCouponDialogFragment liveCouponDialogFragment = new LiveCouponDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
        liveCouponDialogFragment.setArguments(bundle);
        liveCouponDialogFragment.show(activity.getSupportFragmentManager(), "LiveCouponDialogFragment");
    }

    /**
     * A link cannot be closed while a PK is running. After confirmation it closes with both flags,
     * so the room-level close and the own-side close are both sent.
     */
    public void showLianMaiCloseTip() {
        if (!TextUtils.isEmpty(anchorIm.pkType)) {
            ToastLibUtils.show("正在PK暂不能结束当前连麦");
            return;
        }
        new TipsDialog(activity).builder().setGone().setTitle("确认结束连麦")
                .setMsg("是否确认结束连麦")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeLianMai(true, true);
                    }
                }).show();
    }

    /**
     * Buy-count PK ("pkbuy") needs this room's type to be 0 and the partner's lian-mai type to be
     * "0"; like-count PK ("pkfans") has no such check.
     */
    public void showChoiceDialog(LiveHuDongBean pkUser) {
        LianMaiPKTypeDialogFragment fragment = new LianMaiPKTypeDialogFragment();
        fragment.setListener(new LianMaiPKTypeDialogFragment.OnClick() {
            @Override
            public void OnClickBuy() {
                if (liveRoomBean.type == 0 && "0".equals(pkUser.getLianMeiType())) {
                    showWaitLianMai(pkUser, "pkbuy");
                } else {
                    ToastLibUtils.show("该直播间类型不支持加购PK");
                }
            }

            @Override
            public void OnClickLaud() {
                showWaitLianMai(pkUser, "pkfans");
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "LianMaiPKTypeDialogFragment");
    }

    public void showLianMaiDialog() {
        LianMaiListDialogFragment fragment = new LianMaiListDialogFragment();
        fragment.setLiveRoomBean(liveRoomBean);
        fragment.show(activity.getSupportFragmentManager(), "LiveLianMaiDialogFragment");
        fragment.setListener(new LianMaiListDialogFragment.OnClickYQ() {
            @Override
            public void ItemOnClickYQ(int type, LiveHuDongBean item) {
                // A type of 1 from the list goes straight to a video invite; any other type first
                // asks the anchor to choose video or voice.
                if (type == 1) {
                    showWaitLianMai(item, "video");

                } else {
                    LianMaiChoiceTypeDialogFragment choiceFragment = new LianMaiChoiceTypeDialogFragment();
                    choiceFragment.show(activity.getSupportFragmentManager(), "LiveHudongItemDialogFragment");
                    choiceFragment.setListener(new LianMaiChoiceTypeDialogFragment.OnClick() {
                        @Override
                        public void OnClickVideo() {
                            showWaitLianMai(item, "video");
                        }

                        @Override
                        public void OnClickVoice() {
                            showWaitLianMai(item, "voice");
                        }
                    });
                }
            }

            @Override
            public void onSwitchLm(int s) {
                // Passes the accept-requests switch from the list dialog through to AnchorIm.
                anchorIm.switchLm(s);
            }
        });
    }

    public void showPKListDialog() {
        if (pkMainDialog != null) {
            pkMainDialog.dismiss();
        }
        pkMainDialog = new LianMaiPkListDialogFragment();
        pkMainDialog.setLiveRoomBean(liveRoomBean);
        pkMainDialog.show(activity.getSupportFragmentManager(), "LiveLianMaiDialogFragment");
        pkMainDialog.setListener(new LianMaiPkListDialogFragment.OnClickYQ() {
            @Override
            public void ItemOnClickYQ(int type, LiveHuDongBean item) {
                pkMainDialog.dismiss();
                showChoiceDialog(item);
            }

            @Override
            public void onSwitchLm(int s) {
                anchorIm.switchLm(s);
            }
        });
    }

    /**
     * Opens the invite dialog. When the invitee accepts, a pusher value of "1" means the other
     * side is an anchor and the split-screen path runs; otherwise the fan is recorded with
     * lmPusher "0" and the link itself arrives later as IM action 103.
     */
    private void showWaitLianMai(LiveHuDongBean item, String type) {
        if (liveRoomBean == null) {
            return;
        }
        LianMaiLaunchByAnchorDialogFragment lianMaiToDialogFragment = LianMaiLaunchByAnchorDialogFragment.newInstance(anchorIm, type, liveRoomBean, item);
        lianMaiToDialogFragment.setCallBack(new LianMaiLaunchByAnchorDialogFragment.CallBack() {
            @Override
            public void onSuccess(ImFromUser user, LianMaiAnswerData data) {
                if ("1".equals(data.getPusher())) {
                    anchor2anchor(user, data);
                } else {
                    anchorIm.setLmUser1("0", user, type);
                }
            }
        });
        lianMaiToDialogFragment.show(activity.getSupportFragmentManager(), "LianMaiLaunchByAnchorDialogFragment");
    }

    /**
     * Shows an incoming request and answers it. Every reply is addressed by the requester's pusher
     * flag: "1" answers an anchor, anything else answers a fan. On reject, timeout or refusal, a
     * PK request only clears pkType, while a plain link clears the stored lian-mai user.
     */
    public void showReceivedLianMai(ImFromUser lmUser, LianMaiLaunchData lmData) {
        toDialogFragment = LianMaiToDialogFragment.newInstance(1, lmUser, lmData);
        toDialogFragment.setLianMaiToListener(new LianMaiToDialogFragment.LianMaiToListener() {
            @Override
            public boolean isAcceptLianMai() {
                // Whether requests are accepted is read from the room's isMic flag, 1 meaning on.
                return liveRoomBean.isMic == 1;
            }

            @Override
            public void setAcceptLianMai(boolean openOrClose) {
                // Turning the switch off also rejects the pending request at once with a
                // do-not-disturb reason, and dismisses and stops the dialog.
                anchorIm.switchLm(openOrClose ? 1 : 0);

                if (!openOrClose) {
                    toDialogFragment.dismiss();
                    LianMaiAnswerData data = new LianMaiAnswerData();
                    data.setLmUid(lmData.getLmUid());
                    data.setLmtype(lmData.getLmtype());
                    data.setPusher("1");
                    data.setTo(lmUser.getId());
                    data.setResult("reject");
                    data.setReason("主播已开启勿扰，期待下次互动");
                    data.setPullAddress("");
                    if ("1".equals(lmData.getPusher())) {
                        anchorIm.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                            @Override
                            public boolean onBack(int code, Object... obj) {
                                return true;
                            }
                        });
                    } else {
                        anchorIm.answerLianMaiToFans(data, new BaseImManager.CallBack() {
                            @Override
                            public boolean onBack(int code, Object... obj) {
                                return true;
                            }
                        });
                    }
                    if (LianMaiType.isPk(lmData.getLmtype())) {
                        anchorIm.setPKType("");
                    } else {
                        anchorIm.setLmUser("", null, "");
                    }
                    toDialogFragment.stopTimer();
                    toDialogFragment = null;
                }
            }

            @Override
            public void onTimeOut() {
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(lmData.getLmUid());
                data.setLmtype(lmData.getLmtype());
                data.setPusher("1");
                data.setTo(lmUser.getId());
                data.setResult("reject");
                data.setReason("超时未接听，连麦已取消");
                data.setPullAddress("");
                if ("1".equals(lmData.getPusher())) {
                    anchorIm.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                } else {
                    anchorIm.answerLianMaiToFans(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                }
                if (LianMaiType.isPk(lmData.getLmtype())) {
                    anchorIm.setPKType("");
                } else {
                    anchorIm.setLmUser("", null, "");
                }

                toDialogFragment = null;
                ToastLibUtils.show("超时未接听，连麦已取消");

            }

            @Override
            public void onAgree() {
                // Accepting another anchor goes through anchor2anchor, which sets up the mixed
                // stream before sending the accept. A fan is only sent an accept here; the fan's
                // stream is wired up later by IM action 103.
                if ("1".equals(lmData.getPusher())) {
                    anchor2anchor(lmUser, lmData);
                } else {
                    LianMaiAnswerData data = new LianMaiAnswerData();
                    data.setLmUid(lmData.getLmUid());
                    data.setLmtype(lmData.getLmtype());
                    data.setPusher("1");
                    data.setTo(lmUser.getId());
                    data.setResult("accept");
                    data.setReason("同意");
                    data.setPullAddress("");
                    anchorIm.answerLianMaiToFans(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                }
                toDialogFragment = null;

            }

            @Override
            public void onRefuse() {
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(lmData.getLmUid());
                data.setLmtype(lmData.getLmtype());
                data.setPusher("1");
                data.setTo(lmUser.getId());
                data.setResult("reject");
                // The reason text and toast depend on the request type: "voice" and "video" are
                // links, and any other type is treated as a PK.
                if ("voice".equals(lmData.getLmtype()) || "video".equals(lmData.getLmtype())) {
                    data.setReason("对方已拒绝接受，连麦结束");
                    ToastLibUtils.show("连麦已取消");
                } else {
                    data.setReason("对方已拒绝接受，PK结束");
                    ToastLibUtils.show("PK已取消");
                }

                data.setPullAddress("");
                if ("1".equals(lmData.getPusher())) {
                    anchorIm.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                } else {
                    anchorIm.answerLianMaiToFans(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                }
                if (LianMaiType.isPk(lmData.getLmtype())) {
                    anchorIm.setPKType("");
                } else {
                    anchorIm.setLmUser("", null, "");
                }
                toDialogFragment = null;
            }
        });
        toDialogFragment.show(activity.getSupportFragmentManager(), "toDialogFragment");
    }

    /**
     * Records the PK type and id on AnchorIm, tells the other anchor only when this side created
     * the PK, and always announces it to its own room. The time listener drives the PK overlay.
     * startQueryPK is called last so the listener is in place before any update can arrive.
     */
    private void startPK(boolean needStart, String type, String pkid) {
        anchorIm.setPKType(type);
        anchorIm.setPkId(pkid);
        if (needStart) {
            anchorIm.sendPKStartToAnchor(type, pkid);
        }
        anchorIm.sendPKStartToRoom(type, pkid);
        anchorIm.setPkTimeListener(new AnchorIm.PKTimeListener() {
            @Override
            public void onStart() {
                // Reset at start: both score bars get weight 1 and show "0", the end-link button
                // is hidden so a link cannot be cut mid-PK, and the bar icons follow the PK type.
                clPK.setVisibility(VISIBLE);
                tvPkTime.setVisibility(VISIBLE);
                gifView.showGift(false);
                startPK = 1;
                if ("pkfans".equals(anchorIm.pkType)) {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_like_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_like_right);
                } else {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_buy_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_buy_right);
                }
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                layoutParams1.weight = 1;//1表示让其占据1比例的空间
                tvPkNumLeft.setLayoutParams(layoutParams1);
                tvPkNumLeft.setText("0");
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams2.weight = 1;//1表示让其占据1比例的空间
                tvPkNumRight.setLayoutParams(layoutParams2);
                tvPkNumRight.setText("0");

                findViewById(R.id.tv_btn_lm_end).setVisibility(GONE);
            }

            @Override
            public void onPrepare(int jishi) {
                tvPkTime.setVisibility(VISIBLE);
                tvPkTime.setText("倒计时" + jishi + "秒");
                findViewById(R.id.tv_btn_lm_end).setVisibility(GONE);
                gifView.showGift(false);
            }

            @Override
            public void onPlayGif() {
                if (startPK == 1) {
                    gifView.setGif(R.drawable.pk_begin);
                    gifView.showGift(true);
                    startPK = 0;
                }
            }

            @Override
            public void onTime(int time) {
                // time is in milliseconds. Example: 125000 ms is 125 s, which shows as "2:05"; the
                // zero pad applies only to seconds below 10.
                int totalSeconds = time / 1000;
                int fen = totalSeconds / 60;
                int miao = totalSeconds % 60;
                tvPkTime.setText(fen + ":" + (miao < 10 ? "0" : "") + miao);
                tvPkTime.setVisibility(VISIBLE);
            }

            int numLeft0;
            int numRight0;

            @Override
            public void onData(LmPkStatusData data) {
                int left, right;
                // This room's score always goes on the left. If data.number is ours, numberNum is
                // left and pkNumberNum right; otherwise the two swap. Weights are score + 1, so 3
                // to 7 gives weights 4 and 8 (left takes a third), and 0 to 0 stays 1 to 1 with
                // both bars visible.
                if (liveRoomBean.number.equals(data.getNumber())) {
                    left = Integer.parseInt(data.getNumberNum());
                    right = Integer.parseInt(data.getPkNumberNum());
                } else {
                    left = Integer.parseInt(data.getPkNumberNum());
                    right = Integer.parseInt(data.getNumberNum());
                }

                tvPkNumLeft.setText("" + left);
                tvPkNumRight.setText("" + right);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                layoutParams1.weight = left + 1;//按分数比例分配空间
                tvPkNumLeft.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams2.weight = right + 1;//按分数比例分配空间
                tvPkNumRight.setLayoutParams(layoutParams2);
                numLeft0 = left;
                numRight0 = right;

            }

            @Override
            public void onEnd() {
                clPK.setVisibility(GONE);
                gifView.showGift(false);
                findViewById(R.id.tv_btn_lm_end).setVisibility(VISIBLE);
            }

            // A null result only hides the PK overlay. A real result replaces any result dialog
            // still open, and in both cases the end-link button comes back.
            @Override
            public void onResult(PkResultBean.DataBean dataBean) {
                clPK.setVisibility(GONE);
                gifView.showGift(false);
                findViewById(R.id.tv_btn_lm_end).setVisibility(VISIBLE);
                if (dataBean != null) {
                    if (pkResultFragment != null) {
                        pkResultFragment.dismiss();
                    }
                    pkResultFragment = LianMaiPkResultFragment.newInstance(liveRoomBean.number, dataBean);
                    pkResultFragment.show(activity.getSupportFragmentManager(), "LianMaiPkResultFragment");
                }
            }
        });
        anchorIm.startQueryPK();
    }

    /**
     * 我同意对方主播的连麦请求
     */
    private void anchor2anchor(ImFromUser lmUser1, LianMaiLaunchData lmData) {
        if (TextUtils.isEmpty(anchorIm.lmType)) {
            anchor2anchorMixedStream(lmUser1, lmData, new LiveCallback() {
                @Override
                public void onSuccess() {
                    LianMaiAnswerData data2 = new LianMaiAnswerData();
                    data2.setLmUid(lmData.getLmUid());
                    data2.setLmtype(lmData.getLmtype());
                    data2.setPusher("1");
                    data2.setLiveNumber(liveRoomBean.number);
                    data2.setTo(lmUser1.getId());
                    data2.setResult("accept");
                    data2.setReason("同意");
                    data2.setPullAddress(liveRoomBean.pullAddress);
                    anchorIm.answerLianMaiToAnchor(data2, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... obj) {
                            return true;
                        }
                    });
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            LianMaiAnswerData data2 = new LianMaiAnswerData();
            data2.setLmUid(lmData.getLmUid());
            data2.setLmtype(lmData.getLmtype());
            data2.setPusher("1");
            data2.setLiveNumber(liveRoomBean.number);
            data2.setTo(lmUser1.getId());
            data2.setResult("accept");
            data2.setReason("同意");
            data2.setPullAddress(liveRoomBean.pullAddress);
            anchorIm.answerLianMaiToAnchor(data2, new BaseImManager.CallBack() {
                @Override
                public boolean onBack(int code, Object... obj) {
                    return true;
                }
            });
        }
    }

    /**
     * Moves the local pusher to the left half and plays the other anchor's pull address on the
     * right. setLmUser("1") runs before the server call, so a failure can tear down the push-side
     * layout. The server returns the mixed pullAddress and lianMaiId, which are broadcast as link
     * status.
     */
    public void anchor2anchorMixedStream(ImFromUser lmUser1, LianMaiLaunchData lmData, LiveCallback callback) {
        if (pusherView == null) {
            pusherView = new PusherLayoutView(activity);
        }
        pusherView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        pusherView.addParent((ViewGroup) findViewById(R.id.pusher_content_left));

        if (playerView == null) {
            playerView = new PlayLayoutView(activity);
        }
        playerView.startPlay(lmData.getPullAddress(), 5);
        playerView.addParent((ViewGroup) findViewById(R.id.pusher_content_right));
        playerView.setRoundRect(0);
        playerView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                Log.e("播放状态", "----" + i);
                // Either of these two player event codes during an active link closes it with both
                // notifications, so a dropped peer stream does not leave a frozen half screen.
                if ((i == -2301 || i == 2006) && anchorIm.isLianMai()) {
                    closeLianMai(true, true);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        flLmExtra.setVisibility(VISIBLE);

        clPK.setVisibility(GONE);
        tvPkTime.setVisibility(GONE);
        anchorIm.setLmUser("1", lmUser1, "video");

        HashMap<String, String> params = new HashMap<>();
        params.put("number", liveRoomBean.number);
        params.put("otherNumber", lmData.getLiveNumber());
        RxManager rxManager3 = new RxManager();
        rxManager3.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLianMaiByAnchor(params),
                new RxObservableListener<BaseResponse<HashMap<String, String>>>(null) {
                    @Override
                    public void onNext(BaseResponse<HashMap<String, String>> response) {
                        super.onNext(response);
                        Log.e("混流返回", ":" + response);
                        if ("0".equals(response.code)) {
                            LianMaiStatusData data = new LianMaiStatusData();
                            data.setLmUid(lmData.getLmUid());
                            data.setLmtype("video");
                            data.setOtherLiveNum(lmData.getLiveNumber());
                            data.setPusher("1");
                            data.setLianUid("");
                            data.setUrl(response.getData().get("pullAddress"));
                            data.setLianMeiType(lmData.getLianMeiType());
                            anchorIm.sendLianMaiStatus(data);
                            anchorIm.setLianMaiId(response.getData().get("lianMaiId"));
                            callback.onSuccess();
                        } else {
                            ToastLibUtils.show("混流失败,请稍后重试");
                            callback.onFail();
                            closeLianMai(true, true);
                        }
                    }
                }
        );
        // The partner's name and avatar are fetched separately and may fill in before or after the
        // mix response.
        showLmUser(lmUser1.id);
    }

    /**
     * 对方已经同意
     */
    public void anchor2anchor(ImFromUser lmUser1, LianMaiAnswerData data1) {
        if (TextUtils.isEmpty(anchorIm.lmType)) {
            anchor2anchorMixedStream(lmUser1, data1, new LiveCallback() {
                @Override
                public void onSuccess() {
                    anchor2anchorPk(lmUser1, data1);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            anchor2anchorPk(lmUser1, data1);
        }
    }

    /**
     * Only PK types create a PK on the server, with type "1" for pkbuy and "0" otherwise. The
     * returned data is the pk id, and startPK(true) then notifies the other anchor. A failure
     * clears pkType so a new PK can be tried.
     */
    public void anchor2anchorPk(ImFromUser lmUser1, LianMaiAnswerData data1) {
        if (LianMaiType.isPk(data1.getLmtype())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("number", liveRoomBean.number);
            params.put("otherNumber", data1.getLiveNumber());
            params.put("type", "pkbuy".equals(data1.getLmtype()) ? "1" : "0");
            RxManager rxManager4 = new RxManager();
            rxManager4.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLivePkAnchor(params),
                    new RxObservableListener<BaseResponse<String>>(null) {
                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            Log.e("混流返回", ":" + response);
                            if ("0".equals(response.code)) {
                                startPK(true, data1.getLmtype(), response.getData());
                            } else {
                                ToastLibUtils.show("PK发起失败,请稍后重试");
                                anchorIm.setPKType("");
                            }
                        }
                    }
            );
        }
    }

    /**
     * Same split-screen setup as the launch variant, but the status message carries AnchorIm's own
     * liveType. A failed mix closes without the room-level message (sdk false) but still sends the
     * own-side close, and the callback may be null.
     */
    public void anchor2anchorMixedStream(ImFromUser lmUser1, LianMaiAnswerData data1, LiveCallback callback) {
        if (pusherView == null) {
            pusherView = new PusherLayoutView(activity);
        }
        pusherView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        pusherView.addParent((ViewGroup) findViewById(R.id.pusher_content_left));

        if (playerView == null) {
            playerView = new PlayLayoutView(activity);
        }
        playerView.setRoundRect(0);
        playerView.startPlay(data1.getPullAddress(), 5);
        playerView.addParent((ViewGroup) findViewById(R.id.pusher_content_right));
        playerView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                Log.e("播放状态", "----" + i);
                if ((i == -2301 || i == 2006) && anchorIm.isLianMai()) {
                    closeLianMai(true, true);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        flLmExtra.setVisibility(VISIBLE);
        clPK.setVisibility(GONE);
        tvPkTime.setVisibility(GONE);

        anchorIm.setLmUser("1", lmUser1, "video");

        HashMap<String, String> params = new HashMap<>();
        params.put("number", liveRoomBean.number);
        params.put("otherNumber", data1.getLiveNumber());
        RxManager rxManager3 = new RxManager();
        rxManager3.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLianMaiByAnchor(params),
                new RxObservableListener<BaseResponse<HashMap<String, String>>>(null) {
                    @Override
                    public void onNext(BaseResponse<HashMap<String, String>> response) {
                        super.onNext(response);
                        Log.e("混流返回", ":" + response);
                        if ("0".equals(response.code)) {
                            anchorIm.setLianMaiId(response.getData().get("lianMaiId"));
                            LianMaiStatusData data = new LianMaiStatusData();
                            data.setLmUid(data1.getLmUid());
                            data.setLmtype("video");
                            data.setOtherLiveNum(data1.getLiveNumber());
                            data.setPusher("1");
                            data.setLianUid("");
                            data.setUrl(response.getData().get("pullAddress"));
                            data.setLianMeiType("" + anchorIm.liveType);
                            anchorIm.sendLianMaiStatus(data);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            ToastLibUtils.show("混流失败,请稍后重试");
                            closeLianMai(false, true);
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    }
                }
        );
        showLmUser(lmUser1.id);
    }


    /**
     * Fills the partner name and avatar in the split view. A failed lookup shows the default
     * avatar and a failure text instead of leaving old values.
     */
    public void showLmUser(String uid) {
        BaseImManager.getUserHead(uid, new BaseImManager.UserCallBack() {
            @Override
            public void onSuccess(UserAA bean) {
                CircleImageView iv = findViewById(R.id.iv_live_lm_user_head);
                TextView tv = findViewById(R.id.tv_live_lm_user_name);
                GlideUtil.load(activity, bean.getPic(), iv);
                tv.setText(bean.getUserName());
            }

            @Override
            public void onFail() {
                CircleImageView iv = findViewById(R.id.iv_live_lm_user_head);
                TextView tv = findViewById(R.id.tv_live_lm_user_name);
                iv.setImageResource(R.drawable.live_user_icon_head_default);
                tv.setText("获取失败");
            }
        });
    }

    /**
     * Links a fan. lmPusher "0" tells closeLianMai to tear down the floating window rather than
     * the split screen. The fan's stream plays in a rounded, draggable window whose position is
     * reset. Video shows the stream, voice shows the avatar panel. The server confirms the mix by
     * lianMaiId and the result is broadcast with the fan's id as lianUid.
     */
    private void anchor2Fans(String lmUid, ImFromUser lmUser, String lmtype, String lianMaiId, String pullAddress) {
        anchorIm.setLmUser("0", lmUser, lmtype);
        anchorIm.setLianMaiId(lianMaiId);
        if (playerView == null) {
            playerView = new PlayLayoutView(activity);
        }
        playerView.addParent((ViewGroup) findViewById(R.id.fl_lianmai_fans_video));
        flLmExtra.setVisibility(GONE);
        playerView.setRoundRect(10);
        playerView.startPlay(pullAddress, 5);
        playerView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                Log.e("播放状态", "----" + i);
                if ((i == -2301 || i == 2006) && anchorIm.isLianMai()) {
                    closeLianMai(true, true);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        dragViewFans.resetLayoutParams();
        dragViewFans.setVisibility(VISIBLE);
        CircleImageView ivHead = findViewById(R.id.iv_lianmai_fans_head);
        TextView tvName = findViewById(R.id.tv_lianmai_fans_name);
        tvName.setText(lmUser.getName());

        if ("video".equals(lmtype)) {
            findViewById(R.id.fl_lianmai_fans_video).setVisibility(VISIBLE);
            findViewById(R.id.rl_lianmai_fans_info).setVisibility(GONE);
            findViewById(R.id.v_bg_live_lm_video).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.fl_lianmai_fans_video).setVisibility(GONE);
            findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
            findViewById(R.id.rl_lianmai_fans_info).setVisibility(VISIBLE);
        }

        BaseImManager.getUserHead(lmUser.getId(), new BaseImManager.UserCallBack() {
            @Override
            public void onSuccess(UserAA bean) {
                GlideUtil.load(activity, bean.getPic(), ivHead);
                tvName.setText(bean.getUserName());
                tvName.setVisibility(VISIBLE);
            }

            @Override
            public void onFail() {

            }
        });

        // A failed server confirmation closes the fan link with both notifications, which also
        // hides the floating window.
        RxManager rxManager3 = new RxManager();
        rxManager3.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLianMaiComfiramData(liveRoomBean.number, lianMaiId),
                new RxObservableListener<BaseResponse<HashMap<String, String>>>(null) {
                    @Override
                    public void onNext(BaseResponse<HashMap<String, String>> response) {
                        super.onNext(response);
                        Log.e("粉丝主播混流返回", ":" + response);
                        if ("0".equals(response.code)) {
                            LianMaiStatusData data = new LianMaiStatusData();
                            data.setLmUid(lmUid);
                            data.setLmtype(lmtype);
                            data.setOtherLiveNum("");
                            data.setPusher("1");
                            data.setLianUid(lmUser.id);
                            data.setUrl(response.getData().get("pullAddress"));
                            data.setLianMeiType("0");
                            anchorIm.sendLianMaiStatus(data);
                        } else {
                            ToastLibUtils.show("混流失败,请稍后重试");
                            closeLianMai(true, true);
                        }
                    }
                }
        );
    }


    /**
     * sdk sends the room-level close. room sends the own-side close, but only from the pushing
     * side. Layout teardown and the server close run only while lmPusher is set: "1" stops the
     * player and moves the pusher back to full screen, anything else hides the fan window. resetLm
     * comes last because the steps above read lmPusher and lianMaiId.
     */
    public void closeLianMai(boolean sdk, boolean room) {
        if (sdk) {
            anchorIm.sendCloseLianMaiByRoom();
        }
        if (room && "1".equals(anchorIm.lmPusher)) {
            anchorIm.sendCloseLianMaiByOwn();
        }
        if (!TextUtils.isEmpty(anchorIm.lmPusher)) {
            if ("1".equals(anchorIm.lmPusher)) {
                if (playerView != null) {
                    playerView.stopPlay(true);
                }
                pusherView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                pusherView.addParent((ViewGroup) findViewById(R.id.pusher_content_all));
                flLmExtra.setVisibility(GONE);
            } else {
                if (playerView != null) {
                    playerView.stopPlay(true);
                }
                dragViewFans.setVisibility(GONE);
                dragViewFans.resetLayoutParams();
                flLmExtra.setVisibility(GONE);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("number", liveRoomBean.number);
            params.put("lianMaiId", anchorIm.lianMaiId);
            RxManager rxManager = new RxManager();
            rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).lianMaiClose(params),
                    new RxObservableListener<BaseResponse<String>>(null) {
                        @Override
                        public void onNext(BaseResponse<String> response) {
                            super.onNext(response);
                            Log.e("混流返回", ":" + response);
                            if (!"0".equals(response.code)) {
                                ToastLibUtils.show("操作失败，请重试");
                            }
                        }
                    }
            );
        }
        ToastLibUtils.show("连麦结束");
        anchorIm.resetLm();
    }


    void showSpeekDialog() {
        LiveRoomSpeekDialogFragment liveRoomSpeekDialogFragment = new LiveRoomSpeekDialogFragment();
        // Sends the anchor's chat text. On code 0 the returned message is added to the local list
        // unless its content is empty.
        liveRoomSpeekDialogFragment.setCallback(str -> {
            liveRoomSpeekDialogFragment.dismiss();
            anchorIm.sendSpeek(str, (code, obj) -> {
                if (code == 0) {
                    ChatRoomMessage cm = (ChatRoomMessage) obj[0];
                    if (TextUtils.isEmpty(cm.getContent())) {
                        return true;
                    }
                    chatRoomMessages.add(cm);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                return true;
            });
        });
        liveRoomSpeekDialogFragment.show(activity.getSupportFragmentManager(), "LiveRoomSpeekDialogFragment");
    }

    void showMarqueeDialog() {
        LiveRoomMarqueeDialogFragment liveRoomMarqueeDialogFragment = new LiveRoomMarqueeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
        liveRoomMarqueeDialogFragment.setArguments(bundle);
        // After a marquee is sent, the close button and top-right bar are hidden and the marquee
        // strip shown. pmTimer restores the top-right bar 30 seconds later.
        liveRoomMarqueeDialogFragment.setCallback(str -> {
            liveRoomMarqueeDialogFragment.dismiss();
            ToastLibUtils.show("跑马灯发送成功");
            closeImage.setVisibility(GONE);
            pmLayout.setVisibility(VISIBLE);
            topRight.setVisibility(INVISIBLE);
            joinChatRoom.setVisibility(VISIBLE);
            liveMarqueeTextView.setText(str);
            pmTimer.start();
        });
        liveRoomMarqueeDialogFragment.show(activity.getSupportFragmentManager(), "LiveMarqueeDialogFragment");
    }

    /**
     * Starts the visible three-second countdown and the push together. The push runs from a
     * Handler on the calling thread's looper 3000 ms later, so it lines up with the end of the
     * countdown shown by startLivePushTextTimer.
     */
    void setLiveCameraStart() {
        startLiveCountdownTv.setEnabled(false);
        startLiveCountdownTv.setVisibility(VISIBLE);
        liveCountDownTextView.setVisibility(GONE);
        startLivePushTextTimer.start();
        //倒计时结束后推流
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPusher();
            }
        }, 3000);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void onNetStart(String LiveId, String errMsg) {

    }

    @Override
    public void onNetError(String LiveId, String errMsg) {

    }

    @Override
    public void onNetFinish(String LiveId, String errMsg) {

    }

    @Override
    public void setLiveCameraStart(boolean isSuccess) {
        if (isSuccess) {
            setLiveCameraStart();
            liveRoomBean.status = "16";
        } else {
            closeImage.setEnabled(true);
            startLivingCamareTv.setEnabled(true);
        }
    }

    @Override
    public void setLiveCameraClose(int from) {

    }

    @Override
    public void setLiveCameraInfo(LiveRoomBean bean) {

    }

    @Override
    public void showLiveData(LiveDataBean liveDataBeanPO) {

    }

    public void resumePusher() {
        if (pusherView != null) {
            pusherView.resumePusher();
        }
    }

    public void pausePusher() {
        if (pusherView != null) {
            pusherView.pausePusher();
        }
    }

    public boolean isCameraWorking() {
        if (pusherView != null) {
            return pusherView.isCameraWorking();
        } else {
            return false;
        }
    }

    public boolean isPushing() {
        if (pusherView != null) {
            return pusherView.isPushing();
        } else {
            return false;
        }
    }

    public boolean isLianMai() {
        if (anchorIm != null) {
            return anchorIm.isLianMai();
        }
        return false;
    }

    /**
     * A successful push hides the close and start buttons and shows the anchor header; an
     * exception puts the pre-live controls back. Either way the finally block re-enables the
     * buttons that click disabled when the start request was sent.
     */
    public void startPusher() {
        try {
            start();
            closeImage.setVisibility(GONE);
            startLivingCamareTv.setVisibility(GONE);
            userHeadLayout.setVisibility(VISIBLE);
        } catch (Exception e) {
            closeImage.setVisibility(VISIBLE);
            startLivingCamareTv.setVisibility(VISIBLE);
            userHeadLayout.setVisibility(GONE);
        } finally {
            closeImage.setEnabled(true);
            startLivingCamareTv.setEnabled(true);
        }
    }

    @Override
    public void setLiveProuctList(List<LivePersonalProductBean> products) {

        productNumTv.setText(String.valueOf(products.size()));

    }

    @Override
    public void setStopLiveStream(int type) {
        try {
            if (pusherView != null) {
                pusherView.stopPusher();
            }
            closeImage.setVisibility(VISIBLE);
            userHeadLayout.setVisibility(GONE);
            startLivingCamareTv.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRecoveryLiveStream(int type) {
        setLiveCameraStart();

    }

    public void start() {
        if (pusherView != null) {
            pusherView.start(liveRoomBean.pushAddress);
        }
    }

    public void initTxClound() {
        // Needs pusherView from initView. Each network status update rewrites the bitrate label,
        // which is shown or hidden separately through rateEnable.
        pusherView.setPushListener(new PusherLayoutView.ILivePushListener() {

            @Override
            public void onNetStatus(String videoBitrate) {
                videoBitrateTv.setText("实时码率：" + videoBitrate);
            }
        });
    }

    public boolean isPusherNetDisconnect() {
        if (pusherView != null) {
            return pusherView.isPusherNetDisconnect();
        } else {
            return false;
        }
    }

    /**
     * Once the list passes 400 entries, the oldest 100 are removed. It runs before each text add,
     * so the list stays at or below 401: at 401 entries it trims to 301, and the new message makes
     * 302.
     */
    void checkAndKeepMessageNum() {
        if (chatRoomMessages != null && chatRoomMessages.size() > 400) {
            for (int i = 0; i < 100; i++) {
                chatRoomMessages.remove(0);
            }
        }
    }

    public void stopPusher() {
        if (pusherView != null) {
            pusherView.stopPusher();
        }
    }

    public void stopCameraAndPusher() {
        if (pusherView != null) {
            pusherView.stopCameraAndPusher();
        }
    }

    /**
     * Ignores messages whose session id differs from this room's chatId. The attachment's "data"
     * object is parsed only when the type is a positive number and the attachment is not blank;
     * otherwise dataAa stays an empty object, so the opt reads below return "" or 0. A non-numeric
     * type throws, and the outer catch drops that message.
     */
    public void doReceiveMessage(ChatRoomMessage msg) {
        try {
            JSONObject dataAa = new JSONObject();
            LogUtilsLib.d("doReceiveMessage", msg.getAttachStr());
            if (!liveRoomBean.chatId.equals("" + msg.getSessionId())) {
                //过滤非本直播间的消息
                return;
            }
            if (msg.getRemoteExtension().get("type") != null && Long.parseLong(msg.getRemoteExtension().get("type").toString()) > 0) {
                if (!TextUtils.isEmpty(msg.getAttachStr().trim())) {
                    JSONObject jsonObject = new JSONObject(msg.getAttachStr());
                    dataAa = jsonObject.optJSONObject("data");
                }
            }
            switch ("" + msg.getRemoteExtension().get("type")) {
                case "1":
                    String onlineNum = dataAa.optString("onlineNum");
                    //更新观看人数
                    if (liveRoomBean != null) {
                        liveRoomBean.onlineNum = onlineNum;
                    }
                    watchNumTv.setText(onlineNum + "观看");

                    break;
                case "3":
                    //推荐商品
                    sendProduct = GsonUtils.fromJson(dataAa.toString(), LiveRoomBean.LiveProductInfo.class);
                    sendProductLayout.setVisibility(VISIBLE);
                    sendProductLayout.setProduct(sendProduct);
                    sendProductTimer.start();

                    break;
                case "4":
                    //抽奖倒计时
                    LogUtilsLib.d("抽奖倒计时", dataAa.toString());
                    // time is used directly as the CountDownTimer length in milliseconds and shown
                    // as mm:ss. Example: 65000 shows 01:05 at the start. Any earlier prize
                    // countdown and its five-minute hide timer are cancelled first.
                    int time = dataAa.optInt("time");
                    if (startLivePrizeInfoTimer != null) {
                        startLivePrizeInfoTimer.cancel();
                    }
                    startLivePrizeInfoTimer = new CountDownTimer(time, 1000) {
                        @Override
                        public void onTick(long l) {
                            llCountDown.setEnabled(false);
                            tvPrizeInfo.setText(DateTimeUtils.formatDateTime(l, "mm:ss"));
                        }

                        @Override
                        public void onFinish() {
                            llCountDown.setEnabled(true);
                            tvPrizeInfo.setText("已开奖");
                            startLivePrizeInfoTimer.cancel();
                        }
                    };
                    startLivePrizeInfoTimer.start();
                    llCountDown.setVisibility(VISIBLE);
                    llCountDown.setEnabled(false);
                    drawNumber = dataAa.optString("number");

                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    break;
                case "5":
                    //抽奖结果
                    LogUtilsLib.d("抽奖结果", dataAa.toString());

                    // A result switches drawNumber to the "draw" value and opens its dialog, then
                    // keeps the countdown area visible for 300000 ms, five minutes, before hiding
                    // it.
                    drawNumber = dataAa.optString("draw");
                    new LivePrizeInfoDialog(activity, drawNumber)
                            .build();
                    if (timer == null) {
                        timer = new CountDownTimer(300000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                llCountDown.setVisibility(GONE);
                                llCountDown.setEnabled(false);
                            }
                        };
                    }
                    timer.start();

                    break;
                case "6":
                    pmLayout.setVisibility(VISIBLE);
                    liveMarqueeTextView.setText(dataAa.optString("content"));
                    // countdown is in seconds and converted to milliseconds, so 10 keeps the
                    // marquee for 10000 ms. A newer marquee cancels the older timer so an early
                    // finish cannot clear its text.
                    long countdown = dataAa.optLong("countdown");

                    if (pmTimerPush != null) {
                        pmTimerPush.cancel();
                    }
                    pmTimerPush = new CountDownTimer(countdown * 1000, 1000) {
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
                case "14":
                    String pushTitle = dataAa.optString("pushTitle");
                    closeImage.setVisibility(GONE);
                    pmLayout.setVisibility(VISIBLE);
                    topRight.setVisibility(INVISIBLE);
                    liveMarqueeTextView.setText(pushTitle);
                    pmTimer.start();
                    break;
                case "19":
                case "20":
                    // If the uid is this account's memberId the message is ignored. Any other uid
                    // shows a non-cancelable dialog whose only button finishes the activity.
                    String uid = dataAa.optString("uid");
                    LogUtilsLib.d("uid", uid);
                    if (TextUtils.equals(uid, accountInfo.memberId)) {
                        return;
                    }
                    new TipsDialog(activity).builder().setGone()
                            .setTitle("提示")
                            .setMsg("该直播间已经在别处开播，如有疑问可咨询客服人员")
                            .setCancelable(false)
                            .setPositiveButton("确定", view -> {
                                activity.finish();
                            })
                            .show();
                    break;
                case "11":
                    activity.setLiveCameraClose(0);
                    break;
                case "21":
                case "22":
                case "23":
                    // If the queue was empty, this message starts the two-second display cycle and
                    // cancels any pending hide. Otherwise it waits, because comeUserTimer restarts
                    // itself until the queue is drained.
                    if (hintMess.size() == 0) {
                        hintMess.add(msg);
                        comName = (String) msg.getRemoteExtension().get("name");
                        comeUserTimer.start();
                        hintTextTimer.cancel();
                    } else {
                        hintMess.add(msg);
                    }
                    break;

                default:
                    // Text messages that carry an extension of some other type end up here, with
                    // the same null, "null" and room-notice filters as plain room text.
                    if (msg.getMsgType() == MsgTypeEnum.text) {
                        if (msg.getContent() == null || "null".equals(msg.getContent()) || msg.getContent().equals(liveRoomBean.sysNotice)) {
                            return;
                        }
                        checkAndKeepMessageNum();
                        chatRoomMessages.add(msg);
                        mAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Enters the chat room. On code 0 a local type "22" message is queued, so the anchor sees
     * their own entry hint; without an account a fixed name is used. Any other code finishes the
     * activity, since the screen cannot run without the room.
     */
    public void creatChat() {
        anchorIm.enterRoom(accountInfo, liveRoomBean, new BaseImManager.CallBack() {
            @Override
            public boolean onBack(int code, Object... obj) {
                if (code == 0) {
                    ChatRoomMessage enterRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
                    Map<String, Object> map = new HashMap<>();
                    if (accountInfo != null) {
                        map.put("name", accountInfo.nickname);
                    } else {
                        map.put("name", "大兄弟");
                    }
                    map.put("type", "22");
                    enterRoomMessage.setRemoteExtension(map);
                    hintMess.add(enterRoomMessage);
                    comeUserTimer.start();
                } else {
                    activity.finish();
                }
                return true;
            }
        });
    }

    public void exitChatRoom() {
        // Safe to call before initChat: without an AnchorIm there is no room to leave.
        if (anchorIm != null) {
            anchorIm.exitChatRoom();
        }
    }


    //关闭，停止定时器
    public void onDestroy() {
        // Cancels the hint, product, marquee and prize timers so their callbacks do not touch views
        // after the screen closes. pmTimerPush is also dropped so a later call does not cancel it
        // again.
        try {
            comeUserTimer.cancel();
            hintTextTimer.cancel();
            sendProductTimer.cancel();
            sendProductTimer.cancel();
            pmTimer.cancel();
            if (startLivePrizeInfoTimer != null) {
                startLivePrizeInfoTimer.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (pmTimerPush != null) {
                pmTimerPush.cancel();
                pmTimerPush = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The locally built room notice message, kept from initView.
     */
    private ChatRoomMessage gsMessage;

    @Override
    public void setlikeNum(long likeNum) {
        if (likeNum > 0) {
            greatNumTv.setVisibility(VISIBLE);
        }
        greatNumTv.setText(LiveNumberUtils.formatNum(likeNum + "") + "点赞");
    }
}
