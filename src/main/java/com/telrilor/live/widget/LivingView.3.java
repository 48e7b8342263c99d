/*
 * Drives the live-room overlay on top of the video. initData binds the anchor header, follow
 * button, viewer and product counts, blurred background and like-animation bitmaps from
 * liveRoomBean, then wires the tap, double-tap and checkbox handlers and starts the store lookup.
 * The store lookup goes through checkLocation, which shows a prompt to enable location, a prompt
 * to grant permission, or fetches the last cloud store; requestPermissions calls back into
 * checkLocation once access is granted. showGoodProductData switches the blackout layer between an
 * image with looping audio and a muted video whose audio starts after a delay. liveRoomBean and
 * activity must be set before initData or showPopupWindow runs, because both read them without
 * null checks.
 */
package com.telrilor.live.widget;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager;
import com.telrilor.library.commons.bean.qiyu.QiYuParams;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.video.manager.AudioPlayerManagerExo;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.dailog.LiveGiftDialogFragment;
import com.telrilor.live.dailog.LiveGroupLuckDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.pop.LoveAnimator;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.utils.LiveRsBlur;
import com.telrilor.live.utils.PermissionUtils;
import com.telrilor.live.widget.view.PlayLayoutView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播房间界面显示(聊天消息、弹幕消息、视频画面显示)
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {


    /**
     * Room data read by initData and showPopupWindow. It must be non-null before either runs,
     * because both read its fields directly.
     */
    public LiveRoomBean liveRoomBean;
    /**
     * Host used for Glide loads, the fragment manager, permission requests and posting work to the
     * UI thread.
     */
    private LiveActivity activity;
    private ImageView liveBgImage;          //背景图片
    /**
     * True while the upper layer is hidden. The single-tap handler flips it, and
     * setUpLayoutVisibility overwrites it.
     */
    private boolean isClear = false;
    private PopupWindow popupWindow;
    /**
     * Eight like-animation bitmaps. Every initData call replaces the list with a new one.
     */
    public ArrayList<Bitmap> mList;
    public PlayLayoutView livePlayView;
    /**
     * Player for blackout-mode video material. showGoodProductData creates it on first use and
     * reuses it after that.
     */
    public PlayLayoutView blackLightPlayView;

    private TextView liverName;
    private CircleImageView heaImage;
    private TextView gzText;
    private TextView OnlineNum;
    private RelativeLayout upLayouy;
    private ImageView dzImage;
    private CheckBox jbImage;
    private LoveAnimator parentLayout;
    private PopupWindow mPopWindow;
    private TextView likeNumText;
    private TextView productNumTv;
    /**
     * Like count parsed from liveRoomBean.likeNum. It keeps its previous value when likeNum is
     * empty and becomes 0 when likeNum does not parse as a long.
     */
    private long clickNums = 0;
    private LinearLayout llLiveShop;
    private TextView tvLiveShop;//最近门店
    private TextView tvShopChange;//切换门店
    private UserBean accountInfo;
    /**
     * Set by the first double-tap, so only that first double-tap clicks the like button twice.
     * Every later double-tap clicks it once.
     */
    private boolean isDoubleOnClick = false;
    private LinearLayout liner_black_live;
    private ImageView live_directsource_black_bg;
    /**
     * Pending delayed audio start for video blackout mode. It is kept so the next call can cancel
     * it before posting a new one.
     */
    private Runnable mAudioRunnable;
    private ImageView image_set_mute;
    private FrameLayout fl_black_light_video;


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
}
