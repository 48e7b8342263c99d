/*
 * A live-room overlay view that inflates its own layout, holds references to the room's widgets,
 * and keeps per-room state such as the current room bean, a queue of chat hint messages and
 * several timers. Chained CountDownTimers run the timed parts: one hides the marquee banner, one
 * hides the pushed product card, and two take turns showing queued hint messages and then hiding
 * the hint line. switchRoom tears down playback, room and chat for the current bean, clears the
 * queues, swaps in the new bean, then re-inflates and rebuilds in a fixed order. View fields stay
 * null until initView runs.
 *
 * A full-screen live-room overlay that binds its child views, wires their click handlers and
 * arranges the video player for the current room. initView does all the setup and reads the public
 * liveRoomBean to choose between a single full-size player, a full-size player with a co-host fan
 * panel, and a split layout for a paired room. Most taps are routed to this class's own onClick. A
 * few are handled inline: the paired-room follow request, store switching, chat long-press and the
 * throttled product button. The chat list, its adapter and an optional pinned notice share one
 * message list built here.
 *
 * Drives the live-room overlay on top of the video. initData binds the anchor header, follow
 * button, viewer and product counts, blurred background and like-animation bitmaps from
 * liveRoomBean, then wires the tap, double-tap and checkbox handlers and starts the store lookup.
 * The store lookup goes through checkLocation, which shows a prompt to enable location, a prompt
 * to grant permission, or fetches the last cloud store; requestPermissions calls back into
 * checkLocation once access is granted. showGoodProductData switches the blackout layer between an
 * image with looping audio and a muted video whose audio starts after a delay. liveRoomBean and
 * activity must be set before initData or showPopupWindow runs, because both read them without
 * null checks.
 *
 * Drives the overlay of a live-room screen from a LiveRoomBean. initExtend reads the room's
 * status, notice, marquee, product, like, comment and lucky-draw fields, then shows or hides the
 * matching views and asks the presenter for data it must fetch. When the room has status "15" and
 * a video address, loadVideo attaches a PlayLayoutView and links a play button and seek bar to
 * player events, and stringForTime formats millisecond positions. Several CountDownTimers hide
 * views after a delay. onDestroy cancels those timers, removes pending runnables and releases the
 * players, so the host must call it when it goes away.
 *
 * Implements the viewer-side overlay of a live room: a popup menu (report, draw record, focus,
 * co-streaming request), a lottery countdown, and the store label and store code used to fetch the
 * pinned product. The store comes from three sources in priority order: the anchor's storeCode on
 * liveRoomBean, a store the user selected in a given room, and the located store. setSelectedStore
 * and setLocationStore both refresh the label and the pinned-goods request, so liveRoomBean, the
 * views and liveingPresenterImp must be set first. onResume and onPause start and stop the posted
 * runnables and the black-light player. exitChatRoom drops the IM link that isLianMai and the
 * co-streaming action read.
 *
 * A RelativeLayout that serves as the viewer's control layer over a live stream, sending every tap
 * through one onClick that branches on the tapped view's id. Most branches call checkLogin() first
 * and stop if it returns true. They then open a dialog fragment on the host LiveActivity's
 * fragment manager, ask LiveingPresenterImp to make a backend call, or navigate with JumpUtils.
 * Some branches build empty-text chat-room messages whose meaning is carried in a remote-extension
 * map keyed by "type", send them through sendmessage and queue them in hintMess. State kept across
 * taps includes the room data, the account, lucky-draw settings, the like counter, the playback
 * speed and the product currently pushed.
 *
 * Drives the live room screen around one shared LiveRoomBean. watchPlay reads the room's stream
 * fields and type, then either mounts the reused PlayLayoutView and starts an FLV stream, or
 * builds a camera picker that opens an H5 monitor page. The remaining methods are callbacks from
 * the presenter and dialogs: they update the follow label, cart badge, lottery text and pinned
 * product, or send chat notices. Most of them read liveRoomBean, activity and the bound child
 * views without null checks, so these must be set before the callbacks arrive.
 *
 * Runs the viewer's side of a co-hosting ("lian mai") session inside a live room: it answers an
 * anchor's invitation, fetches a push address, starts the local pusher while the anchor's stream
 * keeps playing, and tears everything down again. Invitations arrive through showReceivedLianMai,
 * whose dialog callbacks send accept or reject answers over viewerIM. An accept leads to
 * getStream1, which requests stream data, lays out the video or voice views and calls startPush;
 * the pusher's begin callback then reports the pull address back to the anchor. Failures at any
 * stage end in closeLianMai, which restores full-screen playback. getPkLiveInfo separately loads
 * the PK opponent's room and polls while its mixed stream is absent; liveRoomBean, activity and
 * viewerIM must be set before any of these paths run.
 *
 * Renders a viewer's live-room overlay from chat-room events: chat text, co-streaming (lianmai)
 * playback and PK score bars. creatChat builds the ViewerIM helper once, enters the room and, on
 * success, sends an entry hint message. After that, room messages and numbered action codes arrive
 * through the listener set in initChatIm. That listener switches playback between the full-screen
 * and split containers and starts the PK timer flow. startPK registers the timer callbacks that
 * drive the PK panel through start, countdown, live scores, end and result.
 *
 * Handles chat-room messages for a live-stream room and updates this layout's overlays, lottery
 * state, ads, comment input, gifts, chat list and playback to match. doReceiveMessage drops
 * messages from other rooms and, when the remote extension "type" is positive, parses the
 * attachment's "data" object. It then switches on that type as a string, and each case reads its
 * own keys from the parsed object. Several fields carry state between messages: the lottery
 * fields, roomNoChat (which gates the per-user mute case), the pmTimerPush countdown, the hintMess
 * queue and the chatRoomMessages list behind mAdapter. liveRoomBean, accountInfo, activity, the
 * presenter and the views must be set before messages arrive, because any exception during
 * handling is caught and printed, which silently drops the message.
 *
 * A live-room overlay layout that fills its child views from room data and chat events.
 * showLiveOrder fills the sales summary and the top three products, and starts a buyer list that
 * scrolls itself on the main-thread handler. initOperating shows up to three operation images, and
 * setlikeNum plays capped like animations through mDivergeView. sendMessage hands chat messages to
 * the NetEase IM chat-room service, and MySendRequestCallback then appends them to
 * chatRoomMessages, may claim lucky-draw eligibility once, and reports comment counts through
 * liveingPresenterImp. The private tracking helpers each build one GrowingIO event map and send
 * it.
 */
package com.telrilor.live.widget;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveChatListAdapter;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LianMaiPkResultFragment;
import com.telrilor.live.dailog.LianMaiToDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveNewShareDialogFragment;
import com.telrilor.live.dailog.LiveProductDialogFragment;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.pop.LoveAnimator;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.widget.view.DivergeView;
import com.telrilor.live.widget.view.EmptyView;
import com.telrilor.live.widget.view.FullPlayView;
import com.telrilor.live.widget.view.GiftBoxView;
import com.telrilor.live.widget.view.LiveTopProductView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.telrilor.live.widget.view.PusherLayoutView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.event.FellowEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.callback.RecyclerItemClickListener;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.CompoundButton;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager;
import com.telrilor.library.commons.bean.qiyu.QiYuParams;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.video.manager.AudioPlayerManagerExo;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.dailog.LiveGiftDialogFragment;
import com.telrilor.live.dailog.LiveGroupLuckDialogFragment;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.utils.LiveRsBlur;
import com.telrilor.live.utils.PermissionUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.utils.LiveCountDownTextViewUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import java.util.Locale;
import com.telrilor.live.ReportActivity;
import com.telrilor.live.callback.LiveCallback;
import com.telrilor.live.dailog.LianMaiReasonInputDialog;
import com.telrilor.live.liveIm.LiveMangerTools;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.live.dailog.LiveLuckingDialogFragment;
import com.telrilor.live.utils.LiveConstants;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.dailog.LianMaiChoiceTypeDialogFragment;
import com.telrilor.live.dailog.LiveNewPhysicalPrizeDialogFragment;
import com.telrilor.live.utils.LiveUrlUtils;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.live.bean.FansPushData;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LianMaiReturnData;
import com.telrilor.live.dailog.LianMaiLaunchByFansDialogFragment;
import com.telrilor.live.bean.LianMaiStatusData;
import com.telrilor.live.bean.LmPkStartData;
import com.telrilor.live.bean.LmPkStatusData;
import com.telrilor.live.bean.PkResultBean;
import com.telrilor.live.liveIm.AnchorIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import android.util.Log;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.bean.GiftMsg;
import com.telrilor.live.bean.LiveDataResponseBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import java.lang.reflect.Type;
import org.json.JSONObject;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.live.widget.adapter.LiveBuyAdapter;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import java.lang.ref.WeakReference;

/**
 * Acts as its own click listener, input-dialog message sink, presenter view and follow callback.
 * Its state is shared by the timers below, whose callbacks run on the thread that started them.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {

    private LiveActivity activity;
    String channelNo;
    String accessToken;//token
    private DivergeView mDivergeView;
    private MaxHeightRecyclerView recyclerView;
    private LiveMarqueeTextView liveMarqueeTextView;
    private TextView joinChatRoom;
    private GiftBoxView giftBoxView;
    private EmptyView fanDragView;
    private LoveAnimator parentLayout;
    private ImageView shareImage, ivClosePmd;
    private TextView addCar;

    private FullPlayView gifView;
    private int mIndex = 0;
    private boolean isClear = false;
    private ConstraintLayout clPK;
    private TextView tvPkTime;
    private long jionDrowTime;
    private int drowLuckTime = 0;
    private boolean cliclLuckyDraw = true;
    private boolean commentslLuckyDraw = true;
    private String prizeNum;
    private boolean isShowPrizeDialog;//连麦观众名称
    private CircleImageView ivLmUserHead;//连麦观众头像
    private ImageView ivLmFansVoice;//连麦观众声音

    private ObjectAnimator objectAnimatorX;

    private RecyclerView rv_scroll;
    private RoundConstraintLayout rcl_scroll;

    LianMaiPkResultFragment pkResultFragment;
    LianMaiToDialogFragment toDialogFragment;

    private PopupWindow popupWindow;
    private String commentslLuckyDrawText;
    private TextView lotteryText;
    private ImageView dzImage;

    public ArrayList<Bitmap> mList;

    LiveInputDialog alivcInputTextDialog;

    private ImageView playImage;
    private SeekBar seekBar;
    private TextView videoTime;
    private TextView playTime;
    private ViewGroup sbLayout;

    private TextView hintText;

    /**
     * FIFO of chat room messages waiting to be shown as hints; comeUserTimer always reads index 0
     * and removes it, and switchRoom clears it.
     */
    private List<ChatRoomMessage> hintMess = new ArrayList<>();

    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int mCurrentPosition = 0;
    private Runnable mAudioRunnable;
    private Runnable mScrollRunnable;
    private Runnable runnable;

    private LinearLayout noLiveLayout, noliverLyaout;

    CountDownTimer drowImagetimer;

    private LiveChatListAdapter mAdapter;

    private RecyclerView.OnItemTouchListener chatItemTouchListener;

    private String LuckyDrawType;

    private CloudStoreItemBean locationStore;
    private CloudStoreItemBean selectedStore;

    private CountDownTimer LuckDrawTimer;
    private CountDownTimer pmTimerPush;

    String deviceSerial;
    private StringBuilder mFormatBuilder;

    private Formatter mFormatter;

    public PlayLayoutView livePlayView;
    public PlayLayoutView videoPlayView;
    public PlayLayoutView blackLightPlayView;
    private LinearLayout liner_black_live;
    private TextView productNumTv;
    private ImageView mhImage;
    private TextView rateText;

    private PopupWindow mPopWindow;
    private LiveNewShareDialogFragment liveShareDialogFragment;
    private PusherLayoutView pusherView;
    private LiveProductDialogFragment liveProductDialogFragment;

    private ShopCartService shopCartService;
    private LiveCountDownTextView liveCountDownTextView;
    private String storeLiveNumber;
    private UserBean accountInfo;
    private ViewerIM viewerIM;
    public LiveRoomBean liveRoomBean;
    public LiveRoomBean pkLiveRoomBean;
    private LiveRoomBean.LiveProductInfo sendProduct;
    private ChatRoomMessage gsMessage;
    private float speed = 1.0f;
    private LiveingPresenterImp liveingPresenterImp;
    private LiveTopProductView sendProductLayout;
    private String comName;

    private boolean roomNoChat = false;
    private int startPK;

    private int addCarNums;

    private long clickNums = 0L;
    private boolean isFirstClickLike = true;
    private boolean isFirstComments = true;

    private boolean isDoubleOnClick = false;

    private int RC_GPS_REQUEST = 10001;;

    public RecyclerViewOntouch recyclerViewOntouch;


    public boolean isCancle = false;

    public boolean isfinish = false;

    //横屏切换显示布局
    private RoundConstraintLayout liveSummaryData, liveTopProductDate;
    private RoundAngleImageView image_one, image_two, image_three;
    private TextView tv_total_completed_transactions_num, tv_total_number_viewers_num,
            tvShopChange, tv_total_completed_orders_num, tv_live_rank_one,
            tv_live_rank_two, tv_live_rank_three, tv_price;
    private ImageView iv_btn_live_back, image_set_mute;
    private RelativeLayout mcLayout,upLayouy;
    private LinearLayout pmLayout;

    private CircleImageView heaImage,ivLmFansHead;
    private TextView liverName,tvPkNumLeft,tvPkNumRight,tvLmFansName;
    private ImageView rightggImage, leftggImage, topggImage, image1, image2, image3,closeImage;


    private TextView likeNumText,carNums, gzText, ediText, OnlineNum;
    private CheckBox jbImage,txCheck;
    private ImageView flvPkLeftBtn, flvPkRightBtn,live_directsource_black_bg;

    private ImageView pImage, liveBgImage;

    private FrameLayout fl_black_light_video,llPkEndTime;
    private FlowLikeView flvPkLeft,flvPkRight;
    private LinearLayout luckImage;
    private ImageView ivLuckType;
    private LinearLayout llLmUserInfo,llLiveShop;
    private TextView tvLmUserName,tvLiveShop;

    /**
     * Runs for 30 s with ticks ignored; when it finishes it hides pmLayout, empties the marquee
     * text and hides joinChatRoom together, so all three disappear at once.
     */
    private CountDownTimer pmTimer = new CountDownTimer(30000L, 1000L) {
        @Override
        public void onFinish() {
            pmLayout.setVisibility(View.GONE);
            liveMarqueeTextView.setText("");
            joinChatRoom.setVisibility(View.GONE);
            pmTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * Counts 60 s with ticks ignored, then hides the pushed product card; the card only stays
     * visible while this timer has not finished.
     */
    private CountDownTimer sendProductTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            sendProductLayout.setVisibility(View.GONE);
            sendProductTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    // Shows the queued buy / enter / follow hints one after another
    private CountDownTimer comeUserTimer = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            // With an empty queue nothing is shown and neither timer is started, so the chain
            // stops until some caller starts this timer again.
            if (hintMess != null && hintMess.size() != 0) {
                hintText.setVisibility(View.VISIBLE);
                // The animator is built once, using hintText's width at that moment as the end
                // value; later hints reuse it with the same end value.
                if (objectAnimatorX == null) {
                    objectAnimatorX = ObjectAnimator.ofFloat(hintText, "translationX", -300.0f, hintText.getWidth());
                }
                objectAnimatorX.setDuration(300L);
                objectAnimatorX.start();
                try {
                    // A message with no remote extension throws here; the catch swallows it, and
                    // the message is still removed below. Control only skips that removal by
                    // returning early inside the try.
                    Map<String, Object> remoteExtension = hintMess.get(0).getRemoteExtension();
                    if (remoteExtension.get("name") instanceof String) {
                        comName = (String) remoteExtension.get("name");
                    } else {
                        comName = "";
                    }
                    // An empty or non-String "name" falls back to the local account's nickname,
                    // and to "" when no account is held.
                    if (TextUtils.isEmpty(comName)) {
                        if (accountInfo != null) {
                            comName = accountInfo.nickname;
                        } else {
                            comName = "";
                        }
                    }
                    // A missing "type" key throws in toString and lands in the catch, so that
                    // message is dropped without changing the text.
                    String type = hintMess.get(0).getRemoteExtension().get("type").toString();
                    if ("21".equals(type)) {
                        // Mask the buyer's name
                        String name;
                        // Traced: "Alice" (5 chars) gives "A***e", "Li" gives "L***", "X" gives
                        // "X***", and an empty name stays empty.
                        if (comName.length() > 2) {
                            name = comName.substring(0, 1) + "***" + comName.substring(comName.length() - 1);
                        } else if (comName.length() == 2) {
                            name = comName.substring(0, 1) + "***";
                        } else if (comName.length() == 1) {
                            name = comName + "***";
                        } else {
                            name = comName;
                        }
                        hintText.setText(name + " 正在去买");
                        Drawable drawable = null;
                        // Context.getDrawable(int) needs API 21. Below that drawable stays null,
                        // and the return skips the removal and timer restart, leaving this message
                        // at the head of the queue.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = activity.getDrawable(R.drawable.live_nav_icon_cart_white_1);
                        }
                        if (drawable == null) {
                            return;
                        }
                        // Compound drawables need explicit bounds; using the intrinsic size draws
                        // the icon at its natural size left of the text.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        hintText.setCompoundDrawables(drawable, null, null, null);
                    } else if ("22".equals(type)) {
                        hintText.setText(comName + " 进入直播间");
                        // Clears any cart icon left over from an earlier "21" hint, since the same
                        // TextView is reused for every hint type.
                        hintText.setCompoundDrawables(null, null, null, null);
                    } else if ("23".equals(type)) {
                        hintText.setText(comName + " 关注了主播");
                        hintText.setCompoundDrawables(null, null, null, null);
                    }
                } catch (Exception e) {
                }
                hintMess.remove(0);
                // With the last message shown, hintTextTimer hides the line after 5 s. Otherwise
                // cancel then start restarts the full 2 s countdown, so queued hints appear about
                // 2 s apart.
                if (hintMess.size() == 0) {
                    hintTextTimer.start();
                } else {
                    comeUserTimer.cancel();
                    comeUserTimer.start();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    private CountDownTimer hintTextTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onFinish() {
            hintText.setVisibility(View.GONE);
            hintTextTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    /**
     * Callback handed in through the constructor; the boolean carries the touch state to the
     * owner.
     */
    public interface RecyclerViewOntouch {
        void touch(boolean touch);
    }


    /**
     * Inflates living_layout with this view as the root and stores the activity, callback and
     * bean. No child views are looked up here, so view fields stay null until initView runs.
     */
    public LivingView(LiveActivity activity, RecyclerViewOntouch recyclerViewOntouch, AttributeSet attrs, LiveRoomBean liveRoomBean) {
        super(activity, attrs);

        this.recyclerViewOntouch = recyclerViewOntouch;
        LayoutInflater.from(activity).inflate(R.layout.living_layout, this);
        this.activity = activity;
        this.liveRoomBean = liveRoomBean;

    }

    /**
     * Returns whatever has been assigned so far, which may be null.
     */
    public LiveProductDialogFragment getLiveProductDialogFragment() {
        return liveProductDialogFragment;
    }

    /**
     * Replaces only the main room bean; pkLiveRoomBean and the views are left as they are.
     */
    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }

    /**
     * Switches only when the new bean exists and has a non-empty mixedStreamName; otherwise it
     * just shows a "please wait" toast and the current room stays untouched.
     */
    public void switchRoom(LiveRoomBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.mixedStreamName)){
            onDestroy();
            if (livePlayView != null) {
                livePlayView.stopPlay(true);
            }
            // Must run before setLiveRoomBean below: it leaves the room identified by the old
            // bean's number, and swapping the order would act on the new room instead.
            leaveRoom(liveRoomBean.number);
            exitChatRoom();

            // Drops the old inflated children so the re-inflate below does not stack a second copy
            // of the layout on top of the first.
            removeAllViews();

            // Emptying the hint queue stops a running comeUserTimer from showing hints from the
            // previous room, because its onFinish does nothing on an empty queue.
            hintMess.clear();
            chatRoomMessages.clear();

            // Any exception from dismissing the input dialog is swallowed, so the switch always
            // continues.
            try {
                if (alivcInputTextDialog != null) {
                    alivcInputTextDialog.dismiss();
                }
            }catch (Exception e){

            }

            setLiveRoomBean(bean);
            // Clears the PK partner so the new room starts with no partner room from the previous
            // one.
            pkLiveRoomBean = null;

            // Rebuild order matters: inflate, then initView binds the new children, then initData
            // fills them from the bean now set.
            LayoutInflater.from(activity).inflate(R.layout.living_layout, this);
            initView();
            initData();

            // Playback starts for every room status except "15".
            if (!"15".equals(liveRoomBean.status)) {
                watchPlay();
            }

            // Chat is created last, after the views and data for the new room exist.
            creatChat();

            ToastLibUtils.show("房间切换成功");

        }else{
            ToastLibUtils.show("请稍后");
        }
    }


    /**
     * Runs in a fixed order: it loads the account, creates the presenter and requests the cart
     * count, binds views and listeners, places the shared player, then builds the chat list. The
     * player and chat steps read liveRoomBean, and the presenter and dialogs use activity.
     */
    public void initView() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        liveingPresenterImp = new LiveingPresenterImp(activity, this);
        liveingPresenterImp.getCartNum();
        liveSummaryData = (RoundConstraintLayout) findViewById(R.id.liveSummaryData);
        liveTopProductDate = findViewById(R.id.liveTopProductDate);
        rv_scroll = findViewById(R.id.rv_scroll);
        rcl_scroll = findViewById(R.id.rcl_scroll);
        iv_btn_live_back = findViewById(R.id.iv_btn_live_back);
        noliverLyaout = findViewById(R.id.liver_no_layout);
        fl_black_light_video = (FrameLayout) findViewById(R.id.fl_black_light_video);
        mcLayout = (RelativeLayout)findViewById(R.id.mc_layout);
        upLayouy = (RelativeLayout)findViewById(R.id.live_up_layout);
        parentLayout = (LoveAnimator) findViewById(R.id.parent_layout);
        tv_price = findViewById(R.id.tv_price);
        tv_total_completed_orders_num = findViewById(R.id.tv_total_completed_orders_num);
        tv_total_completed_transactions_num = findViewById(R.id.tv_total_completed_transactions_num);
        tv_total_number_viewers_num = findViewById(R.id.tv_total_number_viewers_num);
        image_one = (RoundAngleImageView) findViewById(R.id.image_one);
        image_two = (RoundAngleImageView) findViewById(R.id.image_two);
        image_three = (RoundAngleImageView) findViewById(R.id.image_three);
        tv_live_rank_one = findViewById(R.id.tv_live_rank_one);
        tv_live_rank_two = findViewById(R.id.tv_live_rank_two);
        tv_live_rank_three = findViewById(R.id.tv_live_rank_three);
        tv_price = findViewById(R.id.tv_price);
        clPK = findViewById(R.id.cl_pk);
        llPkEndTime = findViewById(R.id.ll_pk_end_time);
        tvPkTime=findViewById(R.id.tv_pk_time);
        gifView = findViewById(R.id.iv_zb_img);
        tvPkNumLeft=findViewById(R.id.tv_num_left);
        tvPkNumRight=findViewById(R.id.tv_num_right);
        flvPkLeft=findViewById(R.id.flv_pk_left);
        flvPkRight=findViewById(R.id.flv_pk_right);
        flvPkLeftBtn=findViewById(R.id.flv_pk_left_btn);
        flvPkRightBtn=findViewById(R.id.flv_pk_right_btn);
        llLmUserInfo=findViewById(R.id.ll_lm_user_info);
        ivLmUserHead=findViewById(R.id.iv_live_lm_user_head);
        tvLmUserName=findViewById(R.id.tv_live_lm_user_name);
        llLiveShop = findViewById(R.id.ll_live_shop);
        tvLiveShop = findViewById(R.id.tv_live_shop);
        tvShopChange = findViewById(R.id.tv_shop_btn);
        fanDragView=findViewById(R.id.fl_lianmai_view);
        ivLmFansHead =findViewById(R.id.iv_lianmai_fans_head);
        ivLmFansVoice=findViewById(R.id.iv_lianmai_fans_voice);
        tvLmFansName=findViewById(R.id.tv_lianmai_fans_name);
        iv_btn_live_back.setOnClickListener(this);
        // Both this info strip and the right-hand button call changeRoom, so either one switches
        // to the paired room.
        llLmUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                changeRoom();
            }
        });

        llLiveShop.setOnClickListener(v -> {
            appYZBqiehuanmend();
            // An empty storeCode means the room is not bound to a store, so the viewer may choose
            // one; a non-empty code only shows a toast and switches nothing.
            if (TextUtils.isEmpty(liveRoomBean.storeCode)) {
                // The button's current label text selects the branch: one text asks for location
                // permission, another opens the location-services prompt, and any other text opens
                // the store picker.
                if ("去授权".equals(tvShopChange.getText())) {
                    authLocation();
                } else if ("去开启".equals(tvShopChange.getText())) {
                    String mTitle = BaseApplication.getInstance().getString(R.string.string_location_server_title);
                    String mContent = BaseApplication.getInstance().getString(R.string.string_location_server_content);
                    DialogUtils.showPermissionTipsDialog(activity, R.drawable.dialog_permission_location_bg, mTitle, mContent, "立即开启", () -> {
                        //引导至开启页面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Started for a result under RC_GPS_REQUEST, so the activity learns when
                        // the user comes back from the system location settings.
                        activity.startActivityForResult(intent, RC_GPS_REQUEST);

                    });
                } else {
                    // The store picker is opened with request code 1000 and told through this flag
                    // that its caller expects a result.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needActivityForResult", true);
                    JumpUtils.startActivityForResult(activity, 1000, "lyf://csselectstore", bundle);
                }
            }else{
                ToastLibUtils.show("门店直播，不可切换门店");
            }
        });

        findViewById(R.id.v_btn_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRoom();
            }
        });
        flvPkRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastLibUtils.show("可点击对方画面切换,为他助力");
            }
        });

        // Follows the paired room's anchor by its anchorNumber with liveNum "1". On success it
        // hides this button, shows a toast and posts a FellowEvent with operate true, so other
        // EventBus subscribers can refresh their follow state.
        findViewById(R.id.iv_btn_lm_anchor_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkLiveRoomBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("liveNum", "1");
                    new RxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).followLiver(pkLiveRoomBean.anchorNumber, map), new RxObservableListener<BaseResponse>(null) {
                        @Override
                        public void onNext(BaseResponse response) {
                            super.onNext(response);
                            findViewById(R.id.iv_btn_lm_anchor_add).setVisibility(GONE);
                            ToastLibUtils.show("关注成功");
                            FellowEvent fellowEvent = new FellowEvent();
                            fellowEvent.setOperate(true);
                            EventBus.getDefault().post(fellowEvent);
                        }
                    });
                }
            }
        });

        // The public player may already be set from outside; reusing it avoids creating a second
        // player when initView runs again.
        if (livePlayView == null) {
            livePlayView = new PlayLayoutView(activity);
        }

        // Example: a non-empty mixedStreamName with lianObject 0 puts the player in fl_box_full;
        // lianType 1 then hides the fan panel, and any other value shows it. A non-zero lianObject
        // shows the split container and loads the paired room by pkNumber. An empty stream name or
        // a null bean also falls back to fl_box_full.
        if (liveRoomBean != null) {
            if (!TextUtils.isEmpty(liveRoomBean.mixedStreamName)) {
                if (liveRoomBean.lianObject == 0) {
                    findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                    livePlayView.setRoundRect(0);
                    llLmUserInfo.setVisibility(GONE);
                    if (liveRoomBean.lianType == 1) {
                        fanDragView.setVisibility(GONE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                    }else{
                        // The drag panel's layout params are reset before it is shown again, and
                        // the fan's video frame stays hidden so only the name and avatar appear.
                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                        findViewById(R.id.rl_lianmai_info).setVisibility(VISIBLE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(GONE);
                        // lianUid is turned into a string by concatenation for the lookup; on
                        // failure the avatar falls back to the default icon and the name shows a
                        // fixed failure text.
                        BaseImManager.getUserHead("" + liveRoomBean.lianUid, new BaseImManager.UserCallBack() {
                            @Override
                            public void onSuccess(UserAA userAA) {
                                GlideUtil.load(activity, userAA.getPic(), ivLmFansHead);
                                tvLmFansName.setText(userAA.getUserName());
                            }

                            @Override
                            public void onFail() {
                                ivLmFansHead.setImageResource(R.drawable.live_user_icon_head_default);
                                tvLmFansName.setText("获取失败");
                            }
                        });
                    }
                } else {
                    // In this split layout the player goes into the smaller fl_box_lianmai_xx
                    // frame, and the co-host strip is shown so a tap can switch rooms.
                    findViewById(R.id.fl_content_lianmai).setVisibility(VISIBLE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_lianmai_xx));
                    livePlayView.setRoundRect(0);
                    getPkLiveInfo(1, liveRoomBean.pkNumber);
                    llLmUserInfo.setVisibility(VISIBLE);
                }
            } else {
                findViewById(R.id.fl_content_lianmai).setVisibility(GONE);

                livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                livePlayView.setRoundRect(0);
                llLmUserInfo.setVisibility(GONE);
            }
        } else {
            findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
            livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
            livePlayView.setRoundRect(0);
            llLmUserInfo.setVisibility(GONE);
        }

         //幸运抽奖
        luckImage = (LinearLayout)findViewById(R.id.lucy_draw_view);
        luckImage.setOnClickListener(this);
        ivLuckType = (ImageView)findViewById(R.id.iv_lucy_type);
        lotteryText = (TextView)findViewById(R.id.lottery_text) ;
        //发货中
        sendProductLayout = (LiveTopProductView)findViewById(R.id.send_p_view);
        sendProductLayout.setOnClickListener(this);
        // The close button only hides the product banner; nothing here brings it back.
        sendProductLayout.setOnCloseClickListener(new LiveTopProductView.OnCloseClickListener() {
            @Override
            public void onCloseClick() {
                sendProductLayout.setVisibility(View.GONE);
            }
        });
        //右侧布局
        shareImage = (ImageView) findViewById(R.id.share_image);
        shareImage.setOnClickListener(this);
        liveMarqueeTextView = (LiveMarqueeTextView)findViewById(R.id.marqueetext);
        liveMarqueeTextView.isFocused();

        closeImage = (ImageView)findViewById(R.id.close_live);
        closeImage.setOnClickListener(this);
        //关闭跑马灯
        ivClosePmd = findViewById(R.id.iv_close_pmd);
        ivClosePmd.setOnClickListener(this);
        heaImage = (CircleImageView)findViewById(R.id.head_image);
        heaImage.setOnClickListener(this);

        //商品
        productNumTv = (TextView) findViewById(R.id.product_num);
        pImage = (ImageView) findViewById(R.id.product_image);
        pImage.setOnClickListener(this);
        // throttleFirst lets the first tap in each 3-second window through and drops the rest. For
        // example, taps at 0 s, 1 s and 3.5 s forward only the 0 s and 3.5 s taps to onClick.
        try{
            //设置3秒防抖间隔
            RxView.clicks(pImage)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Caught here because the subscribe call has no error handler; an
                        // exception reaching the stream would end it and later taps would be lost.
                        try{
                            LogUtilsLib.e("防止双击:"+System.currentTimeMillis());
                            onClick(o);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // If the click stream cannot be set up, a plain listener is put back so the product
            // button still responds, without throttling.
            pImage.setOnClickListener(this);
        }


        //加群
        joinChatRoom = (TextView)findViewById(R.id.join_chat_room);

        //礼物
        mDivergeView = (DivergeView) findViewById(R.id.divergeView);

        if (runnable==null)
            runnable =  new Runnable() {
                @Override
                public void run() {
                    // The end point is the top centre of the view, using integer division, so a
                    // measured width of 1081 gives x = 540. The runnable is posted so the width
                    // has already been measured.
                    mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                    //按下标从 mList 取出礼物图片
                    mDivergeView.setDivergeViewProvider(new DivergeView.DivergeViewProvider() {
                        @Override
                        public Bitmap getBitmap(Object position) {
                            // The animation passes the position as an Object; it is unboxed to int
                            // and used directly as an index into mList.
                            int po = (int) position;
                            return mList.get(po);
                        }
                    });
                }
            };

        // Posting queues the runnable on the view's message queue so it runs after the view has
        // been laid out; before that, the measured width would still be 0.
        mDivergeView.post(runnable);

        //底部布局
        ediText = (TextView)findViewById(R.id.edit_text);
        ediText.setOnClickListener(this);
        jbImage = (CheckBox)findViewById(R.id.jb_image);
        dzImage = (ImageView)findViewById(R.id.dz_image);
        dzImage.setOnClickListener(this);
        mhImage =(ImageView)findViewById(R.id.mh_image);
        hintText = (TextView)findViewById(R.id.hint_text);
        image1 = (ImageView)findViewById(R.id.image1);
        image1.setOnClickListener(this);
        image2 = (ImageView)findViewById(R.id.image2);
        image2.setOnClickListener(this);
        image3 = (ImageView)findViewById(R.id.image3);
        image3.setOnClickListener(this);
        addCar=(TextView)findViewById(R.id.live_add_car);
        addCar.setOnClickListener(this);
        findViewById(R.id.live_lianmai).setOnClickListener(this);
        findViewById(R.id.iv_btn_lm_close).setOnClickListener(this);
        //礼物中奖文案
        pmLayout = (LinearLayout) findViewById(R.id.pm_layout);
        giftBoxView = (GiftBoxView) findViewById(R.id.gift_box);

        //聊天
        recyclerView = (MaxHeightRecyclerView)findViewById(R.id.chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        //偷星
        txCheck = (CheckBox)findViewById(R.id.tx_chek);
        txCheck.setOnClickListener(this);

        // The notice is added only to an empty list, so calling initView again with messages
        // already present never stacks a second copy. Its extension gives type "0", a fixed sender
        // name and members "0" for the adapter to read.
        if (chatRoomMessages.size() == 0 && !TextUtils.isEmpty(liveRoomBean.sysNotice)) {
            gsMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId,liveRoomBean.sysNotice);
            Map<String,Object> map = new HashMap<>();
            map.put("type","0");
            map.put("name","系统公告");
            map.put("members","0");
            gsMessage.setRemoteExtension(map);
            chatRoomMessages.add(gsMessage);
        }
        // The adapter shares chatRoomMessages rather than holding a copy of it, so changes to the
        // list must be followed by adapter notifications.
        mAdapter = new LiveChatListAdapter(activity, chatRoomMessages);
        recyclerView.setAdapter(mAdapter);
        if (chatItemTouchListener != null) {
            recyclerView.removeOnItemTouchListener(chatItemTouchListener);
        }
        chatItemTouchListener = new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The sheet title is "@" plus the extension's name entry, or a bare "@" when the
                // extension is missing, empty or has no name.
                ChatRoomMessage chatRoomMessage = chatRoomMessages.get(position);
                String name;
                if (chatRoomMessage.getRemoteExtension() == null || chatRoomMessage.getRemoteExtension().size() == 0 || chatRoomMessage.getRemoteExtension().get("name") == null){
                    name = "@";
                }else {
                    name = "@"+ chatRoomMessage.getRemoteExtension().get("name");
                }
                new XPopup.Builder(getContext())
                        .asBottomList(name, new String[]{"举报"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {


                                        ToastLibUtils.show("举报成功");
                                    }
                                })
                        .show();
            }
        });
        recyclerView.addOnItemTouchListener(chatItemTouchListener);
        // Starts the view at the newest message; with only the notice present, the count is 1 and
        // it scrolls to position 0.
        recyclerView.scrollToPosition(mAdapter.getItemCount()-1);

        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer-index bits so multi-touch events still compare equal
                // to the plain DOWN and UP actions.
                switch(event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        recyclerViewOntouch.touch(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        recyclerViewOntouch.touch(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and item
                // touches still reach RecyclerItemClickListener.
                return false;
            }
        });

        gzText = (TextView)findViewById(R.id.gz_text);
        gzText.setOnClickListener(this);

        OnlineNum = (TextView)findViewById(R.id.online_mun_text);
        liverName = (TextView)findViewById(R.id.liver_name);

        likeNumText = (TextView)findViewById(R.id.likeNum_text);
        carNums = (TextView) findViewById(R.id.car_num);
        //右侧广告
        topggImage = (ImageView)findViewById(R.id.top_gg_image);
        rightggImage = (ImageView)findViewById(R.id.right_gg_image);
        leftggImage = (ImageView)findViewById(R.id.left_gg_image);

        liveCountDownTextView = (LiveCountDownTextView)findViewById(R.id.count_view);

        noLiveLayout = (LinearLayout)findViewById(R.id.no_live_layout);

        liveBgImage =(ImageView) findViewById(R.id.live_image);
        live_directsource_black_bg =(ImageView) findViewById(R.id.live_directsource_black_bg);


        //静音
        image_set_mute = (ImageView) findViewById(R.id.image_set_mute);
        // Muting is handled in onClick together with the other buttons that use this class as
        // their listener.
        image_set_mute.setOnClickListener(this);

    }


    private void authLocation() {
        requestPermissions();

    }
    /**
     * Requests fine and coarse location together and shows the given rationale string. Each
     * granted result calls checkLocation again. A denial after the user chose not to be asked
     * again opens the system permission settings, because the request dialog can no longer appear.
     */
    private void requestPermissions() {
        activity.requestRxPermissionsEach(
                R.string.string_location_content,
                permission -> {//同意授权
                    if (permission.granted) {

                        checkLocation();
                    } else {//拒绝授权
                        if (permission.shouldShowRequestPermissionRationale) {
                        } else {//点击了不在询问
                            PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content);
                        }
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }


    /**
     * 最近是哪个门店
     */
    public void getLocationStore() {
        // The lookup answers through a callback. Only a non-null store reaches setLocationStore,
        // so an empty result leaves the store row as it was.
        SingleCloudStoreDataManager.getLastCloudStore(activity, (cloudStoreItemBean) -> {
            if (cloudStoreItemBean != null) {
                setLocationStore(cloudStoreItemBean);
            }
        });

    }




    /**
     * Works as a toggle: a call while the menu is showing only dismisses it. Otherwise it builds a
     * new popup every time, with a customer-service button and, only when liveRoomBean.isGift is
     * 1, a gift button. The upward offset grows from 85dp to 129dp to fit the extra row.
     */
    private void showPopupWindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_live_hudong_menu, null);

        // The focusable flag, together with the outside-touchable flag below, lets the popup close
        // on a back press or a touch outside it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(contentView);


        popupWindow.setOutsideTouchable(true);


        // 设置按钮的点击事件
        contentView.findViewById(R.id.tv_btn_2).setOnClickListener(v -> {
            popupWindow.dismiss();
            // With no accountInfo, the gift tap goes to the phone verification screen and stops
            // there. The gift list opens only when accountInfo is present.
            if (accountInfo == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            final LiveGiftDialogFragment fragment = LiveGiftDialogFragment.newInstance(liveRoomBean.number,liveRoomBean.shareCode);
            fragment.show(activity.getSupportFragmentManager(), "LiveGiftListDialogFragment");
            // When the gift dialog produces an order, the order number and actual amount go to the
            // payment screen.
            fragment.setOrderListener(order -> {
                //确认订单
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", order.getOrderNo());
                bundle.putString("amount", order.getActualAmount());
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://pay", bundle);
            });
        });
        QiYuParams params = new QiYuParams();
        params.setSourceType(1);
        params.setSourceUrl("lyf://liveroom");
        params.setSourceTitle("APP-商城-直播间");
        contentView.findViewById(R.id.tv_btn_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(new HashMap<>());

            }
        });
       // Offsets are dp values converted to pixels. A negative y offset raises the popup above the
       // anchor instead of dropping it below.
       int xPos =-LiveDensityUtil.dp2px(getContext(),5);
        int yPos=-LiveDensityUtil.dp2px(getContext(),85);
        boolean isGift;//是否显示礼物

            isGift = liveRoomBean.isGift == 1 ? true : false;

            if (isGift) {
                yPos =-LiveDensityUtil.dp2px(getContext(),129);//礼物+1
                contentView.findViewById(R.id.tv_btn_2).setVisibility(View.VISIBLE);

            } else {
                contentView.findViewById(R.id.tv_btn_2).setVisibility(View.GONE);
            }


            // 在按钮下方显示PopupWindow，x和y是相对于按钮的偏移量
        popupWindow.showAsDropDown(view, xPos, yPos, Gravity.TOP | Gravity.CENTER_HORIZONTAL);


    }

    public void initData() {
        onDestroy();

        // Skips the cover load while the activity is finishing, so no image load starts for a
        // screen that is going away.
        if (!activity.isFinishing()) {
            Glide.with(activity).asBitmap().load(liveRoomBean.homeCover).apply(GlideUtil.getRequestOptions()).into(new ViewTarget<ImageView, Bitmap>(liveBgImage) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The cover is blurred and used both as the page background and, if a player
                    // exists, as the video view background. If blurring throws, the unblurred
                    // cover is used in both places.
                    liveBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    try {
                        Bitmap bm = LiveRsBlur.rsBlur(activity, resource);
                        liveBgImage.setImageBitmap(bm);
                        if (livePlayView != null) {
                            livePlayView.setVideViewBackground(new BitmapDrawable(bm));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        liveBgImage.setImageBitmap(resource);
                        if (livePlayView != null) {
                            livePlayView.setVideViewBackground(new BitmapDrawable(resource));
                        }
                    }
                }

            });
        }
        if (!TextUtils.isEmpty(liveRoomBean.isFollow) && "0".equals(liveRoomBean.isFollow)) {
            gzText.setVisibility(View.VISIBLE);
        } else {
            gzText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liveRoomBean.likeNum)) {
            try {
                clickNums = Long.parseLong(liveRoomBean.likeNum);
            } catch (Exception e) {
                clickNums = 0;
            }
        }
        liverName.setText(liveRoomBean.anchorName);


        // This check decides what is finally shown: only an isFollow of exactly "1" hides the
        // follow button, and an empty, null or other value shows it.
        if ("1".equals(liveRoomBean.isFollow)) {//1 表示关注
            gzText.setVisibility(View.GONE);
        } else {
            gzText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(liveRoomBean.anchorPic)) {
            GlideUtil.load(activity,liveRoomBean.anchorPic,heaImage);
        }
        if (!TextUtils.isEmpty(liveRoomBean.videoNum)) {
            // The viewer count is shown as received, with a suffix. An empty value leaves the old
            // text in place.
            OnlineNum.setText(liveRoomBean.videoNum + "观看");

        }
        if (!TextUtils.isEmpty(liveRoomBean.likeNum) && !"0".equals(liveRoomBean.likeNum)) {

            likeNumText.setVisibility(View.GONE);
            likeNumText.setText(LiveNumberUtils.formatNum(liveRoomBean.likeNum));
        } else {
            likeNumText.setVisibility(View.GONE);
        }


        // Collects the eight like frames in order, live_dz_1 to live_dz_8. Each cast needs the
        // resource to load as a BitmapDrawable.
        mList = new ArrayList<Bitmap>();
        Bitmap bitmap;
        BitmapDrawable tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_1, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_2, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_3, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_4, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_5, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_6, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_7, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        tempIcon = (BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.live_dz_8, null);
        bitmap = tempIcon.getBitmap();
        mList.add(bitmap);
        // A double-tap on the animator layer clicks the like button. Going through runOnUiThread
        // keeps the click on the main thread, whatever thread the callback arrives on.
        parentLayout.setOnDoubleClickListener(new com.telrilor.live.pop.LoveAnimator.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDoubleOnClick) {
                            dzImage.performClick();
                            dzImage.performClick();
                            isDoubleOnClick = true;
                        } else {
                            dzImage.performClick();
                        }
                    }
                });
            }
        });
        // A single tap flips isClear and hides or shows the upper layer, so the screen alternates
        // between the cleared view and the full view. The flag changes at once, while the
        // visibility change is queued on the UI thread.
        parentLayout.setOnSimpleClickListener(new com.telrilor.live.pop.LoveAnimator.OnSimpleClickListener() {
            @Override
            public void onSimpleClick(View view) {
                if (isClear) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLayouy.setVisibility(View.VISIBLE); //显示聊天界面，优惠券界面
                        }
                    });
                    isClear = false;
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLayouy.setVisibility(View.GONE); //隐藏聊天界面，优惠券界面
                        }
                    });
                    isClear = true;
                }
            }
        });
        // Screen density turns dp offsets into pixels. Adding 0.5 before the int cast rounds to
        // the nearest pixel. For example, at density 2.75 the 5dp offset is 13.75 + 0.5 = 14.25,
        // which becomes 14.
        DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        final float scale = metrics.density; //获得屏幕的密度
        jbImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // When checkLogin returns true, the handler returns before touching mPopWindow.
                // The checkbox has already changed its checked state by then.
                if (checkLogin()) return;
                if (isChecked) {
                    // Shows the popup 5dp to the left of and 244dp above the checkbox's
                    // bottom-left corner. mPopWindow is created by initPop, which runs after this
                    // listener is registered; that works because the listener only fires on a
                    // later toggle.
                    mPopWindow.showAsDropDown(jbImage, -(int) (5.0f * scale + 0.5), -(int) (244.0f * scale + 0.5));
                } else {
                    mPopWindow.dismiss();
                }
            }
        });

        initPop();
        // An empty product count shows "0" instead of blank text.
        productNumTv.setText(TextUtils.isEmpty(liveRoomBean.productNum) ? "0" : liveRoomBean.productNum);
        // The group-luck dialog opens on its own only when both luckNumber and luckGroupNumber are
        // non-empty.
        if (!TextUtils.isEmpty(liveRoomBean.luckNumber) && !TextUtils.isEmpty(liveRoomBean.luckGroupNumber)) {
            final LiveGroupLuckDialogFragment luckfragment = LiveGroupLuckDialogFragment.newInstance(liveRoomBean, liveRoomBean.luckNumber, liveRoomBean.luckGroupNumber);
            luckfragment.show(activity.getSupportFragmentManager(), "LiveGroupLuckDialogFragment");
        }
        updateStoreShow();

        // Location lookup runs only when getStoreCode returns an empty code, so a store that is
        // already known is not looked up again here.
        if (TextUtils.isEmpty(getStoreCode(""))){//没有门店code时再去定位
            checkLocation();
        }

    }



    /**
     * 设置上层布局的显示状态
     */
    public void setUpLayoutVisibility(int view_visibility, boolean isClear) {
        // Sets the visibility and the isClear flag together, so the single-tap toggle stays in
        // step with the screen. A mismatched pair makes the next tap flip the layer the wrong way.
        this.upLayouy.setVisibility(view_visibility);
        this.isClear = isClear;
    }

    /**
     * Checks in a fixed order. If the location service is off, it shows an enable prompt with a
     * "去开启" action. If PermissionUtils.isAuth passes for fine and coarse location, it fetches the
     * last store. Otherwise it shows a grant prompt with a "去授权" action. The service check comes
     * first, because a granted permission gives no location while the service is off.
     */
    public void checkLocation() {

        if (!LocationManager.isLocServiceEnable()) {
            tvLiveShop.setText("开启定位服务寻找身边门店～");
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(VISIBLE);
            tvShopChange.setText("去开启");
        } else if (PermissionUtils.isAuth(this.activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocationStore();
        } else {
            tvLiveShop.setText("授权定位来寻找身边门店～");
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(VISIBLE);
            tvShopChange.setText("去授权");

        }
    }

    /**
     * Updates the blackout layer from extended room data. For type 4, visionMaterialType decides
     * the mode: any value but 2 shows an image with optional looping audio, and 2 plays muted
     * video with audio scheduled 500 ms later. Type 5 only shows the image view, and other types
     * hide it. Any exception is caught and printed, leaving the views as far as they got.
     */
    public void showGoodProductData(LiveRoomExtendBean liveRoomExtendBean) {
        try {
            // Hidden before anything else, so a switch away from video mode does not leave the old
            // frame on screen. Only type 4 video turns it back on.
            fl_black_light_video.setVisibility(GONE);

            if (liveRoomExtendBean == null){
                return;
            }
            if (liveRoomExtendBean.type == 4) { //黑灯模式
                // The mute icon and the audio mute both read the same blackout voice state from
                // VoiceControlUtils, so they always show the same setting.
                image_set_mute.setImageResource(VoiceControlUtils.getInstance().getBlackLightVoiceState() ? R.drawable.live_rank_mute_off :R.drawable.live_rank_mute_on );

                if (liveRoomExtendBean.livePushContent !=null){
                    if (liveRoomExtendBean.livePushContent.visionMaterialType != 2 ){
                        live_directsource_black_bg.setVisibility(VISIBLE);
                        GlideUtil.loadNoReplace(getContext() ,liveRoomExtendBean.livePushContent.visionMaterialUrl ,live_directsource_black_bg);
                        if (!TextUtils.isEmpty(liveRoomExtendBean.livePushContent.audioMaterialUrl)) {
                            AudioPlayerManagerExo.getInstance().reinitialize();
                            AudioPlayerManagerExo.getInstance().playAudio(liveRoomExtendBean.livePushContent.audioMaterialUrl);
                            AudioPlayerManagerExo.getInstance().setLooping(true);
                        }

                        // Runs outside the URL check, so the mute setting is applied even when no
                        // new audio is started.
                        AudioPlayerManagerExo.getInstance().setMute(VoiceControlUtils.getInstance().getBlackLightVoiceState());
                    }
                    else {//视频
                        // Created only once and reused by later calls.
                        if (blackLightPlayView ==null) {
                            blackLightPlayView = new PlayLayoutView(activity);
                        }
                        blackLightPlayView.addParent( findViewById(R.id.fl_black_light_video));
                        blackLightPlayView.setVisibility(VISIBLE);
                        live_directsource_black_bg.setVisibility(GONE);
                        fl_black_light_video.setVisibility(VISIBLE);

                        // The video's own sound is muted. Sound in this mode comes from the audio
                        // player started by the delayed runnable below.
                        blackLightPlayView.setMute(true);
                        blackLightPlayView.startPlay(liveRoomExtendBean.livePushContent.visionMaterialUrl, 3);
                        // Removes any audio start still pending from an earlier call, so rapid
                        // repeated calls leave only one scheduled start.
                        if (mAudioRunnable != null){
                            liner_black_live.removeCallbacks(mAudioRunnable);
                        }

                        // The runnable reads liveRoomExtendBean when it fires, not when it is
                        // posted. It reapplies the current voice state after starting playback.
                        mAudioRunnable =new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(liveRoomExtendBean.livePushContent.audioMaterialUrl)) {
                                    AudioPlayerManagerExo.getInstance().reinitialize();
                                    AudioPlayerManagerExo.getInstance().playAudio(liveRoomExtendBean.livePushContent.audioMaterialUrl);
                                    AudioPlayerManagerExo.getInstance().setLooping(true);
                                    AudioPlayerManagerExo.getInstance().setMute(VoiceControlUtils.getInstance().getBlackLightVoiceState());

                                }
                            }
                        };
                        // Audio starts 500 ms after video playback is requested. The delay is
                        // posted on liner_black_live, which is the view the next call cancels it
                        // from.
                        liner_black_live.postDelayed(mAudioRunnable,500);
                    }
                }

                // Order summary, top products and buyer data are passed on only in type 4, after
                // the media branch has run.
                showLiveOrder(liveRoomExtendBean.liveSummaryData, liveRoomExtendBean.liveTopProductDate, liveRoomExtendBean.liveBuyerData);

            } else if (liveRoomExtendBean.type ==5){
                // Type 5 shows the image view without loading anything into it or starting audio
                // here.
                live_directsource_black_bg.setVisibility(VISIBLE);
            }
            else {
                live_directsource_black_bg.setVisibility(GONE);

            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void initExtend() {
        // Status "15" shows the reminder checkbox and the countdown layout. Any other status
        // decides the background and placeholder views from streamStatus.
        if ("15".equals(liveRoomBean.status)) {
            // An isRemind of "0" checks the box. Any other value, including null, leaves it
            // unchecked with the other label.
            if ("0".equals(liveRoomBean.isRemind)) {
                txCheck.setChecked(true);
                txCheck.setText("开播提醒");
            } else {
                txCheck.setChecked(false);
                txCheck.setText("取消提醒");
            }

            noLiveLayout.setVisibility(VISIBLE);
            // On each tick the listener resets the text size to 20 and rebuilds the text, drawing
            // the time digits at 26dp through getMixedText.
            liveCountDownTextView.setBeforeIndex(0)
                    .setCountDownClickable(false)
                    .setIsShowComplete(true)
                    .setShowFormatTime(true)
                    .setOnCountDownTickListener(new LiveCountDownTextView.OnCountDownTickListener() {
                        @Override
                        public void onTick(long millisUntilFinished, String formatTime, LiveCountDownTextView view) {
                            view.setTextSize(20);
                            CharSequence charSequence = LiveCountDownTextViewUtils.getMixedText(formatTime, view.getTimeIndexes(), DensityUtils.dip2px(getContext(), 26));
                            view.setText(charSequence);
                        }
                    })
                    .setOnCountDownFinishListener(new LiveCountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });

            // A negative timeStamp shows fixed text instead of a countdown. Otherwise timeStamp /
            // 1000 is passed, so a timeStamp of 90000 starts a countdown of 90.
            if (liveRoomBean.timeStamp < 0) {
                liveCountDownTextView.setText("主播正在赶来的路上");
            } else {
                liveCountDownTextView.startCountDown(liveRoomBean.timeStamp / 1000);

            }


            // Recorded video is loaded only in the status "15" branch, and only when an address is
            // present.
            if (!TextUtils.isEmpty(liveRoomBean.videoAddress)) {
                loadVideo();
            }

        }else{
            // A streamStatus of "1" shows the background, mask and no-anchor layouts. Any other
            // value hides them, but noliverLyaout is left as it was.
            if ("1".equals(liveRoomBean.streamStatus)) {
                liveBgImage.setVisibility(VISIBLE);
                mcLayout.setVisibility(VISIBLE);
                mhImage.setVisibility(VISIBLE);
                noliverLyaout.setVisibility(VISIBLE);
                noLiveLayout.setVisibility(GONE);
            } else {
                liveBgImage.setVisibility(GONE);
                noLiveLayout.setVisibility(GONE);
                mhImage.setVisibility(GONE);
                mcLayout.setVisibility(GONE);
            }


        }



        //海报
        if (liveRoomBean.liveNotice != null && liveRoomBean.liveNotice.size() > 0) {
            // Each notice goes to the left, right or top image according to templateType "0", "1"
            // or "2". Other types are skipped, and a slot with no matching notice keeps its
            // current visibility.
            for (LiveRoomBean.LiveNotice liveNotice : liveRoomBean.liveNotice) {
                if ("0".equals(liveNotice.templateType)) {
                    //左
                    leftggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, leftggImage);

                } else if ("1".equals(liveNotice.templateType)) {
                    //右
                    rightggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, rightggImage);
                } else if ("2".equals(liveNotice.templateType)) {
                    //顶
                    topggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, topggImage);
                }
            }
        } else {
            leftggImage.setVisibility(GONE);
            rightggImage.setVisibility(GONE);
            topggImage.setVisibility(GONE);
        }

        //跑马灯
        if (liveRoomBean.liveLanternInfo != null && !TextUtils.isEmpty(liveRoomBean.liveLanternInfo.content)) {
            liveMarqueeTextView.setText(liveRoomBean.liveLanternInfo.content);
            pmLayout.setVisibility(VISIBLE);
            liveMarqueeTextView.setVisibility(VISIBLE);
            pmTimer.start();
        }

        //商品推荐
        if (liveRoomBean.liveProductInfo != null && "1".equals(liveRoomBean.liveProductInfo.isTop)) {
            liveingPresenterImp.getTop(liveRoomBean.number, getStoreCode("107U"));
        } else {
            sendProductLayout.setVisibility(GONE);
        }

        //喜欢
        if (liveRoomBean != null) {
            // A room already liked disables the like image.
            if ("1".equals(liveRoomBean.isLike)) {
                dzImage.setEnabled(false);
            }
        }


        //关闭评论
        if (!"1".equals(liveRoomBean.isComment)) {
            ediText.setText("主播已关闭评论");
            ediText.setEnabled(false);
            roomNoChat = true;
        } else {
            if (!"0".equals(liveRoomBean.isBanned)) {
                ediText.setText("您已被禁言");
                ediText.setEnabled(false);
            }
        }

        //抽奖
        initLuckyDrawInfo();
        initOperating();
    }

    /**
     * Looks up the seek-bar views, then reuses the player or creates one and attaches it to
     * fl_live_video. It builds the time formatter, wires the play button and seek bar, starts
     * playback and installs the event listener.
     */
    private void loadVideo() {
        sbLayout = (ViewGroup) findViewById(R.id.sb_layout);
        seekBar = (SeekBar) findViewById(R.id.sb);
        playTime = (TextView) findViewById(R.id.playing_time);
        videoTime = (TextView) findViewById(R.id.viedo_time);
        playImage = (ImageView) findViewById(R.id.play_image);
        if (videoPlayView == null) {
            videoPlayView = new PlayLayoutView(activity);
        }
        videoPlayView.addParent((ViewGroup) findViewById(R.id.fl_live_video));

        videoPlayView.setVisibility(VISIBLE);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The icon shows the action the next tap will perform: after pausing it shows the replay
        // icon, and after resuming the stop icon.
        playImage.setOnClickListener(v -> {
            if (videoPlayView.isPlaying()) {
                videoPlayView.pause();
                playImage.setImageResource(R.drawable.live_icon_replay_live_play);
            } else {
                videoPlayView.resume();
                playImage.setImageResource(R.drawable.live_icon_live_stop);

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                // Every progress change refreshes the elapsed-time text and hides loading, whether
                // it comes from a user drag or a player event.
                playTime.setText(stringForTime(seekBar1.getProgress()));
                hideLoading();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar1) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar1) {
                if (videoPlayView != null) {
                    // The seek happens only when the drag ends. The millisecond progress is turned
                    // into seconds, so 65000 seeks to 65.
                    videoPlayView.seek(seekBar1.getProgress() / 1000);
                }
            }
        });

        rateText = (TextView) findViewById(R.id.rate_text);
        rateText.setOnClickListener(this);
        videoPlayView.startPlay(liveRoomBean.videoAddress, 3);
        videoPlayView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // The player reports the duration in seconds, and the bar works in milliseconds. A
                // duration of 125 sets the max to 125000, shows "02:05" and resets the progress.
                // Any event without a positive duration shows loading.
                if (param.getInt("EVT_PLAY_DURATION") > 0) {
                    seekBar.setMax(param.getInt("EVT_PLAY_DURATION") * 1000);
                    videoTime.setText(stringForTime(param.getInt("EVT_PLAY_DURATION") * 1000));
                    seekBar.setProgress(0);
                } else {
                    showLoading();
                }

                if (param.getInt("EVT_PLAY_PROGRESS") > 0) {
                    // A positive progress moves the bar and hides the loading shown just above in
                    // the same callback.
                    seekBar.setProgress(param.getInt("EVT_PLAY_PROGRESS") * 1000);
                    hideLoading();

                    // Reached the end: rewind to the start
                    if (param.getInt("EVT_PLAY_PROGRESS") * 1000 == seekBar.getMax()) {
                        videoPlayView.seek(0);
                        seekBar.setProgress(0);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });

    }

    /**
     * Whole seconds are split into hours, minutes and seconds, and partial seconds are dropped.
     * 3725000 gives 1:02:05. 65000 has no hours and gives 01:05.
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to the shared builder, so clearing it first stops earlier results
        // from piling up in the returned string.
        mFormatBuilder.setLength(0);

        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Loading display is handed to the hosting activity.
     */
    private void showLoading() {
        activity.showLoading();
    }

    private void hideLoading() {
        activity.hideLoading();
    }


    /**
     * Removes pending runnables first so none runs against released players. It then releases
     * audio, stops and drops both video views, and cancels every timer.
     */
    public void onDestroy() {
        if (mHandler!=null&&mScrollRunnable!=null){
            mHandler.removeCallbacks(mScrollRunnable);
        }
        if (liner_black_live!=null&&mAudioRunnable!=null){
            liner_black_live.removeCallbacks(mAudioRunnable);
        }

        // Releases the shared ExoPlayer-based audio manager through its singleton.
        AudioPlayerManagerExo.getInstance().release();
        // sbLayout is only assigned in loadVideo, so this step runs only when recorded video was
        // loaded.
        if (sbLayout != null) {
            sbLayout.setVisibility(GONE);
            playImage.setImageResource(R.drawable.live_icon_live_stop);

        }

        // stopPlay comes before onDestroy. Nulling the field afterwards makes later null checks
        // treat the player as gone.
        if (videoPlayView != null) {
            videoPlayView.stopPlay(true);
            videoPlayView.onDestroy();
            videoPlayView.setVisibility(GONE);
            videoPlayView = null;
        }

        if (blackLightPlayView != null) {
            blackLightPlayView.onDestroy();
            blackLightPlayView.setVisibility(GONE);
            blackLightPlayView = null;
        }
        // Kept in its own try so a failure here cannot skip the timer cancellation below.
        try {
            liveCountDownTextView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            comeUserTimer.cancel();
            hintTextTimer.cancel();
            sendProductTimer.cancel();
            pmTimer.cancel();
            if (LuckDrawTimer != null) {
                LuckDrawTimer.cancel();
            }
            if (drowImagetimer != null) {
                drowImagetimer.cancel();
            }
            // pmTimerPush is nulled after cancelling so a repeated call does not cancel it again.
            if (pmTimerPush != null) {
                pmTimerPush.cancel();
                pmTimerPush = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the lucky-draw entry and its icon, with a distinct icon for type "2". It records the
     * keyword, type and prize number, then chooses a countdown or a record request from time. A
     * second timer hides the entry after endTime.
     */
    public void initLuckyDrawInfo() {
        if (liveRoomBean.liveLuckDraw != null) {
            if (!TextUtils.isEmpty(liveRoomBean.liveLuckDraw.keyword)) {
                commentslLuckyDrawText = liveRoomBean.liveLuckDraw.keyword;
            }
            if (!TextUtils.isEmpty(liveRoomBean.liveLuckDraw.type)) {
                LuckyDrawType = liveRoomBean.liveLuckDraw.type;
            }
            luckImage.setVisibility(VISIBLE);

            if ("2".equals(liveRoomBean.liveLuckDraw.type)) {
                ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift_2);
            } else {
                ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift);
            }
            prizeNum = liveRoomBean.liveLuckDraw.number;
            // A non-numeric time makes parseInt throw, and a missing time takes the else branch.
            // In both cases the entry is hidden.
            if (liveRoomBean.liveLuckDraw != null && !TextUtils.isEmpty(liveRoomBean.liveLuckDraw.time)) {
                try {
                    drowLuckTime = Integer.parseInt(liveRoomBean.liveLuckDraw.time);
                    if (drowLuckTime > 0) {
                        initTimer();
                    } else {
                        isShowPrizeDialog = false;
                        // isShowPrizeDialog is cleared before the record request for prizeNum.
                        liveingPresenterImp.getDrowRecord(prizeNum);
                    }
                } catch (Exception e) {
                    luckImage.setVisibility(GONE);
                }
            } else {
                luckImage.setVisibility(GONE);
            }

            // This runs even when the entry was hidden above. An endTime of 30000 hides the entry
            // after 30 seconds and resets jionDrowTime to 0.
            jionDrowTime = liveRoomBean.liveLuckDraw.endTime;
            if (jionDrowTime > 0) {
                drowImagetimer = new CountDownTimer(jionDrowTime, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        luckImage.setVisibility(GONE);
                        jionDrowTime = 0;
                    }
                }.start();
            }

        } else {
            // A room without a lucky draw keeps the entry hidden and leaves the draw fields
            // unchanged.
            luckImage.setVisibility(GONE);
            return;
        }
    }

    /**
     * Requires activity, liveRoomBean and jbImage to be set before use; the trailing true makes
     * the popup focusable.
     */
    public void initPop() {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_jb_pop_layout, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView jb_text = view.findViewById(R.id.jb_text);
        jb_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(activity, ReportActivity.class);
                reportIntent.putExtra("number", liveRoomBean.number);
                activity.startActivity(reportIntent);
            }
        });

        TextView zjjl_text = view.findViewById(R.id.zjjl_text);
        TextView tvFocus = view.findViewById(R.id.tv_focus);
        tvFocus.setOnClickListener(this);

        zjjl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(getContext(), liveRoomBean.drawRecordH5Url);
            }
        });
        // Co-streaming request. accountInfo is whatever checkLogin last stored, not a fresh
        // lookup. A request goes ahead only when the viewer is not already linked (lmType empty
        // and launchData null), the anchor accepts mic requests (isMic == 1) and no mixed stream
        // is running. It then passes skipRz, opens the reason dialog and forwards the entered text
        // to lianMaiChoice.
        view.findViewById(R.id.kefu_text).setOnClickListener(v -> {
            if (accountInfo == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));

                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            } else {
                if (TextUtils.isEmpty(viewerIM.lmType) && viewerIM.launchData == null) {
                    if (liveRoomBean.isMic == 1) {
                        if (TextUtils.isEmpty(liveRoomBean.mixedStreamName)) {
                            LiveMangerTools.skipRz(activity, new LiveCallback() {
                                @Override
                                public void onSuccess() {
                                    LianMaiReasonInputDialog dialog = new LianMaiReasonInputDialog(activity);
                                    dialog.setCallBack(new LianMaiReasonInputDialog.InCallBack() {
                                        @Override
                                        public void onIn(String text) {
                                            lianMaiChoice(text);
                                        }
                                    });
                                    dialog.show();
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            ToastLibUtils.show("主播忙碌中");
                        }
                    } else {
                        ToastLibUtils.show("主播已开启勿扰，期待下次互动");
                    }
                } else {
                    ToastLibUtils.show("当前正在连麦,暂不能进行其他连麦");
                }
            }
        });
        // Unchecks the toggle on every dismissal, including outside taps, so the toggle always
        // reflects whether the popup is open.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                jbImage.setChecked(false);
            }
        });
    }

    /**
     * Each tick shows the remaining time as mm:ss, zero-padded by hand. For example, 605,000 ms
     * gives leftSecond 605, minu 10, second 5, shown as "10:05"; 65,000 ms gives "01:05"; 9,000 ms
     * gives "00:09". Minutes are not capped, so 100 minutes or more prints three digits.
     */
    public void initTimer() {
        LuckDrawTimer = new CountDownTimer(drowLuckTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1,999 ms remaining displays as one second.
                int leftSecond = (int) (millisUntilFinished / 1000);
                int minu = leftSecond / 60;
                int second = leftSecond - minu * 60;
                if (minu >= 10) {
                    if (second >= 10) {
                        lotteryText.setText(minu + ":" + second);
                    } else {
                        lotteryText.setText(minu + ":0" + second);
                    }
                } else if (minu > 0) {
                    if (second >= 10) {
                        lotteryText.setText("0" + minu + ":" + second);
                    } else {
                        lotteryText.setText("0" + minu + ":0" + second);
                    }
                } else {
                    if (second >= 10) {
                        lotteryText.setText("00:" + second);
                    } else {
                        lotteryText.setText("00:0" + second);
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the state is cleared and the draw record for prizeNum
                // is requested. A second timer then keeps luckImage visible for 3,000,000 ms
                // before hiding it.
                drowLuckTime = 0;
                isShowPrizeDialog = false;
                liveingPresenterImp.getDrowRecord(prizeNum);
                jionDrowTime = 3000000;
                drowImagetimer = new CountDownTimer(jionDrowTime, 1000) {
                    // Only the end of this timer matters, so the ticks do nothing.
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        luckImage.setVisibility(GONE);
                        jionDrowTime = 0;
                    }
                };
                drowImagetimer.start();
            }
        };
        LuckDrawTimer.start();
    }

    /**
     * True only while an IM link exists with a non-empty lmType; after exitChatRoom it is always
     * false.
     */
    public boolean isLianMai() {
        if(null != viewerIM){
            return !TextUtils.isEmpty(viewerIM.lmType);
        }
        return false;
    }

    /**
     * Reposts the scroll runnable with a 2,000 ms delay. It is paired with onPause, which removes
     * it, so it stops while the page is in the background.
     */
    public void onResume() {
        if (blackLightPlayView != null) {
            blackLightPlayView.resume();
        }
        if (mHandler != null && mScrollRunnable != null) {
            mHandler.postDelayed(mScrollRunnable, 2000);
        }
    }

    public void onPause() {
        if (blackLightPlayView != null) {
            blackLightPlayView.pause();
        }
        if (mHandler != null&&mScrollRunnable!=null) {
            mHandler.removeCallbacks(mScrollRunnable);
        }
        // mAudioRunnable is removed from liner_black_live rather than from mHandler, because
        // removeCallbacks only cancels posts made to that same view or handler.
        if(liner_black_live!=null&&mAudioRunnable!=null){
            liner_black_live.removeCallbacks(mAudioRunnable);
        }
    }

    /**
     * Records the current room number with the selection, which is why getStoreCode and
     * updateStoreShow compare against storeLiveNumber.
     */
    public void setSelectedStore(CloudStoreItemBean cloudStoreItemBean) {
        selectedStore = cloudStoreItemBean;
        if(liveRoomBean != null){
            storeLiveNumber = liveRoomBean.number;
        }else{
            storeLiveNumber = "";
        }

        updateStoreShow();
        updateTopGoods();
    }

    public void setLocationStore(CloudStoreItemBean cloudStoreItemBean) {
        locationStore = cloudStoreItemBean;
        updateStoreShow();
        updateTopGoods();
    }

    /**
     * Priority order: the anchor's store (shown without a switch button), then the selected store,
     * then the located store, otherwise a prompt to locate. Unlike getStoreCode, a liveMode of 1
     * lets the selected store show even in a room other than the one it was chosen in. For
     * example, with no storeCode, a store selected in room A and the viewer now in room B with
     * liveMode 0, the label falls back to locationStore.
     */
    private void updateStoreShow() {
        if (liveRoomBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(liveRoomBean.storeCode)) {
            //主播选择门店
            tvLiveShop.setText(liveRoomBean.storeName);
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(GONE);
            return;
        }

        // liveRoomBean.number must be non-null here, since equals is called on it.
        if (selectedStore != null && (liveRoomBean.number.equals(storeLiveNumber) || liveRoomBean.liveMode == 1)) {
            tvLiveShop.setText(selectedStore.shopName);
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(VISIBLE);
            tvShopChange.setText("切换门店");
        } else {
            if (locationStore != null) {
                tvLiveShop.setText(locationStore.shopName);
                llLiveShop.setVisibility(VISIBLE);
                tvShopChange.setVisibility(VISIBLE);
                tvShopChange.setText("切换门店");
            } else {
                // Neither store is known, so the button text switches to a locate action instead
                // of a store change.
                tvLiveShop.setText("定位失败，再试一次吧～");
                llLiveShop.setVisibility(VISIBLE);
                tvShopChange.setVisibility(VISIBLE);
                tvShopChange.setText("去定位");
            }
        }
    }

    /**
     * Only runs when a pinned product (isTop "1") with serviceType 1 is present. Passing "" as the
     * default means no request is sent when no store code resolves.
     */
    private void updateTopGoods() {
        if (liveRoomBean != null && liveRoomBean.liveProductInfo != null && "1".equals(liveRoomBean.liveProductInfo.isTop) && liveRoomBean.liveProductInfo.serviceType == 1) {
            String shopCode = getStoreCode("");
            if (!TextUtils.isEmpty(shopCode)) {
                liveingPresenterImp.getTop(liveRoomBean.number, shopCode);
            }
        }
    }

    /**
     * Resolves the code using the same source order as updateStoreShow, but without the liveMode
     * exception. The supplied default is returned only when no store applies, and "" is returned
     * when there is no room.
     */
    private String getStoreCode(String defaultStoreCode) {
        if (liveRoomBean == null) {
            return "";
        }
        if (!TextUtils.isEmpty(liveRoomBean.storeCode)) {
            //主播选择门店
            return liveRoomBean.storeCode;
        }
        if (selectedStore != null && liveRoomBean.number.equals(storeLiveNumber)) {
            return selectedStore.shopCode;
        } else {
            if (locationStore != null) {
                return locationStore.shopCode;
            }
        }
        return defaultStoreCode;
    }

    /**
     * Clearing viewerIM makes repeat calls do nothing.
     */
    public void exitChatRoom() {
        if (viewerIM != null) {
            viewerIM.exitChatRoom();
            viewerIM = null;
        }
    }

    /**
     * Asks for confirmation before switching; it does nothing when there is no PK room. switchRoom
     * reads pkLiveRoomBean at click time, not when the dialog opens.
     */
    public void changeRoom() {
        if (pkLiveRoomBean != null) {
            new TipsDialog(activity).builder()
                    .setGone().setTitle("切换提示")
                    .setMsg("是否进入【" + pkLiveRoomBean.anchorName + "】的直播间？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switchRoom(pkLiveRoomBean);
                        }
                    }).show();
        }
    }

    /**
     * Returns true when no account is logged in, after opening phone verification and checking
     * txCheck; returns false when logged in. Either way it refreshes accountInfo, which the
     * popup's co-streaming action relies on.
     */
    public boolean checkLogin() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        if (accountInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            txCheck.setChecked(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes a tap by view id; whenever checkLogin() returns true, the branch ends before any
     * backend call, dialog or navigation.
     */
    @Override
    public void onClick(View v) {
        // A fresh bundle carries the room data, but show() is skipped while the reused fragment is
        // added, visible or being removed, because showing an added fragment again throws.
        if (v.getId() == R.id.share_image) {
            if (checkLogin()) {
                return;
            }
            if (liveShareDialogFragment == null) {
                liveShareDialogFragment = new LiveNewShareDialogFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveRoomBean", liveRoomBean);
            if (!liveShareDialogFragment.isAdded() && !liveShareDialogFragment.isVisible() && !liveShareDialogFragment.isRemoving()) {
                liveShareDialogFragment.setArguments(bundle);
                liveShareDialogFragment.show(activity.getSupportFragmentManager(), "LiveShareDialogFragment");
            }
        } else if (v.getId() == R.id.product_image) {//弹出商品弹框,进行购物
            // The tracking call runs before the login check, so it fires even when the branch
            // returns early.
            appYZBhuojia();
            if (checkLogin()) {
                return;
            }
            if (liveProductDialogFragment != null) {
                liveProductDialogFragment.dismiss();
            }
            liveProductDialogFragment = new LiveProductDialogFragment();
            // The dialog reports the product count back through this listener; an empty value is
            // shown as "0".
            liveProductDialogFragment.setNumListener(num -> productNumTv.setText(TextUtils.isEmpty(num) ? "0" : num));
            Bundle bundle = new Bundle();
            bundle.putString(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
            bundle.putString(LiveConstants.LIVE_SHARE_CODE, liveRoomBean.shareCode);
            bundle.putString(LiveConstants.LIVE_PRODUCT_NUM, liveRoomBean.productNum);
            bundle.putString(LiveConstants.LIVE_STORE_CODE, getStoreCode(""));
            liveProductDialogFragment.setArguments(bundle);
            liveProductDialogFragment.show(activity.getSupportFragmentManager(), "LiveProductDialogFragment");
            // With no account, the dialog is still shown but no chat message is sent.
            if (null == this.accountInfo) {
                return;
            }
            // The text is empty; type "21", the nickname and "members" ("1" for a paid member,
            // else "0") travel in the extension map.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            map.put("name", accountInfo.getNickname());
            map.put("type", "21");
            map.put("members", accountInfo.paidMember ? "1" : "0");
            message.setRemoteExtension(map);
            sendmessage(message, false);
            // The timer is started only when the queue goes from empty to non-empty; later
            // messages just join the queue.
            if (hintMess.size() == 0) {
                hintMess.add(message);
                comeUserTimer.start();
            } else {
                hintMess.add(message);
            }

        } else if (v.getId() == R.id.head_image) {//主播信息
            if (checkLogin()) {
                return;
            }
            liveingPresenterImp.getLiverInfo(liveRoomBean.anchorNumber, "1", "");
        } else if (v.getId() == R.id.tv_focus || v.getId() == R.id.dz_image) {//点赞
            appYZByonghugongn("点赞");
            if (checkLogin()) {
                return;
            }
            // Wraps the index: the ninth tap finds mIndex at 8, resets it to 0 and animates index
            // 0.
            if (mIndex == 8) {
                mIndex = 0;
            }
            mDivergeView.startDiverges(mIndex);
            mIndex++;
            liveingPresenterImp.like(liveRoomBean.number, liveRoomBean.chatId);//通知后台点赞
            // In "pkfans" mode, each like also adds a PK point for the current pkId.
            if ("pkfans".equals(viewerIM.pkType)) {
                liveingPresenterImp.addPkNum(liveRoomBean.number, viewerIM.pkId, "pkfans");
            }
            // For example, after three like taps the label holds LiveNumberUtils.formatNum("3").
            clickNums = clickNums + 1;
            likeNumText.setVisibility(View.GONE);
            likeNumText.setText(LiveNumberUtils.formatNum(clickNums + ""));

            // The nickname falls back to a fixed default when there is no account or the nickname
            // is empty; clearing cliclLuckyDraw stops later likes from calling saveDrawPower
            // again.
            if ("0".equals(LuckyDrawType) && cliclLuckyDraw) {
                if (null != accountInfo) {
                    liveingPresenterImp.saveDrawPower(prizeNum, TextUtils.isEmpty(accountInfo.nickname) ? "小伊" : accountInfo.nickname, LuckyDrawType);
                } else {
                    liveingPresenterImp.saveDrawPower(prizeNum, "小伊", LuckyDrawType);
                }
                cliclLuckyDraw = false;
            }

            if (isFirstClickLike) {
                isFirstClickLike = false;
                liveingPresenterImp.liveCount(liveRoomBean.number, "1", "");
            }

        } else if (v.getId() == R.id.image1) {
            if (checkLogin()) {
                return;
            }
            // Entry 0 of liveOperateInfo: type "0" opens its url in a web page, any other type
            // routes to it. Any exception, such as a missing list or too few entries, is caught
            // and the tap does nothing.
            try {
                if ("0".equals(liveRoomBean.liveOperateInfo.get(0).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(0).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(0).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.image_set_mute) {
            /** 切换扬声器静音状态 */
            VoiceControlUtils.getInstance().setBlackLightVoiceState();
            // Read after the toggle, so the icon and the audio player's mute flag both take the
            // new state.
            image_set_mute.setImageResource(VoiceControlUtils.getInstance().getBlackLightVoiceState() ? R.drawable.live_rank_mute_off : R.drawable.live_rank_mute_on);
            AudioPlayerManagerExo.getInstance().setMute(VoiceControlUtils.getInstance().getBlackLightVoiceState());
        } else if (v.getId() == R.id.image2) {
            if (checkLogin()) {
                return;
            }
            try {
                // Same routing as image1, using entry 1.
                if ("0".equals(liveRoomBean.liveOperateInfo.get(1).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(1).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(1).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.image3) {
            if (checkLogin()) {
                return;
            }
            try {
                // Same routing as image1, using entry 2.
                if ("0".equals(liveRoomBean.liveOperateInfo.get(2).type)) {
                    JumpUtils.toWebActivity(activity, liveRoomBean.liveOperateInfo.get(2).url);
                } else {
                    JumpUtils.toActivity(liveRoomBean.liveOperateInfo.get(2).url);
                }
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.lucy_draw_view) {//抽奖
            if (checkLogin()) {
                return;
            }
            // LuckyDrawType "2" opens the group draw dialog; every other type opens the keyword
            // dialog.
            if (0 < drowLuckTime) {
                if ("2".equals(LuckyDrawType)) {
                    LiveGroupLuckDialogFragment.newInstance(liveRoomBean, prizeNum, "").show(activity.getSupportFragmentManager(), "LiveGroupLuckDialogFragment");
                } else {
                    LiveLuckingDialogFragment liveLuckingDialogFragment = new LiveLuckingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(LiveConstants.LIVE_PRIZE_TYPE, LuckyDrawType);
                    // Defaults to 0 (not joined) when the room has no liveLuckDraw data.
                    int isJoinDraw = 0;
                    if (liveRoomBean.liveLuckDraw != null) {
                        isJoinDraw = liveRoomBean.liveLuckDraw.isJoinDraw;
                    }
                    bundle.putInt(LiveConstants.IS_JOIN_DRAW, isJoinDraw);
                    liveLuckingDialogFragment.setArguments(bundle);
                    liveLuckingDialogFragment.setKeyword(commentslLuckyDrawText);
                    // Joining sends the keyword as chat text with type "0" and flag true, then
                    // marks the draw as joined locally. The next dialog therefore receives
                    // IS_JOIN_DRAW 1 without a reload.
                    liveLuckingDialogFragment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, commentslLuckyDrawText);
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "0");
                            map.put("name", accountInfo.getNickname());
                            map.put("members", accountInfo.paidMember ? "1" : "0");
                            message.setRemoteExtension(map);
                            sendmessage(message, true);
                            liveLuckingDialogFragment.dismiss();
                            if (null == liveRoomBean.liveLuckDraw) {
                                liveRoomBean.liveLuckDraw = new LiveRoomBean.LiveLuckDraw();
                            }
                            liveRoomBean.liveLuckDraw.isJoinDraw = 1;
                        }
                    });
                    liveLuckingDialogFragment.show(activity.getSupportFragmentManager(), "LiveLuckingDialogFragment");
                }
            } else {
                // With no draw time left, the draw record is fetched instead of opening a dialog.
                isShowPrizeDialog = true;
                liveingPresenterImp.getDrowRecord(prizeNum);
            }
        } else if (v.getId() == R.id.edit_text) {
            appYZByonghugongn("聊天框");
            if (checkLogin()) {
                return;
            }
            // A new input dialog is made on each tap, with this view passed in as its SendMessage
            // callback.
            alivcInputTextDialog = new LiveInputDialog(activity, this, liveRoomBean.chatId, liveRoomBean.userName, liveRoomBean.isMember,  liveRoomBean.sensitiveWords);
            alivcInputTextDialog.show();
        } else if (v.getId() == R.id.gz_text) {//直播间点击关注按钮
            appYZBguanzhu("");
            if (checkLogin()) {
                return;
            }
            // The follow request is sent before the type "23" chat message. The message name falls
            // back to a fixed default when there is no account.
            liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number, "0");//通知后台关注

            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            if (null != accountInfo) {
                map.put("name", accountInfo.nickname);
            } else {
                map.put("name", "大兄弟");
            }
            map.put("type", "23");
            message.setRemoteExtension(map);
            sendmessage(message, false);
            // Unlike the product branch, this branch starts the timer every time, even when the
            // queue already holds messages.
            hintMess.add(message);
            comeUserTimer.start();
        } else if (v.getId() == R.id.close_live || v.getId() == R.id.iv_btn_live_back) {//关闭直播 / 回退
            // Exit is allowed only when viewerIM exists, lmType is empty and launchData is null.
            // Otherwise a toast is shown and the activity stays open.
            if (viewerIM != null && TextUtils.isEmpty(viewerIM.lmType) && viewerIM.launchData == null) {
                isCancle = true;
                activity.finish();
            } else {
                ToastLibUtils.show("当前正在连麦,请先关闭连麦再退出");
            }
        } else if (v.getId() == R.id.iv_close_pmd) {
            pmLayout.setVisibility(GONE);
        } else if (v.getId() == R.id.tx_chek) {
            appYZBkaibotix();
            if (checkLogin()) {
                return;
            }
            // Acts only when status is "15". isChecked already reflects the toggle made by this
            // tap: checked calls closeRemindRecord, unchecked calls openLiveRemindRecord.
            if ("15".equals(liveRoomBean.status)) {
                if (txCheck.isChecked()) {
                    liveingPresenterImp.closeRemindRecord(liveRoomBean.number);
                    txCheck.setText("开播提醒");
                    ToastLibUtils.show("取消订阅成功");
                } else {
                    txCheck.setText("取消提醒");
                    ToastLibUtils.show("订阅成功");
                    liveingPresenterImp.openLiveRemindRecord(liveRoomBean.number);//开播提醒
                }
            }
        } else if (v.getId() == R.id.live_lianmai) {//连麦
            appYZByonghugongn("连麦");
            // The tapped view is passed as the popup's anchor.
            showPopupWindow(v);
        } else if (v.getId() == R.id.send_p_view) {//选择条目
            if (checkLogin()) {
                return;
            }
            if (null == sendProduct) {
                return;
            }
            // Disabled to absorb repeat taps until the delayed re-enable below. The early returns
            // above happen before this, so those paths leave the view enabled.
            v.setEnabled(false);
            // liveType "1" wins over serviceType. Service type 1 opens the detail page with SMPID,
            // 2 opens jumpDetailUrl, 4 and 5 build H5 urls with roomId, and any other value opens
            // the product detail page with MPID.
            if ("1".equals(sendProduct.liveType)) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (1 == sendProduct.serviceType) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", sendProduct.smpId);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csproductdetail", bundle);
            } else if (2 == sendProduct.serviceType) { //外链跳转
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (4 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/hj/index?roomId=" + liveRoomBean.number);
            } else if (5 == sendProduct.serviceType) {
                // For service type 5, the product number is passed as channelSkuUnitId together
                // with the room number.
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/citylife/lifeProDetail?channelSkuUnitId=" + sendProduct.number + "&roomId=" + liveRoomBean.number);
            } else {//商品详情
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
            // Re-enables after a random delay of 0 to 5000 ms; for example, Math.random() = 0.4
            // gives 2000 ms.
            v.postDelayed(() -> v.setEnabled(true), (long) (Math.random() * 5000));

        } else if (v.getId() == R.id.live_add_car) {
            if (checkLogin()) {
                return;
            }
            if (null == sendProduct) {
                return;
            }
            if ("1".equals(sendProduct.liveType)) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (1 == sendProduct.serviceType) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", sendProduct.smpId);
                bundle.putString("ROOMID", liveRoomBean.number);
                if (!TextUtils.isEmpty(liveRoomBean.shareCode)) {
                    bundle.putString("SHARECODE", liveRoomBean.shareCode);
                }
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://csproductdetail", bundle);
            } else if (2 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, sendProduct.jumpDetailUrl);
            } else if (4 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/hj/index?roomId=" + liveRoomBean.number);
            } else if (5 == sendProduct.serviceType) {
                JumpUtils.toWebActivity(activity, EvnConstants.CurrentEvn.H5URL + "/citylife/lifeProDetail?channelSkuUnitId=" + sendProduct.number + "&roomId=" + liveRoomBean.number);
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
        } else if (v.getId() == R.id.rate_text) {
            // Exact float comparison matches here because only the literals 1, 1.5 and 2 are ever
            // assigned, and all three are exact in float.
            if (speed == 1f) {
                speed = 1.5f;
                rateText.setText("1.5x");
            } else if (speed == 1.5f) {
                speed = 2f;
                rateText.setText("2.0x");
            } else if (speed == 2f) {
                speed = 1f;
                rateText.setText("1.0x");
            }
            // The new rate is pushed to the player after every tap, including the step back to
            // 1.0.
            videoPlayView.setRate(speed);
        } else if (v.getId() == R.id.iv_btn_lm_close) {
            // Only an active mic link (non-empty lmType) shows the confirm dialog; only the
            // positive button calls closeLianMai(true).
            if (TextUtils.isEmpty(viewerIM.lmType)) {
                return;
            }
            new TipsDialog(activity)
                    .builder()
                    .setGone()
                    .setTitle("确认结束连麦")
                    .setMsg("是否确认结束连麦")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeLianMai(true);
                        }
                    }).show();
        }
    }

    /**
     * Chooses the layout from the room data in three cases: a non-empty mixedStreamName, a room
     * type of 4 or 5, or a plain pullAddress. Playback starts only in the mixed-stream case and in
     * the plain case with a non-empty pullAddress.
     */
    public void watchPlay() {
        // The player is created once and reused, so later calls only move it between containers
        // with addParent.
        if (livePlayView == null) {
            livePlayView = new PlayLayoutView(activity);
        }
        if (liveRoomBean != null) {
            // When a mixed stream exists it is always played at the end of this branch, whichever
            // sub-layout is picked below.
            if (!TextUtils.isEmpty(liveRoomBean.mixedStreamName)) {
                // A lianObject of 0 puts the player in the full-screen box and hides the split
                // container; any other value uses the split layout.
                if (liveRoomBean.lianObject == 0) {
                    findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                    livePlayView.setRoundRect(0);
                    llLmUserInfo.setVisibility(GONE);

                    // A lianType of 1 hides the fan drag view entirely. Other values show it with
                    // the partner's avatar and name panel, but with its video frame hidden.
                    if (liveRoomBean.lianType == 1) {

                        fanDragView.setVisibility(GONE);
                        fanDragView.resetLayoutParams();
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);

                    } else {
                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                        findViewById(R.id.rl_lianmai_info).setVisibility(VISIBLE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(GONE);
                        // The uid is turned into a string by concatenation. The callback fills the
                        // avatar and name later; on failure it shows the default head and the text
                        // "获取失败".
                        BaseImManager.getUserHead("" + liveRoomBean.lianUid, new BaseImManager.UserCallBack() {
                            @Override
                            public void onSuccess(UserAA userAA) {
                                GlideUtil.load(activity, userAA.getPic(), ivLmFansHead);
                                tvLmFansName.setText(userAA.getUserName());
                            }

                            @Override
                            public void onFail() {
                                ivLmFansHead.setImageResource(R.drawable.live_user_icon_head_default);
                                tvLmFansName.setText("获取失败");
                            }
                        });
                    }

                } else {
                    // For a nonzero lianObject the player goes into the split box, and
                    // getPkLiveInfo is called with 1 and the room's pkNumber.
                    findViewById(R.id.fl_content_lianmai).setVisibility(VISIBLE);
                    livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_lianmai_xx));//普通的连麦 播放地址走 混播
                    livePlayView.setRoundRect(0);
                    getPkLiveInfo(1,liveRoomBean.pkNumber);
                    llLmUserInfo.setVisibility(VISIBLE);
                }
                // Both startPlay calls pass the address through LiveUrlUtils.rtmpToFlv with a
                // second argument of 1.
                livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.mixedStreamName),1);
            } else {
                // The direct-source controls are hidden first so a previous layout does not leak
                // into the type chosen below. Only the matching type turns its own controls back
                // on.
                findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
                FrameLayout flBox = findViewById(R.id.fl_box_full);
                RadioGroup rgDirectSource = findViewById(R.id.rg_direct_source);
                ImageView directSourceIv =findViewById(R.id.image_direct_source);
                liner_black_live = findViewById(R.id.liner_black_live);
                ImageView image_live_rank_good = findViewById(R.id.image_live_rank_good_product);
                liner_black_live.setVisibility(GONE);
                rgDirectSource.setVisibility(GONE);
                directSourceIv.setVisibility(GONE);

                // Type 4 shows the black-live panel and loads titleBackgroundCover into the
                // ranking image; no stream is started in this branch.
                if (liveRoomBean.type == 4) {
                    liner_black_live.setVisibility(VISIBLE);
                    live_directsource_black_bg.setVisibility(VISIBLE);
                    GlideUtil.load(getContext(),liveRoomBean.titleBackgroundCover,image_live_rank_good);

                } else if (liveRoomBean.type == 5) {
                    // Type 5 plays no stream. It shows the selected camera's snapshot, with an
                    // overlay label that opens the H5 monitor page.
                    rgDirectSource.setVisibility(VISIBLE);
                    directSourceIv.setVisibility(VISIBLE);
                    live_directsource_black_bg.setVisibility(VISIBLE);
                    GlideUtil.load(getContext(),liveRoomBean.titleBackgroundCover,directSourceIv);
                    GlideUtil.loadNoReplace(getContext(),liveRoomBean.backgroundCover,live_directsource_black_bg);

                    ImageView imageView = new ImageView(getContext());
                    // The existing params object of the full box is changed to full width, 210dp
                    // high and 242dp from the top; nothing in this method restores these values
                    // for other types.
                    FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) flBox.getLayoutParams();

                    videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoParams.height = DensityUtils.dip2px(getContext(),210);
                    videoParams.topMargin = DensityUtils.dip2px(getContext(),242);

                    flBox.setLayoutParams(videoParams);

                    TextView textView = new TextView(getContext());
                    textView.setText("查看实时画面");
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    textView.setIncludeFontPadding(false);
                    textView.setBackgroundResource(R.drawable.bg_live_look_live);

                    // Clearing the group first keeps repeated calls from stacking duplicate camera
                    // buttons.
                    rgDirectSource.removeAllViews();
                    flBox.addView(imageView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(),130), DensityUtils.dip2px(getContext(),40));
                    layoutParams.gravity= Gravity.CENTER;
                    flBox.addView(textView,layoutParams);

                    // The URL is built when the click happens, so it always uses the camera fields
                    // set by the most recent selection.
                    imageView.setOnClickListener(v -> JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL+"/activity/live/monitorFrame?deviceSerial=" + deviceSerial + "&channelNo=" + channelNo + "&accessToken=" + accessToken));
                    textView.setOnClickListener(v -> JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL+"/activity/live/monitorFrame?deviceSerial=" + deviceSerial + "&channelNo=" + channelNo + "&accessToken=" + accessToken));


                    // The listener is detached while the buttons are rebuilt and attached again
                    // below.
                    rgDirectSource.setOnCheckedChangeListener(null);
                    if (liveRoomBean.liveCameraManageList != null && liveRoomBean.liveCameraManageList.size() > 0) {
                        for (int i = 0; i < liveRoomBean.liveCameraManageList.size(); i++) {

                            // A zero width with weight 1 shares the row evenly. For example, three
                            // cameras each get a third of the width, minus 2dp margins on each
                            // side.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, DensityUtils.dp2px(getContext(), 36));
                            params.leftMargin = DensityUtils.dp2px(getContext(), 2);
                            params.rightMargin = DensityUtils.dp2px(getContext(), 2);
                            params.weight = 1;

                            RadioButton radioButton = new RadioButton(activity);
                            radioButton.setText(liveRoomBean.liveCameraManageList.get(i).name);
                            radioButton.setGravity(Gravity.CENTER);
                            radioButton.setButtonDrawable(null);
                            radioButton.setTextSize(12);
                            radioButton.setTextColor(ContextCompat.getColor(activity, R.color.color_115486));

                            // Counts of 1, 2 and 3 get their own background shapes; four or more
                            // cameras all share the four-source shape.
                            if (liveRoomBean.liveCameraManageList.size() == 1) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_one_source_shape);
                            } else if (liveRoomBean.liveCameraManageList.size() == 2) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_two_shape);
                            } else if (liveRoomBean.liveCameraManageList.size() == 3) {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_three_shape);
                            } else {
                                radioButton.setBackgroundResource(R.drawable.live_bg_direct_source_four_shape);
                            }

                            radioButton.setLayoutParams(params);
                            rgDirectSource.addView(radioButton);
                        }

                        // The check is posted rather than applied at once, so it runs after the
                        // listener below is attached. Checking the first camera therefore fills
                        // deviceSerial, channelNo and accessToken and loads its snapshot.
                        if (rgDirectSource.getChildCount() > 0) {
                            RadioButton radioButton = (RadioButton) rgDirectSource.getChildAt(0);
                            rgDirectSource.post(() -> radioButton.setChecked(true));
                        }
                        // The overlay label is shown only when there is at least one camera; with
                        // a null or empty list it stays hidden.
                        textView.setVisibility(VISIBLE);
                    } else {
                        textView.setVisibility(GONE);
                    }

                    rgDirectSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                            // The button's position in the group is its index in
                            // liveCameraManageList. Missing buttons, a null list or an
                            // out-of-range index return without touching the camera fields.
                            RadioButton radioButton = group.findViewById(checkedId);
                            if (radioButton == null)
                                return;
                            int index = group.indexOfChild(radioButton);
                            if (liveRoomBean.liveCameraManageList == null || index < 0 || index >= liveRoomBean.liveCameraManageList.size())
                                return;
                            deviceSerial = liveRoomBean.liveCameraManageList.get(index).deviceSerial;
                            channelNo = liveRoomBean.liveCameraManageList.get(index).channelNo;
                            accessToken = liveRoomBean.liveCameraManageList.get(index).accessToken;
                            GlideUtil.load(getContext(), liveRoomBean.liveCameraManageList.get(index).pic, imageView);
                        }
                    });

                } else {//上播放流
                    // This is the ordinary stream case, where the player fills the full box.
                    livePlayView.addParent(flBox);
                    livePlayView.setRoundRect(0);
                    llLmUserInfo.setVisibility(GONE);

                    live_directsource_black_bg.setVisibility(GONE);

                    // The placeholder images and the no-live layouts are hidden, and playback
                    // starts, only when pullAddress is non-empty; otherwise they keep whatever
                    // state they had.
                    if (!TextUtils.isEmpty(liveRoomBean.pullAddress)) {
                        liveBgImage.setVisibility(GONE);
                        mhImage.setVisibility(GONE);
                        noLiveLayout.setVisibility(GONE);
                        noliverLyaout.setVisibility(GONE);
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress),1);
                    }
                }
            }
        } else {
            // With no room data the player is only mounted full-screen; nothing is played.
            findViewById(R.id.fl_content_lianmai).setVisibility(GONE);
            livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
            livePlayView.setRoundRect(0);
            llLmUserInfo.setVisibility(GONE);
        }
        // The listener is replaced on every call, and both callbacks are empty, so player events
        // and network status are ignored.
        livePlayView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {

            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });

    }

    /**
     * Forwards the input dialog's message and flag unchanged to sendMessage.
     */
    @Override public void sendmessage(ChatRoomMessage chatRoomMessage, boolean b) {
        sendMessage(chatRoomMessage,b);
    }
    /**
     * Opens the anchor profile dialog with the liver info plus the room's pullAddress and status.
     * It registers this view as FollowLiver, so a follow from the dialog comes back to follw.
     */
    @Override
    public void setLiver(LiverInfoBean liverInfoBean) {
        LiveUserDialogFragment liveUserDialogFragment = new LiveUserDialogFragment();
        liveUserDialogFragment.setFollowLiver(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_INFO, liverInfoBean);
        bundle.putString("pullAddress", liveRoomBean.pullAddress);
        bundle.putString("status", liveRoomBean.status);
        liveUserDialogFragment.setArguments(bundle);
        liveUserDialogFragment.show(activity.getSupportFragmentManager(), "LiveUserDialogFragment");
    }



    /**
     * Toggles the follow label. If it was visible it is hidden and a "关注成功" toast is shown; if it
     * was hidden it is shown again with no toast. Two calls therefore restore the original state.
     */
    @Override
    public void followSuccess() {
        if (gzText.getVisibility() == GONE) {
            gzText.setVisibility(VISIBLE);
        } else {
            gzText.setVisibility(GONE);
            ToastLibUtils.showCustom(activity, "关注成功");
        }
    }

    /**
     * The like count is ignored; the like label is always hidden.
     */
    @Override
    public void getLikes(String likeNum) {
        likeNumText.setVisibility(GONE);
    }

    /**
     * prizeId must not be null because equals is called on it. The win check is a contains test
     * for the current member id in drawUser, and a null drawUser counts as not winning.
     */
    @Override
    public void setDrowRecord(LiveDrawRecordBean liveDrawRecordBean, String prizeId) {
        if (liveDrawRecordBean != null) {
            if (prizeId.equals(prizeNum)) {
                if (liveDrawRecordBean.drawUser != null && liveDrawRecordBean.drawUser.contains(GlobalUser.INSTANCE.getMemberId())) {
                    lotteryText.setText("中奖了");
                } else {
                    lotteryText.setText("未中奖");
                }
            }
            // The prize dialog depends only on isShowPrizeDialog, not on the prize id match, and
            // it needs accountInfo to be non-null.
            if (isShowPrizeDialog && accountInfo != null) {
                LiveNewPhysicalPrizeDialogFragment liveNewPhysicalPrizeDialogFragment = new LiveNewPhysicalPrizeDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(LiveConstants.LIVE_PRIZE_INFO, liveDrawRecordBean);
                bundle1.putSerializable("id", accountInfo.memberId);
                liveNewPhysicalPrizeDialogFragment.setArguments(bundle1);
                liveNewPhysicalPrizeDialogFragment.show(activity.getSupportFragmentManager(), "LiveNewPhysicalPrizeDialogFragment");
            }
        }
    }

    /**
     * For example, num 3 in a type 0 room shows "3". In any other type the text is set but the
     * visibility is left unchanged. The zero path touches carNums without the null check that the
     * nonzero path has.
     */
    @Override
    public void setCarNums(int num) {
        if(num == 0){
            carNums.setVisibility(GONE);
        }else{
            addCarNums = num;
            if (carNums != null) {
                carNums.setText(num + "");
                if (liveRoomBean.type == 0) {
                    carNums.setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * The product is stored, rendered and shown, and the timer hides it again after 60 seconds.
     */
    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo productInfo) {
        this.sendProduct = productInfo;
        sendProductLayout.setProduct(productInfo);
        sendProductLayout.setVisibility(VISIBLE);
        sendProductTimer.start();
    }

    /**
     * Same logic as setCarNums, but public and not part of the presenter interface.
     */
    public void setsetCarNums(int num) {
        if(num == 0){
            carNums.setVisibility(GONE);
        }else{
            addCarNums = num;
            if (carNums != null) {
                carNums.setText(num + "");
                if (liveRoomBean.type == 0) {
                    carNums.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Always sends the follow request with anchorNumber, number and "1". Only when lianmai is
     * false does it also post an empty-text chat notice to chatId.
     */
    @Override
    public void follw(boolean lianmai ) {
        liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number,"1");
        if(!lianmai){
            // The notice travels in the remote extension as type "23" with the sender's nickname,
            // or "大兄弟" when accountInfo is null. It is then recorded in hintMess and comeUserTimer
            // is started.
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
            Map<String, Object> map = new HashMap<>();
            if (accountInfo != null) {
                map.put("name", accountInfo.nickname);
            } else {
                map.put("name", "大兄弟");
            }
            map.put("type", "23");
            chatRoomMessage.setRemoteExtension(map);
            sendmessage(chatRoomMessage,false);
            hintMess.add(chatRoomMessage);
            comeUserTimer.start();
        }

    }


    /**
     * 申请连麦时添加对话框
     */
    private void lianMaiChoice(String testString) {
        // The listener is set right after show. The video choice passes "video" and the voice
        // choice passes "voice" to showWaitLianMai, each together with the same testString.
        LianMaiChoiceTypeDialogFragment lianMaiChoiceTypeDialogFragment = new LianMaiChoiceTypeDialogFragment();
        lianMaiChoiceTypeDialogFragment.show(activity.getSupportFragmentManager(),"LiveHudongItemDialogFragment");
        lianMaiChoiceTypeDialogFragment.setListener(new LianMaiChoiceTypeDialogFragment.OnClick() {
            @Override
            public void OnClickVideo() {
                showWaitLianMai("video",testString);
            }

            @Override
            public void OnClickVoice() {
                showWaitLianMai("voice",testString);
            }
        });
    }

    /**
     * Shows the dialog for a session the fan starts; on success, getStream1 runs with the session
     * id and type taken from the answer. Nothing is shown while liveRoomBean is null.
     */
    private void showWaitLianMai(final String lmUid, final String lmType) {
        if (liveRoomBean != null) {
            LianMaiLaunchByFansDialogFragment lianMaiLaunchByFansDialogFragment = LianMaiLaunchByFansDialogFragment.newInstance(liveRoomBean, lmUid, lmType);
            lianMaiLaunchByFansDialogFragment.setCallBack(viewerIM, new LianMaiLaunchByFansDialogFragment.CallBack() {

                @Override
                public void onSuccess(ImFromUser user, LianMaiAnswerData data) {
                    getStream1(user, data.getLmUid(), data.getLmtype());
                }
            });
            lianMaiLaunchByFansDialogFragment.show(activity.getSupportFragmentManager(), "LiveLianMaiAcceptDialogFragment");
        }
    }

    /**
     * Each listener callback answers the anchor through viewerIM, with pusher "0", the session id
     * and type from launchData, and the sender's id as the target.
     */
    public void showReceivedLianMai(final ImFromUser fromUser, final LianMaiLaunchData launchData) {
        toDialogFragment = LianMaiToDialogFragment.newInstance(0, fromUser, launchData);
        toDialogFragment.setLianMaiToListener(new LianMaiToDialogFragment.LianMaiToListener() {
            @Override
            public boolean isAcceptLianMai() {
                // The dialog reads and writes the accept flag kept in viewerIM rather than holding
                // its own copy.
                return viewerIM.isLmAccept();
            }

            @Override
            public void setAcceptLianMai(boolean acceptLianMai) {
                viewerIM.setLmAccept(acceptLianMai);
            }

            @Override
            public void onTimeOut() {
                // A timeout answers only when all three references exist; otherwise no reply is
                // sent and the session state is left unchanged.
                if (launchData != null && viewerIM != null && fromUser != null) {
                    //回复 拒绝
                    LianMaiAnswerData data = new LianMaiAnswerData();
                    data.setLmUid(launchData.getLmUid());
                    data.setLmtype(launchData.getLmtype());
                    data.setPusher("0");
                    data.setTo(fromUser.getId());
                    data.setResult("reject");
                    data.setReason("超时未接听，连麦已取消");
                    // A reject carries an empty pull address because no stream was started.
                    data.setPullAddress("");
                    // The reply code is ignored, and session state is cleared at once without
                    // waiting for it.
                    viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                        @Override
                        public boolean onBack(int code, Object... data) {
                            return true;
                        }
                    });
                    toDialogFragment = null;
                    // Setting the session user to an empty id, null user and empty type marks the
                    // viewer as free for a new session.
                    viewerIM.setLmUser("", null, "");
                }
            }

            @Override
            public void onAgree() {
                //回复 接受连麦
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(launchData.getLmUid());
                data.setLmtype(launchData.getLmtype());
                data.setPusher("0");
                data.setTo(fromUser.getId());
                data.setResult("accept");
                data.setReason("同意");
                // Streaming starts only after IM confirms the accept with code 0; any other code
                // shows a failure toast and no stream is requested.
                viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                    @Override
                    public boolean onBack(int code, Object... data) {
                        if (code == 0) {
                            //同意成功
                            getStream1(fromUser, launchData.getLmUid(), launchData.getLmtype());
                        } else {
                            ToastLibUtils.show("操作失败");
                        }
                        return true;
                    }
                });
                // Cleared right after sending, before the IM reply arrives, so the reference does
                // not depend on the outcome.
                toDialogFragment = null;
            }

            @Override
            public void onRefuse() {
                //回复 拒绝
                LianMaiAnswerData data = new LianMaiAnswerData();
                data.setLmUid(launchData.getLmUid());
                data.setLmtype(launchData.getLmtype());
                data.setPusher("0");
                data.setTo(fromUser.getId());
                data.setResult("reject");
                // Types "voice" and "video" count as co-hosting; any other type is treated as PK,
                // which selects both the reason text and the toast.
                if ("voice".equals(launchData.getLmtype()) ||
                        "video".equals(launchData.getLmtype()))
                {
                    data.setReason("对方已拒绝接受，连麦结束");
                    ToastLibUtils.show("连麦已取消");
                } else {
                    data.setReason("对方已拒绝接受，PK结束");
                    ToastLibUtils.show("PK已取消");
                }
                data.setPullAddress("");
                viewerIM.answerLianMaiToAnchor(data, new BaseImManager.CallBack() {
                    @Override
                    public boolean onBack(int code, Object... data) {
                        return true;
                    }
                });
                toDialogFragment = null;
                viewerIM.setLmUser("", null, "");
            }
        });

        toDialogFragment.show(activity.getSupportFragmentManager(), "toDialogFragment");
    }

    /**
     * Requests push data for the room number, with flag 1 for video and 0 otherwise; for example,
     * lmType "voice" sends 0. On success it lays out the views, restarts the anchor's playback and
     * starts pushing. Only after pushing begins is the anchor sent the fan's pull address.
     * liveRoomBean must be non-null.
     */
    public void getStream1(final ImFromUser fromUser, final String lmUid, final String lmType) {
        RxManager rxManager = new RxManager();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).
                getLiveLianMaiFansStreamData(liveRoomBean.number, "video".equals(lmType) ? 1 : 0), new RxObservableListener<BaseResponse<FansPushData>>(null) {
            @Override
            public void onNext(BaseResponse<FansPushData> result) {
                super.onNext(result);
                // Only code "0" counts as success; any other code closes locally with false, so no
                // close command goes to the room.
                if ("0".equals(result.code)) {
                    if ("video".equals(lmType)) {
                        // An existing pusher is reused, so repeated calls do not create a second
                        // one.
                        if (pusherView == null) {
                            pusherView = new PusherLayoutView(activity);
                        }
                        pusherView.addParent((ViewGroup) findViewById(R.id.fl_lianmai_video));
                        pusherView.setRoundRect(10);
                        // Playback of the anchor restarts from the FLV form of the room's pull
                        // address, in mode 1, the same mode closeLianMai uses.
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                        // The return message is sent from onBegin, so the anchor learns the fan's
                        // pull address only once the pusher reports that pushing has begun.
                        startPush(true, result.getData().getPushAddress(), new PusherLayoutView.ILivePushBeginListener() {
                            @Override
                            public void onBegin() {
                                LianMaiReturnData data = new LianMaiReturnData();
                                data.setPusher("0");
                                data.setLmUid(lmUid);
                                data.setLmtype(lmType);
                                // Concatenating an empty string turns the getter's value into a
                                // String; a null value becomes the text "null".
                                data.setPullAddress(result.getData().getPullAddress() + "");
                                data.setMaiAddressId(result.getData().getMaiAddressId() + "");
                                // The session user is recorded as "1" with the inviting user
                                // before the return message goes out.
                                viewerIM.setLmUser("1", fromUser, lmType);
                                viewerIM.returnLianMaiToAnchor(data, new BaseImManager.CallBack() {
                                    @Override
                                    public boolean onBack(int code, Object... data) {
                                        // If the return message fails, the session closes locally
                                        // without sending a close command.
                                        if (code != 0) {
                                            closeLianMai(false);
                                            ToastLibUtils.show("连接失败，连麦关闭");
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        // Video layout: the voice info card is hidden, and the video frame, its
                        // background and the close button are shown.
                        findViewById(R.id.rl_lianmai_info).setVisibility(View.GONE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(View.VISIBLE);
                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(VISIBLE);
                        tvLmFansName.setText(accountInfo.nickname);
                    } else {
                        //语音
                        if (pusherView == null) {
                            pusherView = new PusherLayoutView(activity);
                        }
                        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);

                        pusherView.addParent((ViewGroup) findViewById(R.id.fl_lianmai_video));
                        pusherView.setRoundRect(10);

                        // Voice follows the same flow as video, but startPush is called with
                        // false, so no camera preview is started.
                        startPush(false, result.getData().getPushAddress(), new PusherLayoutView.ILivePushBeginListener() {
                            @Override
                            public void onBegin() {
                                LianMaiReturnData data = new LianMaiReturnData();
                                data.setPusher("0");
                                data.setLmUid(lmUid);
                                data.setLmtype(lmType);
                                data.setPullAddress(result.getData().getPullAddress() + "");
                                data.setMaiAddressId(result.getData().getMaiAddressId() + "");
                                viewerIM.setLmUser("1", fromUser, lmType);
                                viewerIM.returnLianMaiToAnchor(data, new BaseImManager.CallBack() {
                                    @Override
                                    public boolean onBack(int code, Object... data) {
                                        if (code != 0) {
                                            closeLianMai(false);
                                            ToastLibUtils.show("连接失败，连麦关闭");
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        fanDragView.resetLayoutParams();
                        fanDragView.setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_btn_lm_close).setVisibility(View.VISIBLE);
                        // Voice layout hides the video frame and its background and instead shows
                        // the info card with the fan's own head picture and name.
                        findViewById(R.id.v_bg_live_lm_video).setVisibility(GONE);
                        findViewById(R.id.rl_lianmai_info).setVisibility(View.VISIBLE);
                        findViewById(R.id.fl_lianmai_video).setVisibility(View.GONE);
                        GlideUtil.load(activity, accountInfo.headPicUrl, ivLmFansHead);
                        tvLmFansName.setText(accountInfo.nickname);
                    }

                } else {
                    closeLianMai(false);
                    ToastLibUtils.show("连接失败，连麦关闭");
                }
            }
        });
    }

    /**
     * Asks for phone-state, microphone and camera permissions together, for voice as well as
     * video. When they are granted it starts the pusher in the chosen mode; when they are refused
     * it closes the session with true, so a close command is sent to the room. pusherView must
     * already be non-null.
     */
    public void startPush(final boolean isVideo, final String pushAddress, final PusherLayoutView.ILivePushBeginListener pushBeginListener) {
        activity.requestRxPermissions(R.string.string_live_mutils_content,  isGranted ->
        {
            if (isGranted)
            {
                if (isVideo) {
                    // The begin listener is set before pushing starts, so the begin event that
                    // triggers the anchor's return message is not missed.
                    pusherView.setBeginListener(pushBeginListener);
                    // The camera preview is started before pushing to the address.
                    pusherView.startCameraPreview();
                    pusherView.start(pushAddress);
                } else {
                    //语音
                    pusherView.setBeginListener(pushBeginListener);
                    pusherView.startVoice(pushAddress);
                    pusherView.setLiveVoiceListener(new PusherLayoutView.ILiveVoiceListener() {
                        @Override
                        public void onVoiceStatus(int status) {
                            LogUtilsLib.d("AAAAAAAA", status + "");
                            // Volume level maps to an icon: above 80 picks level 3, above 30 level
                            // 2, above 10 level 1, otherwise the icon is hidden; for example, 45
                            // picks level 2.
                            if (status > 80) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_3);
                            } else if (status > 30) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_2);
                            } else if (status > 10) {
                                ivLmFansVoice.setVisibility(VISIBLE);
                                ivLmFansVoice.setBackgroundResource(R.drawable.icon_live_lm_fans_voice_1);
                            } else {
                                ivLmFansVoice.setVisibility(GONE);
                            }
                        }
                    });
                }
            } else {
                ToastLibUtils.show("权限不够，无法开启连麦");
                closeLianMai(true);
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * Restores full-screen playback of the anchor and removes every session view. With
     * isSendCommand true, the room is first told through IM that the session is closed; the
     * internal failure paths pass false. liveRoomBean must be non-null.
     */
    private void closeLianMai(boolean isSendCommand) {
        if (isSendCommand) {
            viewerIM.sendCloseLianMaiByRoom();
        }
        if (livePlayView == null) {
            // The player is recreated if missing, so playback resumes even when none existed.
            livePlayView = new PlayLayoutView(activity);
        }
        livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
        // The player moves into the full-screen container with square corners (0), in place of the
        // rounded corners (10) used for the session frame.
        livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
        livePlayView.setRoundRect(0);
        // Stopping the pusher and clearing the session user happen only when a pusher exists; the
        // view resets below run in every case, so the session views are hidden even without a
        // pusher.
        if (pusherView != null) {
            pusherView.stopCameraAndPusher();
            pusherView.removeFromParent();
            pusherView = null;
            fanDragView.setVisibility(View.GONE);
            fanDragView.resetLayoutParams();
            findViewById(R.id.iv_btn_lm_close).setVisibility(View.GONE);

            viewerIM.setLmUser("", null, "");
        }

        fanDragView.setVisibility(View.GONE);
        fanDragView.resetLayoutParams();
        findViewById(R.id.iv_btn_lm_close).setVisibility(View.GONE);
        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
        // The room's mixed stream name is emptied along with the session.
        liveRoomBean.mixedStreamName = "";
    }

    /**
     * Loads the opponent's room by number, sending source "0" and the current location. While the
     * mixed stream name comes back empty, it polls every 2 seconds, and retryCount bounds the
     * total number of requests.
     */
    public void getPkLiveInfo(final int retryCount, final String number) {
        Map<String, String> map = new HashMap<>();
        map.put("source", "0");
        // The province is sent as "city" when known; the city is used only when the province is
        // empty.
        map.put("city", TextUtils.isEmpty(GlobalLocation.getInstance().getProvince()) ? GlobalLocation.getInstance().getCity() : GlobalLocation.getInstance().getProvince());
        map.put("lat", GlobalLocation.getInstance().getLan());
        map.put("lng", GlobalLocation.getInstance().getLon());

        RxManager rxManager = new RxManager();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).
                getLiveInfo(number, map), new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> liveData) {
                super.onNext(liveData);
                try {
                    if ("0".equals(liveData.code) && liveData.data != null) {
                        pkLiveRoomBean = liveData.getData();
                        llLmUserInfo.setVisibility(View.VISIBLE);
                        GlideUtil.load(activity, pkLiveRoomBean.anchorPic, ivLmUserHead);
                        tvLmUserName.setText(pkLiveRoomBean.anchorName);
                        // An isFollow of "1" hides the follow button; any other value, including
                        // null, shows it.
                        if ("1".equals(pkLiveRoomBean.isFollow)) {
                            findViewById(R.id.iv_btn_lm_anchor_add).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.iv_btn_lm_anchor_add).setVisibility(View.VISIBLE);
                        }
                        // Retry until the PK mixed stream is available
                        if (TextUtils.isEmpty(pkLiveRoomBean.mixedStreamName) && retryCount > 1) {
                            // A Handler made with no arguments binds to the current thread's
                            // Looper, so onNext has to run on a thread that has one for the
                            // delayed retry to work.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPkLiveInfo(retryCount - 1, number);
                                }
                            }, 2000);
                        }
                    } else {
                        // A failure code or missing data hides only the name; the rest of the
                        // opponent info keeps its earlier state.
                        tvLmUserName.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvLmUserName.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * queryTime is passed through unchanged to startQueryPK; the pkfans or pkbuy type set here
     * picks the button icons in onStart.
     */
    private void startPK(boolean queryTime, String type, String id) {
        viewerIM.setPKType(type);
        viewerIM.setPkId(id);
        // Replaces any earlier listener, so each PK start rebinds every callback to this view's
        // widgets.
        viewerIM.setPkTimeListener(new AnchorIm.PKTimeListener() {
            private int numLeft0, numRight0;

            @Override
            public void onStart() {
                // Shows the panel with both bars reset to equal weight 1 and text "0", the same
                // state that onData gives for scores of 0 and 0.
                clPK.setVisibility(VISIBLE);
                llPkEndTime.setVisibility(GONE);
                startPK = 1;
                gifView.showGift(false);
                // Any type other than "pkfans", including null, falls back to the buy icons.
                if ("pkfans".equals(viewerIM.pkType)) {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_like_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_like_right);
                } else {
                    flvPkLeftBtn.setImageResource(R.drawable.icon_live_pk_buy_left);
                    flvPkRightBtn.setImageResource(R.drawable.icon_live_pk_buy_right);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                layoutParams.weight = 1;
                tvPkNumLeft.setLayoutParams(layoutParams);
                tvPkNumLeft.setText("0");
                layoutParams = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams.weight = 1;
                tvPkNumRight.setLayoutParams(layoutParams);
                tvPkNumRight.setText("0");
            }

            @Override
            public void onPlayGif() {
                // The flag makes the begin animation play at most once per onStart, even if
                // onPlayGif fires again.
                if (startPK == 1) {
                    gifView.setGif(R.drawable.pk_begin);
                    gifView.showGift(true);
                    startPK = 0;
                }
            }

            @Override
            public void onPrepare(int time) {
                // time is shown as given, in whole seconds, while the preparation countdown runs.
                llPkEndTime.setVisibility(VISIBLE);
                tvPkTime.setText("倒计时" + time + "秒");
                gifView.showGift(false);
            }

            @Override
            public void onTime(int time) {
                // time is in milliseconds: 125000 gives m = 2 and s = 5, shown as "2:05", and the
                // zero pad keeps seconds two digits wide.
                int m = time / 1000 / 60;
                int s = time / 1000 % 60;
                tvPkTime.setText(m + ":" + (s < 10 ? "0" : "") + s);
                llPkEndTime.setVisibility(VISIBLE);
            }

            @Override
            public void onData(LmPkStatusData data) {
                // The score whose number matches this room's number always goes on the left, so
                // this room keeps the left side whichever anchor sent the update; both counts must
                // be numeric strings, or parseInt throws.
                int numLeft, numRight;
                //区分哪边
                if (liveRoomBean.number.equals(data.getNumber())) {
                    numLeft = Integer.parseInt(data.getNumberNum());
                    numRight = Integer.parseInt(data.getPkNumberNum());
                } else {
                    numLeft = Integer.parseInt(data.getPkNumberNum());
                    numRight = Integer.parseInt(data.getNumberNum());
                }
                tvPkNumLeft.setText("" + numLeft);
                tvPkNumRight.setText("" + numRight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPkNumLeft.getLayoutParams();
                // Weights are score plus one, so a zero score still gets a visible bar: scores of
                // 3 and 1 give weights 4 and 2, a two-thirds and one-third split.
                layoutParams.weight = numLeft + 1;
                tvPkNumLeft.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) tvPkNumRight.getLayoutParams();
                layoutParams.weight = numRight + 1;
                tvPkNumRight.setLayoutParams(layoutParams);
                numLeft0 = numLeft;
                numRight0 = numRight;
            }

            @Override
            public void onEnd() {
                clPK.setVisibility(GONE);
                gifView.showGift(false);
            }

            @Override
            public void onResult(PkResultBean.DataBean bean) {
                // The panel is hidden even when bean is null; the result dialog appears only for a
                // non-null bean.
                clPK.setVisibility(GONE);
                gifView.showGift(false);
                if (null != bean) {
                    // Dismisses the earlier result dialog first, so only one is ever on screen.
                    if (pkResultFragment != null) {
                        pkResultFragment.dismiss();
                    }
                    pkResultFragment = LianMaiPkResultFragment.newInstance(liveRoomBean.number, bean);
                    pkResultFragment.show(activity.getSupportFragmentManager(), "LianMaiPkResultFragment");
                }

            }
        });
        // Called after the listener is set, so the first timer or score event already has a
        // listener to receive it.
        viewerIM.startQueryPK(queryTime);
    }

    private void initChatIm() {
        // Called only from creatChat when viewerIM is null, so the helper and its listener are set
        // up once per view.
        viewerIM = new ViewerIM(activity);
        viewerIM.setMessageListener(new BaseImManager.ImMessageListener() {
            @Override
            public boolean onRoomMessage(ChatRoomMessage message) {
                // Messages with a remote extension go to doReceiveMessage whatever their content;
                // only plain text reaches the chat list.
                if (message.getRemoteExtension() != null) {
                    doReceiveMessage(message);
                } else if (!TextUtils.isEmpty(message.getContent())) {
                    // Text equal to "null" or to the room's system notice is not listed, and false
                    // is returned for it and for non-text types.
                    if (message.getMsgType() == MsgTypeEnum.text && !"null".equals(message.getContent()) && !message.getContent().equals(liveRoomBean.sysNotice)) {
                        chatRoomMessages.add(message);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row after each append so the chat stays at its
                        // latest message.
                        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public boolean onP2PMessage(IMMessage message) {
                return false;
            }

            @Override
            public boolean onAction(int code, Object... para) {
                // Every branch casts para by position, so senders must supply the matching data
                // types in this order; the method always returns false.
                switch (code) {
                    case 101:
                        showReceivedLianMai(((ImFromUser) para[0]), (LianMaiLaunchData) para[1]);
                        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                        break;
                    case 108:
                        // Nothing is shown if no outgoing lianmai dialog exists.
                        if (toDialogFragment != null) {
                            ToastLibUtils.show("已取消");
                            toDialogFragment.setCancel();
                            toDialogFragment.dismiss();
                        }
                        break;
                    case 104:
                        LianMaiStatusData startData = ((LianMaiStatusData) para[0]);
                        // The mixed stream address is stored before the own-message check, so it
                        // is updated even for this user's own lianmai.
                        liveRoomBean.mixedStreamName = startData.getUrl();
                        if (accountInfo != null && startData.getLianUid().equals(accountInfo.memberId)) {
                            // 自己的消息不处理
                        } else {
                            // A non-empty lmType means a lianmai is still shown, and it is torn
                            // down before the new one is laid out.
                            if (!TextUtils.isEmpty(viewerIM.lmType)) {
                                closeLianMai(false);
                            }
                            // A non-empty other live number puts the player in the split lianmai
                            // box; an empty one puts it in the full-screen box for a fan lianmai.
                            if (!TextUtils.isEmpty(startData.getOtherLiveNum())) {
                                if (livePlayView == null) {
                                    livePlayView = new PlayLayoutView(activity);
                                }
                                findViewById(R.id.fl_content_lianmai).setVisibility(View.VISIBLE);
                                livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_lianmai_xx));
                                livePlayView.setRoundRect(0);
                                // An empty URL falls back to the room's pull address; either
                                // address passes through rtmpToFlv before playing.
                                if (TextUtils.isEmpty(startData.getUrl())) {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                                } else {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(startData.getUrl()), 1);
                                }
                                getPkLiveInfo(5, startData.getOtherLiveNum());
                            } else {

                                if (livePlayView == null) {
                                    livePlayView = new PlayLayoutView(activity);
                                }
                                if (TextUtils.isEmpty(startData.getUrl())) {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(liveRoomBean.pullAddress), 1);
                                } else {
                                    livePlayView.startPlay(LiveUrlUtils.rtmpToFlv(startData.getUrl()), 1);
                                }
                                findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                                livePlayView.addParent((ViewGroup) findViewById(R.id.fl_box_full));
                                livePlayView.setRoundRect(0);
                                llLmUserInfo.setVisibility(View.GONE);
                                // For voice, the fan's avatar card is shown with the close button
                                // hidden and the video frame gone; any other type hides the card.
                                if ("voice".equals(startData.getLmtype())) { //语音
                                    fanDragView.resetLayoutParams();
                                    fanDragView.setVisibility(VISIBLE);
                                    findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                                    findViewById(R.id.rl_lianmai_info).setVisibility(View.VISIBLE);
                                    findViewById(R.id.fl_lianmai_video).setVisibility(View.GONE);
                                    // The fan's head picture and name are filled in
                                    // asynchronously; on failure a default head and a fixed
                                    // failure label are shown.
                                    BaseImManager.getUserHead(startData.getLianUid() + "", new BaseImManager.UserCallBack() {
                                        @Override
                                        public void onSuccess(UserAA userAA) {
                                            GlideUtil.load(activity, userAA.getPic(), ivLmFansHead);
                                            tvLmFansName.setText(userAA.getUserName());
                                        }

                                        @Override
                                        public void onFail() {
                                            ivLmFansHead.setImageResource(R.drawable.live_user_icon_head_default);
                                            tvLmFansName.setText("获取失败");
                                        }
                                    });
                                } else {
                                    fanDragView.setVisibility(GONE);
                                    fanDragView.resetLayoutParams();
                                    findViewById(R.id.iv_btn_lm_close).setVisibility(GONE);
                                }
                            }
                        }
                        break;
                    case 105:
                        closeLianMai(false);
                        findViewById(R.id.fl_content_lianmai).setVisibility(View.GONE);
                        // Clearing mixedStreamName makes the next lianmai start store a new
                        // address.
                        liveRoomBean.mixedStreamName = "";
                        break;
                    case 106: {
                        // A PK start queries the time (true), while a PK status update does not
                        // (false).
                        LmPkStartData startPkData = ((LmPkStartData) para[0]);
                        startPK(true, startPkData.getLmtype(), startPkData.getPkid());
                    }
                    break;
                    case 107:
                        LmPkStatusData data = ((LmPkStatusData) para[0]);
                        // Type "1" is mapped to pkbuy and every other value to pkfans.
                        startPK(false, "1".equals(data.getType()) ? "pkbuy" : "pkfans", data.getPkId());
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Can be called again: the IM helper is reused, but enterRoom runs each time.
     */
    public void creatChat() {
        if (viewerIM == null) {
            initChatIm();
        }
        viewerIM.enterRoom(accountInfo, liveRoomBean, new BaseImManager.CallBack() {
            @Override
            public boolean onBack(int code, Object... para) {

                // Callbacks that arrive after viewerIM or accountInfo is gone are dropped with
                // false.
                if (viewerIM == null || accountInfo == null) {
                    return false;
                }


                // Code 0 means the room was entered; any other code shows a toast and closes the
                // activity.
                if (code == 0) {
                    try {
                        // The hint is an empty text message whose meaning sits in its extension:
                        // the user's nickname and type "22".
                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveRoomBean.chatId, "");
                        Map<String, Object> hope = new HashMap<>();
                        if (accountInfo != null) {
                            hope.put("name", accountInfo.nickname);
                        } else {
                            hope.put("name", "大兄弟");
                        }
                        hope.put("type", "22");
                        chatRoomMessage.setRemoteExtension(hope);
                        // Sent with false as the second argument, then kept in hintMess, and
                        // comeUserTimer is started only after both.
                        sendmessage(chatRoomMessage, false);
                        hintMess.add(chatRoomMessage);
                        comeUserTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // finish is inside the try so that an exception from the toast or the activity
                    // is only printed.
                    try {
                        ToastLibUtils.show("加入直播间失败");
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return false;
            }
        });
    }
    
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
                        prizeNum = object.optString("number");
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
                    if (liveRoomBean.liveOperateInfo == null) {
                        liveRoomBean.liveOperateInfo = new ArrayList<>();
                    }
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

    /**
     * Exceptions from binding are caught and printed, so bad data leaves the panels partly filled
     * instead of crashing the view.
     */
    private void showLiveOrder(LiveRoomExtendBean.LiveSummaryDataBean liveSummaryDataBean, List<LiveRoomExtendBean.LiveTopProductDateBean> liveTopProductDateBeans, List<LiveRoomExtendBean.LiveBuyerDataBean> liveBuyerDataBeans) {
        try {
            liveSummaryData.setVisibility(VISIBLE);
            if (liveSummaryDataBean != null) {
                tv_price.setText(liveSummaryDataBean.gmv);
                tv_total_completed_orders_num.setText(liveSummaryDataBean.payOrdCnt);
                tv_total_completed_transactions_num.setText(liveSummaryDataBean.paySkuBaseQty);
                tv_total_number_viewers_num.setText(liveSummaryDataBean.videoNum);
            }
            liveTopProductDate.setVisibility(VISIBLE);

            // Only indexes 0 to 2 are bound and extra entries are ignored. With fewer than three
            // entries, the unused slots keep whatever they showed before.
            if (liveTopProductDateBeans != null) {
                for (int i = 0; i < liveTopProductDateBeans.size(); i++) {
                    if (i == 0) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(0).skuPicUrl, image_one);
                        // Shows the sold quantity wrapped in fixed text, for example paySkuBaseQty
                        // "120" shown between the two characters.
                        tv_live_rank_one.setText("热卖" + liveTopProductDateBeans.get(0).paySkuBaseQty + "件");
                    } else if (i == 1) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(1).skuPicUrl, image_two);
                        tv_live_rank_two.setText("热卖" + liveTopProductDateBeans.get(1).paySkuBaseQty + "件");
                    } else if (i == 2) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(2).skuPicUrl, image_three);
                        tv_live_rank_three.setText("热卖" + liveTopProductDateBeans.get(2).paySkuBaseQty + "件");
                    }
                }
            }
            if (liveBuyerDataBeans!=null&&liveBuyerDataBeans.size()>0){
                // Stops any earlier scroll loop before rebuilding, so repeated calls don't stack
                // several runnables that each advance the list every 4 seconds.
                mHandler.removeCallbacks(mScrollRunnable);
                rcl_scroll.setVisibility(VISIBLE);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());//创建布局管理
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rv_scroll.setLayoutManager(linearLayoutManager);
                // This local adapter hides the chat-list field mAdapter, and the runnable below
                // captures this local one.
                LiveBuyAdapter mAdapter=new LiveBuyAdapter();
                rv_scroll.setAdapter(mAdapter);
                mAdapter.setNewData(liveBuyerDataBeans);
                mScrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //滚动到下一个位置
                        if (mCurrentPosition >= mAdapter.getItemCount() - 1) {
                            //如果滚动到了最后一个位置，就回到最初的位置
                            mCurrentPosition = 0;

                        } else {
                            //否则往后加
                            mCurrentPosition++;
                        }
                        rv_scroll.smoothScrollToPosition(mCurrentPosition);
                        // Reschedules itself every 4000 ms until removeCallbacks is called with
                        // this runnable.
                        mHandler.postDelayed(this, 4000);
                    }
                };
                // The first tick runs at once, so the list moves from 0 to 1 right away instead of
                // waiting 4 seconds.
                mHandler.post(mScrollRunnable);
            }else {
                rcl_scroll.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the first 1 to 3 entries of liveOperateInfo onto image1..image3 and hides the slots not
     * used. An entry with an empty pic leaves its image's visibility unchanged, and with more than
     * 3 entries no image is changed.
     */
    public void initOperating() {
        if (liveRoomBean.liveOperateInfo != null && liveRoomBean.liveOperateInfo.size() > 0) {
            if (liveRoomBean.liveOperateInfo.size() == 1) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    image2.setVisibility(GONE);
                    image3.setVisibility(GONE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
            } else if (liveRoomBean.liveOperateInfo.size() == 2) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(1).pic)) {
                    image2.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(1).pic, image2);
                }
                image3.setVisibility(GONE);
            } else if (liveRoomBean.liveOperateInfo.size() == 3) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(1).pic)) {
                    image2.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(1).pic, image2);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(2).pic)) {
                    image3.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(2).pic, image3);
                }
            }
        } else {
            image1.setVisibility(GONE);
            image2.setVisibility(GONE);
            image3.setVisibility(GONE);
        }

    }

    /**
     * Empty body; calling it has no effect.
     */
    public void handleRemove() {
    }

    /**
     * These presenter callbacks are empty here, so network start, finish and error events and the
     * pushed room data change nothing in this view.
     */
    @Override
    public void onNetError(String key, String msg) {
    }

    @Override
    public void onNetFinish(String key, String msg) {
    }

    @Override
    public void onNetStart(String key, String msg) {
    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {
    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean flag) {
    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBeans) {
    }

    /**
     * Sends through the IM chat-room service with false as the second argument. The outcome comes
     * back to MySendRequestCallback, which updates the list only on success.
     */
    public void sendMessage(ChatRoomMessage chatRoomMessage, boolean isCount) {
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false)
                .setCallback(new MySendRequestCallback(this, chatRoomMessage, isCount));
    }

    /**
     * 退出直播间
     *
     * @param roomId
     */
    public void leaveRoom(String roomId) {
        // The presenter may not be set yet, in which case leaving the room does nothing.
        if (liveingPresenterImp != null) {
            liveingPresenterImp.leaveRoom(roomId);
        }
    }


    /**
     * 自建相应CallBack进行消息发送结果的处理
     */
    private static class MySendRequestCallback implements RequestCallback<Void> {
        /**
         * Held weakly so an in-flight send doesn't keep the view alive. Every weakReference.get()
         * call sits inside the try, so any exception there is caught and printed.
         */
        private WeakReference<LivingView> weakReference;
        private ChatRoomMessage message;
        private boolean isCount;

        MySendRequestCallback(LivingView livingView, ChatRoomMessage message, boolean isCount) {
            weakReference = new WeakReference<>(livingView);
            this.message = message;
            this.isCount = isCount;
        }

        @Override
        public void onSuccess(Void aVoid) {
            try {
                // Messages with empty content skip the chat-list update but still reach the
                // isCount block below. The literal "null" text and the room's sysNotice return
                // early and skip counting too.
                if (!TextUtils.isEmpty(message.getContent())) {

                    if ("null".equals(message.getContent())) {
                        return;
                    } else if (message.getContent().equals(weakReference.get().liveRoomBean.sysNotice)) {
                        return;
                    }

                    weakReference.get().chatRoomMessages.add(message);
                    weakReference.get().mAdapter.notifyDataSetChanged();
                    // Scrolls to the newest item, which is the one just appended at getItemCount()
                    // - 1.
                    weakReference.get().recyclerView.scrollToPosition(weakReference.get().mAdapter.getItemCount() - 1);
                    if (!TextUtils.isEmpty(weakReference.get().commentslLuckyDrawText)) {
                        // Claims draw permission only when the content contains the configured
                        // keyword, LuckyDrawType is "1" and it hasn't been claimed yet. The
                        // nickname falls back to a fixed default when the account or its nickname
                        // is missing.
                        if (message.getContent().indexOf(weakReference.get().commentslLuckyDrawText) != -1
                                && "1".equals(weakReference.get().LuckyDrawType)
                                && weakReference.get().commentslLuckyDraw) {//存在指定评论内容且尚未领取抽奖权限
                            if (weakReference.get().accountInfo != null) {
                                weakReference.get().liveingPresenterImp.saveDrawPower(weakReference.get().prizeNum,
                                        (!TextUtils.isEmpty(weakReference.get().accountInfo.nickname)) ? weakReference.get().accountInfo.nickname : "小伊",
                                        weakReference.get().LuckyDrawType);
                            } else {
                                weakReference.get().liveingPresenterImp.saveDrawPower(weakReference.get().prizeNum,
                                        "小伊",
                                        weakReference.get().LuckyDrawType);
                            }
                            // Cleared after the presenter call, so later matching comments from
                            // this view never claim again.
                            weakReference.get().commentslLuckyDraw = false;
                        }
                    }
                }
                // The first counted comment reports both type "5" and type "6" for the room
                // number, and every later one reports only "6", as isFirstComments tracks.
                if (isCount) {
                    if (weakReference.get().isFirstComments) {
                        weakReference.get().isFirstComments = false;
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "5", "");
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "6", "");
                    } else {
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "6", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Failed sends are not added to the chat list and are not counted.
         */
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    /**
     * 设置点赞次数
     */
    public void setlikeNum(long clickNum) {
        // Any positive total hides likeNumText, even though the text is still updated below.
        if (clickNum > 0) {
            likeNumText.setVisibility(View.GONE);
        }
        // Nothing happens unless the total grew. Example: clickNums 10 and clickNum 55 gives a
        // gain of 45, above the cap, so 30 animations play; with mIndex at 6 they use 6,7,0,1,…
        // and clickNums becomes 55.
        if (clickNum - clickNums > 0) {
            likeNumText.setText(LiveNumberUtils.formatNum("" + clickNum));
            if ((clickNum - clickNums) > 30) {//超过30次只展示30次
                for (int i = 0; i < 30; i++) {
                    // Resets before each call, so startDiverges only ever receives 0 to 7.
                    if (mIndex == 8) {
                        mIndex = 0;
                    }
                    mDivergeView.startDiverges(mIndex);
                    mIndex++;
                }
            } else {
                for (int i = 0; i < (clickNum - clickNums); i++) {
                    if (mIndex == 8) {
                        mIndex = 0;
                    }
                    mDivergeView.startDiverges(mIndex);
                    mIndex++;
                }
            }
            clickNums = clickNum;
        }
    }

    /**
     * 直播间关注
     *
     * @param flowName
     */
    private void appYZBguanzhu(String flowName) {
        // Builds the follow event with the given flowName and the previous page id, then sends it
        // as APPYZBguanzhu; errors are only printed.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP伊直播关注");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", "关注");
            map.put("flowName_var", flowName);
            GrowingIOUtils.growingOne("APPYZBguanzhu", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APPYZBqiehuanmend(App伊直播切换门店)</br>
     * flowArea_var:值：APPYZB切换门店ICON</br>
     */
    private void appYZBqiehuanmend() {
        // Sends the store-switch icon event with the product and campaign fields left empty.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APPYZB切换门店ICON");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("productName_var", "");
            map.put("pageId_var", "");
            map.put("productId_var", "");
            map.put("campaignName_var", "");
            map.put("productTotlePrice_var", "");
            GrowingIOUtils.growingOne("APPYZBqiehuanmend", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP开播提醒
     * flowArea_var 值：APP开播提醒
     * functionName_var值:APP开播提醒
     */

    private void appYZBkaibotix() {
        // Sends the live-start reminder event; flowName_var is always empty here.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP开播提醒");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", "APP开播提醒");
            map.put("flowName_var", "");
            GrowingIOUtils.growingOne("APPYZBkaibotix", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APPYZBhuojia(App货架商品Icon)</br>
     * flowArea_var值：APP货架商品Icon </br>
     */
    private void appYZBhuojia() {
        // Sends the shelf-icon event with all product fields left empty.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP货架商品Icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("productName_var", "");
            map.put("pageId_var", "");
            map.put("productId_var", "");
            map.put("campaignName_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", "");
            GrowingIOUtils.growingOne("APPYZBhuojia", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP 伊直播用户功能
     * flowArea_var：APP伊直播用户功能 String
     * functionName_var：点赞、关注等 String
     * flowName_var：发言内容 String
     */
    private void appYZByonghugongn(String functionName) {
        // Sends the user-function event. flowName_var is read from ediText at call time, so it
        // records whatever text the input shows at that moment.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP伊直播用户功能");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", functionName);
            map.put("flowName_var", ediText.getText().toString());
            GrowingIOUtils.growingOne("APPYZByonghugongn", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
