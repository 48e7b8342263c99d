/*
 * Plays back a recorded live room's video with TXLivePlayer, with play/pause, seek-bar and
 * playback-speed controls, plus a nearby-store banner, follow, product-list, share and prize
 * dialogs. initView wires the views, reads the room number and share code from the intent and
 * checks location state. initData and onResume ask LiveingPresenterImp for room info, and the
 * presenter answers through the ILivingView callbacks. On the first answer, setLiveInfo passes the
 * room through a Bluetooth-permission gate into startLivePlayback. From then on, player events
 * arrive in onPlayEvent and drive the seek bar and time labels. The flags isNeedLocationService
 * and isNeedAuthorize are shared between checkLocation, the store callbacks and the banner click,
 * and decide what a tap on the banner does.
 */
package com.telrilor.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GetCloudStoreCallBack;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager;
import com.telrilor.library.cloud_store.SingleGetCloudStoreCallBack;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.dailog.LiveBacckNewShareDialogFragment;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveNewPhysicalPrizeDialogFragment;
import com.telrilor.live.dailog.LiveProductDialogFragment;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.rxbinding2.view.RxView;
import com.telrilor.live.utils.LiteavTelephonyGuard;
import com.telrilor.live.utils.LiveBluetoothPermissionHelper;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveFloatingWindowUtils;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.utils.PermissionUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回看界面
 */
public class LivePlaybackActivity extends CommonActivity implements ILivingView, LiveUserDialogFragment.FollowLiver
        , ITXLivePlayListener, LiveInputDialog.SendMessage, GetCloudStoreCallBack {

    /**
     * Presenter that loads room info, the cart count, anchor info and follow actions, and reports
     * back through the ILivingView methods of this activity.
     */
    private LiveingPresenterImp liveingPresenterImp;
    /**
     * Writes into mFormatBuilder. stringForTime clears the builder before each format, so the same
     * pair is reused for every time label.
     */
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;

    /**
     * 点赞
     */
    private TextView daNum, OnlineNum;
    private ImageView carImage, dz_image;
    /**
     * 购物车数量
     */
    private TextView carNum;

    private TextView liverName;
    private TextView gzText;
    private TextView productNumTv;
    private CircleImageView heaImage;
    private ImageView pImage, shareImage, closeImage, playImage;
    /**
     * Last room delivered by setLiveInfo. It is null until the presenter first answers, which is
     * why the follow and anchor clicks check it.
     */
    private LiveRoomBean liveRoomBean;
    /**
     * Both come from the launching intent extras "number" and "shareCode". An empty room number
     * makes onResume finish the screen.
     */
    private String roomNum, shareCode;
    private TXCloudVideoView txCloudVideoView;//直播容器

    /**
     * Created lazily in startLivePlayback and reused after that. It stays null until playback
     * first starts, so every control handler checks for null.
     */
    private TXLivePlayer mLivePlayer;

    private LinearLayout llLiveShop;
    private TextView tvLiveShop;
    private TextView tvShopBtn;
    //视频总时长
    private TextView videoTime;
    //当前播放时间
    private TextView playTime;
    /**
     * Set when location permission is missing, so a banner tap requests permission instead of
     * opening the store selector.
     */
    private boolean isNeedAuthorize = false;
    /**
     * Set when the device location service is off, so a banner tap opens the system location
     * settings. This check takes priority over isNeedAuthorize.
     */
    private boolean isNeedLocationService = false;
    /**
     * Request code for the system location settings screen. onActivityResult matches on it to
     * re-run checkLocation.
     */
    private int RC_GPS_REQUEST = 10001;
    /**
     * Room waiting to be played while the Bluetooth permission request is pending. The grant
     * callback reads it, so the latest room passed in is the one that starts.
     */
    private LiveRoomBean pendingLiveRoomBean;
    /**
     * True while a Bluetooth permission request is pending, so repeated room updates do not open a
     * second request.
     */
    private boolean bluetoothPermissionRequestActive;

    @Override
    public int bindLayout() {
        return R.layout.live_video_layout;
    }

    private LiveBacckNewShareDialogFragment liveShareDialogFragment;
    private UserBean accountInfo;
    private SeekBar seekBar;
    /**
     * Seek-bar progress in milliseconds, applied whenever a duration event arrives in onPlayEvent.
     */
    private int position = 0;
    /**
     * Current playback rate, cycled through 1.0, 1.5 and 2.0 by the rate_text button.
     */
    private float speed = 1.0f;

    @Override
    public void initView(final Activity activity) {
        // Keeps the screen awake for the whole time this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers for global store updates, which arrive in getCloudStoreSuccess. onDestroy
        // unregisters the callback.
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this);

        daNum = (TextView) findViewById(R.id.likeNum_text);
        carNum = (TextView) findViewById(R.id.car_num);
        shareImage = findViewById(R.id.share);
        dz_image = findViewById(R.id.dz_image);
        shareImage.setOnClickListener(this);
        dz_image.setOnClickListener(this);
        llLiveShop = findViewById(R.id.ll_live_shop);
        tvLiveShop = findViewById(R.id.tv_live_shop);
        tvShopBtn = findViewById(R.id.tv_shop_btn);
        hintText = findViewById(R.id.hint_text);
        playTime = findViewById(R.id.playing_time);
        videoTime = findViewById(R.id.viedo_time);
        playImage = findViewById(R.id.play_image);
        closeImage = findViewById(R.id.close_live);
        closeImage.setOnClickListener(this);
        LiveFloatingWindowUtils.remove(this);
        // The presenter needs this activity as its view, so it must exist before the getCartNum
        // and getLiveInfo calls below and in onResume.
        liveingPresenterImp = new LiveingPresenterImp(activity, this);

        txCloudVideoView = (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view);
        seekBar = findViewById(R.id.sb);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The icon shows the action the next tap will take: a play icon while paused and a stop
        // icon while playing.
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivePlayer == null) {
                    return;
                }
                if (mLivePlayer.isPlaying()) {
                    mLivePlayer.pause();
                    playImage.setImageResource(R.drawable.live_icon_replay_live_play);
                } else {
                    mLivePlayer.resume();
                    playImage.setImageResource(R.drawable.live_icon_live_stop);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar works in milliseconds because onPlayEvent scales the seconds by
                // 1000, so stringForTime receives milliseconds here.
                playTime.setText(stringForTime(seekBar.getProgress()));
                hideLoading();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks in whole seconds. A drop at 95400 ms seeks to 95 s, with the
                // remainder truncated.
                if (mLivePlayer != null)
                    mLivePlayer.seek(seekBar.getProgress() / 1000);
            }
        });
        rateText = findViewById(R.id.rate_text);
        rateText.setOnClickListener(this);
        gzText = (TextView) findViewById(R.id.gz_text);
        gzText.setOnClickListener(this);

        liverName = (TextView) findViewById(R.id.liver_name);

        heaImage = (CircleImageView) findViewById(R.id.head_image);
        heaImage.setOnClickListener(this);

        carImage = (ImageView) findViewById(R.id.share_image);
        carImage.setOnClickListener(this);

        OnlineNum = (TextView) findViewById(R.id.online_mun_text);

        productNumTv = (TextView) findViewById(R.id.product_num);
        pImage = (ImageView) findViewById(R.id.product_image);
        pImage.setOnClickListener(this);
        // A banner tap has three outcomes, checked in priority order: location service off opens
        // the settings prompt, permission missing requests permission, and otherwise the store
        // selector opens.
        llLiveShop.setOnClickListener(view -> {
            if (isNeedLocationService) {//打开系统GPS服务
                String title = BaseApplication.getInstance().getString(R.string.string_location_server_title);
                String message = BaseApplication.getInstance().getString(R.string.string_location_server_content);
                // Opens the system location settings for a result. onActivityResult clears the
                // flag and re-checks the state on return.
                DialogUtils.showPermissionTipsDialog(activity, R.drawable.dialog_permission_location_bg, title, message, "立即开启", () -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, RC_GPS_REQUEST);
                });
            } else if (isNeedAuthorize) {//授权定位
                requestPermissions();
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("needActivityForResult", true);
                // Opens the store selector with request code 1000. onActivityResult accepts only a
                // result code of 1000 with non-null data.
                JumpUtils.startActivityForResult(this, 1000, "lyf://csselectstore", bundle);
            }
        });
        try {
            // Only the first product-image click in each 3-second window reaches onClick, so a
            // double tap cannot open the product list twice.
            RxView.clicks(pImage).throttleFirst(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                try {
                    LogUtilsLib.e("防止双击:" + System.currentTimeMillis());
                    onClick(aVoid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If the throttled subscription cannot be set up, plain unthrottled clicks are used
            // instead.
            pImage.setOnClickListener(this);
        }
        roomNum = getIntent().getStringExtra("number");
        shareCode = getIntent().getStringExtra("shareCode");
        liveingPresenterImp.getCartNum();
        // Runs after the views and presenter exist because it writes the banner text and may start
        // the store lookup.
        checkLocation();
    }

    /**
     * Checks the location service first, then permission, then looks up the store, and stops at
     * the first step that fails.
     */
    private void checkLocation() {
        if (!LocationManager.isLocServiceEnable()) {//判断是否开启定位服务
            tvLiveShop.setText("开启定位服务寻找身边门店～");
            llLiveShop.setVisibility(View.VISIBLE);
            tvShopBtn.setText("去开启");
            isNeedLocationService = true;
            return;
        }
        // Both fine and coarse location must be granted before the nearest-store lookup runs.
        boolean selfLocationPermission = PermissionUtils.isAuth(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!selfLocationPermission) {//判断是否得到权限
            isNeedAuthorize = true;
            tvLiveShop.setText("授权定位来寻找身边门店～");
            tvShopBtn.setText("去授权");
        } else {
            getLocationStore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login completed on the phone-verify screen is seen by
        // onClick on return.
        accountInfo = AccountLoginHelper.getAccountInfo();
        if (!TextUtils.isEmpty(roomNum)) {
            // initData requests the same info with true as the last argument, and this refresh
            // passes false.
            liveingPresenterImp.getLiveInfo(roomNum, false, false);
        } else {
            finish();
        }
        liveingPresenterImp.getCartNum();
        // Restarts a player paused by onPause and resets the icon to the playing state.
        if (mLivePlayer != null) {
            playImage.setImageResource(R.drawable.live_icon_live_stop);
            mLivePlayer.resume();//继续播放
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    // 获取最近的门店
    private void getLocationStore() {
        // A non-null store clears both flags, so the next banner tap opens the store selector to
        // switch stores.
        SingleCloudStoreDataManager.getLastCloudStore(this, new SingleGetCloudStoreCallBack() {
            @Override
            public void onGetCloudStoreSuccess(CloudStoreItemBean cloudStoreItemBean) {
                if (cloudStoreItemBean != null) {
                    isNeedAuthorize = false;
                    isNeedLocationService = false;
                    tvLiveShop.setText(cloudStoreItemBean.shopName);
                    tvShopBtn.setText("切换门店");
                }
            }
        });
    }

    private void requestPermissions() {
        // A grant re-runs checkLocation, which then finds the permission and loads the store. A
        // denial with "don't ask again" checked sends the user to the app permission settings
        // instead.
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            if (permission.granted) {
                isNeedAuthorize = false;
                checkLocation();
            } else {
                if (!permission.shouldShowRequestPermissionRationale) {//判断有没有勾上不再询问
                    PhoneUtils.gotoPermissionSetting(this, R.string.string_location_content);
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Starts playback at once if Bluetooth-connect permission is already held. Otherwise it stores
     * the room and requests permission once. Rooms without a video URL are ignored.
     */
    private void requestBluetoothPermissionToStartPlayback(LiveRoomBean liveRoomBean) {
        if (liveRoomBean == null || TextUtils.isEmpty(liveRoomBean.videoUrl)) {
            return;
        }
        pendingLiveRoomBean = liveRoomBean;
        if (LiveBluetoothPermissionHelper.hasBluetoothConnectPermission(this)) {
            bluetoothPermissionRequestActive = false;
            startLivePlayback(pendingLiveRoomBean);
            return;
        }
        // A request is already pending, and the room stored above is the one the grant will start.
        if (bluetoothPermissionRequestActive) {
            return;
        }
        bluetoothPermissionRequestActive = true;
        LiveBluetoothPermissionHelper.requestBluetoothConnectPermission(this, R.string.string_bluetooth_content, new LiveBluetoothPermissionHelper.BluetoothPermissionCallback() {
            @Override
            public void onGranted() {
                bluetoothPermissionRequestActive = false;
                startLivePlayback(pendingLiveRoomBean);
            }

            @Override
            public void onDenied(Permission permission) {
                bluetoothPermissionRequestActive = false;
                if (permission != null && !permission.shouldShowRequestPermissionRationale) {
                    PhoneUtils.gotoPermissionSetting(LivePlaybackActivity.this, R.string.string_bluetooth_content);
                }
            }
        });
    }

    /**
     * The player view is attached only when the player is first created. The listener and URL are
     * set on every call, so repeated calls restart the same player with the new room's video.
     */
    private void startLivePlayback(LiveRoomBean liveRoomBean) {
        if (liveRoomBean == null || TextUtils.isEmpty(liveRoomBean.videoUrl) || txCloudVideoView == null) {
            return;
        }
        pendingLiveRoomBean = liveRoomBean;
        LiteavTelephonyGuard.disableTelephonyListener(this);
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.setPlayerView(txCloudVideoView);
        }
        playImage.setImageResource(R.drawable.live_icon_live_stop);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.startPlay(liveRoomBean.videoUrl, 3);
    }

    /*商品列表弹窗*/
    private LiveProductDialogFragment liveProductDialogFragment;
    private TextView hintText;
    private TextView rateText;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            if (view.getId() == R.id.close_live) {
                finish();
                return;
            }
            // Any click other than close requires login. Without account info, the phone-verify
            // screen opens with the source-page tracking data.
            if (accountInfo == null) {
                Bundle bundle = new Bundle();
                GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("直播", "", "", "APP", "");
                bundle.putParcelable("GIO_DATA", gioSourcePageInfo);
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            int id = view.getId();
            if (id == R.id.gz_text) {
                if (liveRoomBean != null)
                    liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number, "0");
            } else if (id == R.id.head_image) {
                if (liveRoomBean != null)
                    liveingPresenterImp.getLiverInfo(liveRoomBean.anchorNumber, "1", "1001");
            } else if (id == R.id.share_image) {
                // Any open product dialog is dismissed and a fresh one is built, so its arguments
                // always match the current room.
                if (liveProductDialogFragment != null)
                    liveProductDialogFragment.dismiss();

                liveProductDialogFragment = new LiveProductDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LiveConstants.LIVE_NUMBER, liveRoomBean.number);
                bundle.putString(LiveConstants.LIVE_SHARE_CODE, liveRoomBean.shareCode);
                bundle.putString(LiveConstants.LIVE_PRODUCT_NUM, liveRoomBean.productNum);
                bundle.putString(LiveConstants.LIVE_STORE_CODE, "107U");
                liveProductDialogFragment.setArguments(bundle);
                liveProductDialogFragment.show(getSupportFragmentManager(), "LiveProductDialogFragment");
            } else if (id == R.id.close_live) {
                finish();
            } else if (id == R.id.share || id == R.id.dz_image) {
                if (liveShareDialogFragment == null) liveShareDialogFragment = new LiveBacckNewShareDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveRoomBean", liveRoomBean);
                // The share dialog is reused, so showing it while it is already added, visible or
                // being removed would fail; the click is ignored in those states.
                if (liveShareDialogFragment.isAdded() || liveShareDialogFragment.isVisible() || liveShareDialogFragment.isRemoving())
                    return;
                liveShareDialogFragment.setArguments(bundle);
                liveShareDialogFragment.show(getSupportFragmentManager(), "LiveShareDialogFragment");
            } else if (id == R.id.rate_text) {
                if (mLivePlayer == null) {
                    return;
                }
                //倍速在 1.0x、1.5x、2.0x 之间循环切换
                if (speed == 1.0f) {
                    speed = 1.5f;
                    rateText.setText("1.5x");
                } else if (speed == 1.5) {
                    speed = 2.0f;
                    rateText.setText("2.0x");
                } else if (speed == 2.0f) {
                    speed = 1.0f;
                    rateText.setText("1.0x");
                }
                mLivePlayer.setRate(speed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here because checkLocation reads the actual service state
        // itself.
        if (requestCode == RC_GPS_REQUEST) {//GPS设置页面回调
            isNeedLocationService = false;
            checkLocation();
        } else if (requestCode == 1000 && resultCode == 1000 && data != null) {
            CloudStoreItemBean cloudStoreItemBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
            if (cloudStoreItemBean != null) {
                tvLiveShop.setText(cloudStoreItemBean.shopName);
                tvShopBtn.setText("切换门店");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the store callback, the pending permission state, the presenter, the video view
        // and the room, then cancels the hint timer and stops the player.
        super.onDestroy();
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this);
        bluetoothPermissionRequestActive = false;
        pendingLiveRoomBean = null;
        if (liveingPresenterImp != null) liveingPresenterImp.onDestroy();
        if (txCloudVideoView != null) txCloudVideoView.onDestroy();
        if (!TextUtils.isEmpty(roomNum)) {
            liveingPresenterImp.leaveRoom(roomNum);
        }
        try {
            hintTextTimer.cancel();//取消提示计时器
            if (mLivePlayer != null)
                mLivePlayer.stopPlay(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the hint text 5 seconds after the timer is started. The per-second ticks are unused.
     */
    private CountDownTimer hintTextTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            hintText.setVisibility(View.GONE);
            hintTextTimer.cancel();
        }
    };

    @Override
    public void getCloudStoreSuccess(CloudStoreItemBean itemBean) {
        if (itemBean != null) {
            tvLiveShop.setText(itemBean.shopName);
            tvShopBtn.setText("切换门店");
        }
    }

    @Override
    public void getCloudStoreFail(int code) {

    }

    @Override
    public void onCloudStoreExpired() {

    }

    @Override
    public void initData(Context context) {
        // First room-info request, with true as the last argument. onResume sends the refresh
        // variant.
        liveingPresenterImp.getLiveInfo(roomNum, false, true);
    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBeans) {


    }

    @Override
    public void setLiver(LiverInfoBean liverInfoBean) {
        LiveUserDialogFragment liveUserDialogFragment = new LiveUserDialogFragment();
        liveUserDialogFragment.setFollowLiver(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_INFO, liverInfoBean);
        liveUserDialogFragment.setArguments(bundle);
        liveUserDialogFragment.show(getSupportFragmentManager(), "LiveUserDialogFragment");
    }

    @Override
    public void follw(boolean isF) {
        liveingPresenterImp.followLiver(liveRoomBean.anchorNumber, liveRoomBean.number, "1");

    }

    @Override
    public void followSuccess() {
        if (gzText.getVisibility() == View.GONE) {
            gzText.setVisibility(View.VISIBLE);
        } else {
            gzText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中奖信息
     */
    @Override
    public void setDrowRecord(LiveDrawRecordBean drawRecordBean, String from) {
        // Shows the prize dialog, passing the draw record through LIVE_PRIZE_INFO.
        LiveNewPhysicalPrizeDialogFragment liveNewPhysicalPrizeDialogFragment = new LiveNewPhysicalPrizeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LiveConstants.LIVE_PRIZE_INFO, drawRecordBean);
        liveNewPhysicalPrizeDialogFragment.setArguments(bundle);
        liveNewPhysicalPrizeDialogFragment.show(getSupportFragmentManager(), "LiveNewPhysicalPrizeDialogFragment");
    }

    @Override
    public void getLikes(String likes) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainPageTipEvent event) {
        carNum.setText(event.msg);
        carNum.setVisibility(View.GONE);
    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean isFirst) {
        this.liveRoomBean = liveRoomBean;
        if (liveRoomBean.number.equals(roomNum))
            this.liveRoomBean.shareCode = shareCode;
        productNumTv.setText(TextUtils.isEmpty(liveRoomBean.productNum) ? "0" : liveRoomBean.productNum);
        if (isFirst) {
            requestBluetoothPermissionToStartPlayback(liveRoomBean);
        }
        if (!TextUtils.isEmpty(liveRoomBean.likeNum)) {
            daNum.setVisibility(View.GONE);
            daNum.setText(LiveNumberUtils.formatNum(liveRoomBean.likeNum));
        } else {
            daNum.setVisibility(View.GONE);
        }
        liverName.setText(liveRoomBean.anchorName);
        // An isFollow of "0" shows the follow button, and any other value hides it.
        if ("0".equals(liveRoomBean.isFollow))
            gzText.setVisibility(View.VISIBLE);
        else gzText.setVisibility(View.GONE);
        GlideUtil.load(this, liveRoomBean.anchorPic, heaImage);

        if (!TextUtils.isEmpty(liveRoomBean.videoNum)) {
            OnlineNum.setText(liveRoomBean.videoNum + "观看");
        }

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo info) {

    }

    @Override
    public void setCarNums(int num) {
        if (carNum != null) {
            carNum.setText(num + "");
            carNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean extendBean) {

    }

    @Override
    public void sendmessage(ChatRoomMessage message, boolean isSuccess) {
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (mLivePlayer != null)
            if (!mLivePlayer.isPlaying()) {
                playImage.setImageResource(R.drawable.live_icon_replay_live_play);
            } else {
                playImage.setImageResource(R.drawable.live_icon_live_stop);
            }
        if (param.getInt("EVT_PLAY_DURATION") > 0) {
            // Durations arrive in seconds and the seek bar works in milliseconds. For example, 125
            // s gives a max of 125000 and a label of "02:05".
            seekBar.setMax(param.getInt("EVT_PLAY_DURATION") * 1000);
            videoTime.setText(stringForTime(param.getInt("EVT_PLAY_DURATION") * 1000));
            seekBar.setProgress(position);
        } else {
            showLoading();
        }
        if (param.getInt("EVT_PLAY_PROGRESS") > 0) {
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            // Progress arrives in seconds and is scaled to milliseconds, which fires
            // onProgressChanged and updates the play-time label.
            seekBar.setProgress(progress * 1000);
            hideLoading();
        }
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    /**
     * Converts milliseconds to "mm:ss", or to "h:mm:ss" once there is at least one hour. For
     * example, 3725000 becomes 3725 s, which gives 1 hour, 2 minutes and 5 seconds, shown as
     * "1:02:05". 65000 gives "01:05".
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
