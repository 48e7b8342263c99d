/*
 * Hosts the anchor's live-streaming screen: it keeps the screen on, reads the room number and
 * anchor info from the launching Intent, registers a screen on/off receiver, then requests
 * phone-state, microphone and camera permissions. When permission is granted, the presenter
 * fetches room info and calls back setLiveCameraInfo, which builds one LivingCameraView, attaches
 * it to the content container and requests the product list. The view holds pushing, chat and
 * co-host state; the activity reads that state to decide what back, Home and close actions do, and
 * forwards presenter results to it. A handler polls like counts every 10 seconds from onResume
 * until onDestroy clears its queue.
 */
package com.telrilor.live.apply;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.NormalDialog;
import com.telrilor.live.presenter.LivingCameraPresenterImp;
import com.telrilor.live.presenter.view.ILivingCameraView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.LivingCameraView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播助手
 */
public class LiveCameraActivity extends CommonActivity implements ILivingCameraView {


    private RelativeLayout mContentView;

    private LiveAnchorUserInfo mLiveAnchorUserInfo;

    /**
     * The initial value is replaced in initView by the Intent extra, which is null when the extra
     * is absent.
     */
    private String liveNumber = "210117003";

    /**
     * Set only by setLiveCameraInfo; the like poll does nothing while this is null.
     */
    private LiveRoomBean mLiveRoomBean;

    /**
     * Close and summary panel, kept hidden until showLiveData fills it in.
     */
    View rl_close_root;

    private ScreenStatusReceiver mScreenStatusReceiver;

    @Override
    public int bindLayout() {
        // Lets the window draw behind the system bars, which works together with the translucent
        // status bar set in setStatusBar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return R.layout.live_camera_activity;

    }


    private LivingCameraPresenterImp liveingCameraPresenterImp;

    /**
     * Null until the presenter delivers room info, and it stays null if permission is denied, so
     * every use below checks for null first.
     */
    private LivingCameraView cameraView;


    @Override
    public void initView(Activity activity) {

        //直播中不允许息屏（锁屏）
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getStringExtra gives null for a missing extra, and that null is what the presenter
        // receives.
        liveNumber = getIntent().getStringExtra(LiveConstants.LIVE_NUM);

        mLiveAnchorUserInfo = (LiveAnchorUserInfo) getIntent().getSerializableExtra(LiveConstants.LIVE_ROOM_INFO);

        mContentView = findViewById(R.id.content_view);

        // Found as a LinearLayout but stored as a View because only its visibility is changed.
        rl_close_root = (LinearLayout) findViewById(R.id.rl_root);
        // Registered here and unregistered in onDestroy.
        registSreenStatusReceiver();
        // Must exist before showPermissionTip runs, because the grant callback calls it.
        liveingCameraPresenterImp = new LivingCameraPresenterImp(this, this);
        showPermissionTip();

    }

    /**
     * Stops at the first permission that is not granted; an empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private String[] puserPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    /**
     * Both results of the check lead to the same request, so the grant callback is the only place
     * that starts loading room info.
     */
    private void showPermissionTip() {

        //检查权限
        if (!checkPermissionAllGranted(puserPermissions)) {
            oldRxPermissions();
        } else {
            oldRxPermissions();
        }

    }

    private void oldRxPermissions() {
        // If granted, room info is loaded for liveNumber; if denied, a toast is shown and the
        // screen closes.
        requestRxPermissions(R.string.string_live_mutils_content, granted -> {
            if (granted) {
                //权限申请成功
                liveingCameraPresenterImp.getLiveCameraInfo(liveNumber);
            } else {
                ToastLibUtils.show("权限不够，无法开启直播");
                finish();
            }
        }, puserPermissions);
    }

    private void registSreenStatusReceiver() {
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusIF);
    }


    @Override
    protected void onNewIntent(Intent intent) {

        // Only the number is updated here; room info is not reloaded, but the next onResume
        // requests products with the new number once the view exists.
        liveNumber = (String) intent.getSerializableExtra(LiveConstants.LIVE_NUM);
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the view is still null, so products are requested from
        // setLiveCameraInfo instead.
        if (cameraView != null) {
            liveingCameraPresenterImp.getLiveRoomProducts(liveNumber);
        }

        // Restarts pushing only when the view exists and is not already pushing.
        if (cameraView != null && !cameraView.isPushing()) {
            cameraView.resumePusher();
        }

        // The runnable reposts itself, so message 1 is sent 10 s after resume and then every 10 s.
        // It stops only when onDestroy clears the handler's queue.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                mHandler.postDelayed(this, 10000);
            }
        }, 10000);

    }

    @Override
    protected boolean setStatusBar() {
        //直播页面特殊处理
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void initData(Context context) {

    }

    /* 每隔10s请求点赞数 */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled; it uses the room bean's number, not liveNumber.
            switch (msg.what) {
                case 1:
                    // Skips the poll until room info with a non-empty number has arrived.
                    if (mLiveRoomBean != null && !TextUtils.isEmpty(mLiveRoomBean.number)) {
                        liveingCameraPresenterImp.getLiveCameraLikes(mLiveRoomBean.number);
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While pushing, back asks the anchor to confirm a pause; otherwise the screen closes at
        // once.
        if (cameraView != null && cameraView.isPushing()) {
            showStopLivingDialog();
        } else {
            finish();
        }
    }

    /**
     * Requests room statistics; the presenter replies through showLiveData.
     */
    public void showFinishExitDialog() {
        liveingCameraPresenterImp.getLiveRoomData(liveNumber);
    }

    @Override
    public void setLiveCameraInfo(LiveRoomBean liveRoomBean) {
        //创建
        this.mLiveRoomBean = liveRoomBean;
        // The view is built only once; later callbacks reuse it and only create the chat again and
        // re-attach it.
        if (cameraView == null) {

            cameraView = new LivingCameraView(this, null, liveRoomBean, mLiveAnchorUserInfo);
            cameraView.initView();
            cameraView.initData();
            cameraView.initChat();
        }

        cameraView.creatChat();

        // Removing first leaves the container with exactly one child, and it detaches the reused
        // view so addView does not fail because the view already has a parent.
        mContentView.removeAllViews();
        mContentView.addView(cameraView);
        //获取直播商品展示列表
        liveingCameraPresenterImp.getLiveRoomProducts(liveRoomBean.number);
    }

    @Override
    public void setlikeNum(long likeNum) {

        if (cameraView != null) {
            cameraView.setlikeNum(likeNum);
        }
    }

    @Override
    public void showLiveData(LiveDataBean bean) {
        // A null bean or null live data leaves the panel hidden.
        if (bean == null) {
            return;
        }
        if (bean.getLiveData() == null) return;
        // Shows the panel; the listeners below are set on every call, each replacing the one
        // before.
        rl_close_root.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_fans_num)).setText(bean.getLiveData().getFansNum());
        ((TextView) findViewById(R.id.tv_like_num)).setText(bean.getLiveData().getLikeNum());
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An active co-host session blocks ending the live.
                if (cameraView != null && cameraView.isLianMai()) {
                    ToastLibUtils.show("当前正在连麦中,请先结束连麦");
                    return;
                }
                CustomDialog customDialog = new CustomDialog(LiveCameraActivity.this, "确认结束直播", "", "确认", "取消");
                customDialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                    @Override
                    public void confirm(boolean status) {
                        if (status) {
                            // Runs only on confirm; the second argument is passed through
                            // unchanged.
                            liveingCameraPresenterImp.setLiveCameraClose(liveNumber, "17");
                        }
                    }
                });
                customDialog.show();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_close_root.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void setLiveCameraStart(boolean status) {
    }

    @Override
    public void setLiveCameraClose(int code) {
        // The live has ended, closed here or by the room's end message: the screen closes.
        finish();
    }

    @Override
    public void setStopLiveStream(int status) {
        // Closes the screen whatever the status is.
        finish();
    }

    @Override
    public void setRecoveryLiveStream(int status) {
    }


    public void showStopLivingDialog() {
        // Pausing is blocked while co-hosting.
        if (cameraView != null && cameraView.isLianMai()) {
            ToastLibUtils.show("当前正在连麦中,暂不能退出");
            return;
        }
        CustomDialog customDialog = new CustomDialog(LiveCameraActivity.this, "确认暂停直播", "", "确认", "取消");
        customDialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
            @Override
            public void confirm(boolean status) {
                if (status) {
                    liveingCameraPresenterImp.setStopLiveCamera(liveNumber);
                }
            }
        });
        customDialog.show();

    }

    @Override
    public void netWorkChange(boolean status) {
        // The check runs before mIsNetworkConnect is updated, so it sees the previous state.
        // Example: the stored flag is false and true arrives, so !mIsNetworkConnect holds and
        // pushing restarts if the pusher reports a disconnect and is idle.
        super.netWorkChange(status);
        if (status) {
            ToastLibUtils.show("网络状态恢复");
            if (isNetworkCauseStopPushing()) {
                cameraView.startPusher();
            }
        } else {
            ToastLibUtils.show("网络状态异常，请检查网络");
        }
        mIsNetworkConnect = status;
    }

    /**
     * Defaults to false, so the first "connected" event can already restart pushing.
     */
    private boolean mIsNetworkConnect;

    /**
     * 判断停播原因是否是网络断开的原因导致的
     * <p>
     * pusher断开连接 & pusher没有在推流 & 网络是断开
     * 满足上述条件表示停播原因是网络断开
     */
    boolean isNetworkCauseStopPushing() {

        // The null check makes the cameraView.startPusher call in netWorkChange safe to reach only
        // when the view exists.
        return cameraView != null
                && cameraView.isPusherNetDisconnect()
                && !cameraView.isPushing()
                && !mIsNetworkConnect;
    }

    /**
     * Matches the screen on and off actions but takes no action for either.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCREEN_ON.equals(intent.getAction())) {
                // 开屏
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                // 锁屏
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (!isDestroyed()) this.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order: leave chat, stop camera and pushing, then release the view.
        if (cameraView != null) {
            cameraView.exitChatRoom();
            cameraView.stopCameraAndPusher();
            cameraView.onDestroy();
        }
        // 停止点赞数轮询
        mHandler.removeCallbacksAndMessages(null);
        // Null only if initView never ran.
        if (mScreenStatusReceiver != null) {
            unregisterReceiver(mScreenStatusReceiver);
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setLiveProuctList(List<LivePersonalProductBean> data) {
        // Product lists that arrive before the view exists are dropped.
        if (cameraView != null)
            cameraView.setLiveProuctList(data);
    }

    @Override
    public void setLivePersonalCoupon(LivePersonalCouponBean data) {

    }

    @Override
    public void getLivePersonalProducts(LivePersonalCouponBean data, List<LivePersonalProductBean> products) {

    }

    @Override
    public void showRoomStreamCode(String mediaCodeUrl) {
    }

    /**
     * Request code whose result carries the selected products.
     */
    public static final int SELECT_PRODUCT_CODE = 1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the RESULT_OK test, so it runs for any result code when data is present;
        // the scanned text is only logged before the dialogs open.
        if (requestCode == 0x11 && data != null) {
            LogUtilsLib.d(data.getDataString());
            String text = data.getStringExtra("SCAN_RESULT");
            LogUtilsLib.d(text);
            NormalDialog.createDialog(this, R.layout.live_push_stream_switch_dialog)
                    .bindClickV1(R.id.tv_sure, (v2, dialog) -> {
                        // Confirming the first dialog opens a second one whose button only
                        // dismisses it.
                        NormalDialog.createDialog(LiveCameraActivity.this, R.layout.live_push_stream_is_play_dialog)
                                .bindClick(R.id.tv_sure, null)
                                .show();
                    })
                    .bindClick(R.id.tv_cancel, null)
                    .show();
        }
        // All remaining request codes need a successful result.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (cameraView != null && requestCode == LiveCouponCreateActivity.COUPON_CREATE_CODE) {//优惠券成功
            cameraView.showCouponDialog();
        }
        if (cameraView != null && requestCode == LivePrizeCreateActivity.PRIZE_CREATE_CODE) {//直播抽奖成功
            cameraView.showPrizeCreateDialog();
        }
        if (cameraView != null && requestCode == SELECT_PRODUCT_CODE) {//加购
            // The returned selection replaces the view's product list.
            List<LivePersonalProductBean> products = (List<LivePersonalProductBean>) data.getSerializableExtra(LiveConstants.LIVE_PRODUCT);
            cameraView.setLiveProuctList(products);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home is consumed with a toast only while pushing and co-hosting; every other key goes to
        // the default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            //拦截家home键
            if (cameraView != null && cameraView.isPushing() && cameraView.isLianMai()) {
                ToastLibUtils.show("当前正在连麦中,暂不能离开");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
