/*
 * A live-room overlay view that inflates its own layout, holds references to the room's widgets,
 * and keeps per-room state such as the current room bean, a queue of chat hint messages and
 * several timers. Chained CountDownTimers run the timed parts: one hides the marquee banner, one
 * hides the pushed product card, and two take turns showing queued hint messages and then hiding
 * the hint line. switchRoom tears down playback, room and chat for the current bean, clears the
 * queues, swaps in the new bean, then re-inflates and rebuilds in a fixed order. View fields stay
 * null until initView runs.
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
    private ImageView closeImage;
    private GiftBoxView giftBoxView;
    private EmptyView fanDragView;
    private LoveAnimator parentLayout;
    private ImageView shareImage, leftggImage, rightggImage, ivClosePmd;
    private ImageView topggImage;
    private TextView carNums, addCar, likeNumText;
    private RoundConstraintLayout liveSummaryData;

    private FullPlayView gifView;
    private int mIndex = 0;
    private boolean isClear = false;
    private ConstraintLayout clPK;
    private FlowLikeView flvPkLeft;
    private ImageView flvPkLeftBtn;
    private FlowLikeView flvPkRight;
    private ImageView flvPkRightBtn;
    private TextView tvPkNumLeft;
    private TextView tvPkNumRight;
    private TextView tvPkTime;
    private RoundAngleImageView image_one;
    private RoundAngleImageView image_two;
    private RoundAngleImageView image_three;
    private TextView tv_live_rank_one;
    private TextView tv_live_rank_two;
    private TextView tv_live_rank_three;
    private FrameLayout llPkEndTime;
    private long jionDrowTime;
    private int drowLuckTime = 0;
    private boolean cliclLuckyDraw = true;
    private boolean commentslLuckyDraw = true;
    private LinearLayout luckImage;
    private ImageView ivLuckType;
    private RoundConstraintLayout liveTopProductDate;
    private TextView tv_total_number_viewers_num, tv_total_completed_transactions_num, tv_total_completed_orders_num;
    private String prizeNum;
    private boolean isShowPrizeDialog;
    private LinearLayout llLmUserInfo;//连麦用户信息
    private TextView tvLmUserName;//连麦用户名称
    private TextView tvLmFansName;//连麦观众名称
    private CircleImageView ivLmUserHead;//连麦用户头像
    private CircleImageView ivLmFansHead;//连麦观众头像
    private ImageView ivLmFansVoice;//连麦观众声音

    private ObjectAnimator objectAnimatorX;

    private RecyclerView rv_scroll;
    private RoundConstraintLayout rcl_scroll;

    LianMaiPkResultFragment pkResultFragment;
    LianMaiToDialogFragment toDialogFragment;

    private PopupWindow popupWindow;
    private LinearLayout llLiveShop;
    private ImageView liveBgImage;
    private CircleImageView heaImage;
    private CheckBox txCheck;
    private ImageView iv_btn_live_back;
    private ImageView pImage;
    private TextView tvShopChange;
    private String commentslLuckyDrawText;
    private TextView lotteryText;
    private TextView liverName;
    private TextView OnlineNum;
    private TextView gzText;
    private ImageView image_set_mute;
    private LinearLayout pmLayout;
    private TextView ediText;
    private ImageView dzImage;
    private CheckBox jbImage;

    private TextView tvLiveShop;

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

    private String LuckyDrawType;

    private CloudStoreItemBean locationStore;
    private CloudStoreItemBean selectedStore;

    private CountDownTimer LuckDrawTimer;
    private CountDownTimer pmTimerPush;

    String deviceSerial;

    private RelativeLayout mcLayout;
    private StringBuilder mFormatBuilder;
    private RelativeLayout upLayouy;

    private Formatter mFormatter;

    public PlayLayoutView livePlayView;
    public PlayLayoutView videoPlayView;
    public PlayLayoutView blackLightPlayView;
    private LinearLayout liner_black_live;
    private TextView productNumTv;
    private TextView tv_price;
    private ImageView mhImage;
    private ImageView live_directsource_black_bg;
    private TextView rateText;

    private FrameLayout fl_black_light_video;

    private PopupWindow mPopWindow;
    private LiveNewShareDialogFragment liveShareDialogFragment;

    private ImageView image1, image2, image3;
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

    private int RC_GPS_REQUEST = 10001;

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
                        if (Build.VERSION.SDK_INT >= 21) {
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

    public RecyclerViewOntouch recyclerViewOntouch;


    public boolean isCancle = false;

    public boolean isfinish = false;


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
}
