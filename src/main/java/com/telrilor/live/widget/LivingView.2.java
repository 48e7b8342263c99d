/*
 * A full-screen live-room overlay that binds its child views, wires their click handlers and
 * arranges the video player for the current room. initView does all the setup and reads the public
 * liveRoomBean to choose between a single full-size player, a full-size player with a co-host fan
 * panel, and a split layout for a paired room. Most taps are routed to this class's own onClick. A
 * few are handled inline: the paired-room follow request, store switching, chat long-press and the
 * throttled product button. The chat list, its adapter and an optional pinned notice share one
 * message list built here.
 */
package com.telrilor.live.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.event.FellowEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveChatListAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.callback.RecyclerItemClickListener;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.pop.LoveAnimator;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.rxbinding2.view.RxView;
import com.telrilor.live.widget.view.DivergeView;
import com.telrilor.live.widget.view.EmptyView;
import com.telrilor.live.widget.view.FullPlayView;
import com.telrilor.live.widget.view.GiftBoxView;
import com.telrilor.live.widget.view.LiveTopProductView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the input dialog's send callback, the presenter's view interface and the user
 * dialog's follow callback alongside the click listener, so those components call back into this
 * one view; its fields stay unset until initView binds them.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {

    /**
     * Notice message built from liveRoomBean.sysNotice; it is created only when the chat list
     * starts empty, so it sits at position 0.
     */
    private ChatRoomMessage gsMessage;
    public PlayLayoutView livePlayView;

    //横屏切换显示布局
    private RoundConstraintLayout liveSummaryData, liveTopProductDate;
    private RoundAngleImageView image_one, image_two, image_three;
    private TextView tv_total_completed_transactions_num, tv_total_number_viewers_num,
            tvShopChange, tv_total_completed_orders_num, tv_live_rank_one,
            tv_live_rank_two, tv_live_rank_three, tv_price;
    private RecyclerView rv_scroll;
    private RoundConstraintLayout rcl_scroll;
    private ImageView iv_btn_live_back, image_set_mute;
    private RelativeLayout mcLayout,upLayouy;
    private LoveAnimator parentLayout;
    private LinearLayout noliverLyaout,pmLayout;

    private CircleImageView heaImage,ivLmFansHead;
    private TextView liverName,tvPkNumLeft,tvPkNumRight,tvLmFansName;
    private ImageView rightggImage, leftggImage, topggImage, image1, image2, image3,closeImage;


    private TextView likeNumText,carNums, gzText, ediText, OnlineNum;
    private CheckBox jbImage,txCheck;
    private GiftBoxView giftBoxView;
    /**
     * Read by initView to pick the player container and, further down, dereferenced for sysNotice
     * and chatId, so it is expected to be assigned before initView runs.
     */
    public LiveRoomBean liveRoomBean;
    /**
     * Room data for the other side of a paired live; the follow button does nothing while it is
     * null.
     */
    public LiveRoomBean pkLiveRoomBean;
    private LiveingPresenterImp liveingPresenterImp;
    private ImageView flvPkLeftBtn, flvPkRightBtn,live_directsource_black_bg;
    /**
     * Passed to the presenter, the play view, the dialogs and the activity-for-result jumps, so
     * the results of the location-settings and store-picker screens come back to this activity.
     */
    private LiveActivity activity;
    private ImageView mhImage;
    private TextView hintText;

    private ImageView pImage, liveBgImage;

    private TextView productNumTv;
    //送出商品布局
    private LiveTopProductView sendProductLayout;

    //pk进行中
    private FullPlayView gifView;
    private TextView tvPkTime;

    private FrameLayout fl_black_light_video,llPkEndTime;
    private ConstraintLayout clPK;
    private FlowLikeView flvPkLeft,flvPkRight;

    //跑马灯
    private LiveMarqueeTextView liveMarqueeTextView;
    private LinearLayout noLiveLayout, luckImage;
    private ImageView ivClosePmd, ivLuckType;
    private LinearLayout llLmUserInfo,llLiveShop;
    private CircleImageView ivLmUserHead;
    private TextView addCar,tvLmUserName,tvLiveShop;
    private EmptyView fanDragView;
    private ImageView ivLmFansVoice;
    private TextView lotteryText;

    //倒计时组件
    private LiveCountDownTextView liveCountDownTextView;

    //礼物飘散动画
    private DivergeView mDivergeView;
    /**
     * Gift bitmaps that the diverge animation looks up by the integer position it supplies, so
     * every position it asks for must be a valid index into this list.
     */
    public ArrayList<Bitmap> mList;
    /**
     * Kept in a field so repeated initView calls post the same setup task instead of building a
     * new one.
     */
    private Runnable runnable;

    private ImageView shareImage;

    //加群
    private TextView joinChatRoom;

    /**
     * Shared by reference with mAdapter; the long-press handler indexes it with adapter positions,
     * so it must stay in step with what the adapter shows.
     */
    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();
    private LiveChatListAdapter mAdapter;
    private MaxHeightRecyclerView recyclerView;

    private UserBean accountInfo;

    /**
     * Request code for the system location-settings screen; the store picker uses the literal 1000
     * instead, which keeps the two results apart.
     */
    private int RC_GPS_REQUEST = 10001;
    /**
     * Told true on finger down and false on finger up over the chat list, so it must be assigned
     * before the user can touch the list.
     */
    public RecyclerViewOntouch recyclerViewOntouch;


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
                            onClick((View) o);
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
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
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
        }));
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

}
