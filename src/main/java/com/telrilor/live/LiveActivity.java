/*
 * Runs a live-room screen where the user swipes vertically between rooms. LiveingPresenterImp does
 * the loading and answers through the ILivingView callbacks: the first setLiveInfo builds the
 * first LivingView and asks for more rooms, setLiveList appends pages, and setLiveExtendInfo and
 * setLikeNumber update the page on screen. watchLive is the page being shown, and liveList and
 * viewList stay index-aligned so a pager position picks both a room and its view. A main-thread
 * handler polls the like count every 10 seconds while resumed. On pause or leave the screen can
 * continue as a floating window or in picture-in-picture.
 */
package com.telrilor.live;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.cloud_store.GetCloudStoreCallBack;
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.manager.AudioPlayerManagerExo;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.helper.PictureInPictureHelper;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveBluetoothPermissionHelper;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveFloatingWindowUtils;
import com.telrilor.live.widget.LivingView;
import com.telrilor.live.widget.VerticalViewPager;
import com.telrilor.live.widget.view.DivergeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends CommonActivity implements DivergeView.DivergeViewProvider, LivingView.RecyclerViewOntouch, ILivingView, GetCloudStoreCallBack , AudioPlayerManagerExo.AudioPageLifecycle {

    /**
     * Null until the first setLiveInfo builds it; a page change replaces it with the viewList
     * entry for the chosen position.
     */
    private LivingView watchLive;
    private ImageView bgImage;
    private RelativeLayout mclayout;
    private ImageView firstImage;
    private TextView nextText;
    /**
     * Drives the two-tap first-join guide: the first tap swaps the image and button text, the
     * second hides the guide and saves that it was seen.
     */
    private boolean isfirstclick = true;
    private SharedPreferences sharedPreferences;
    /**
     * Index-aligned with liveList: setLiveInfo adds entry 0 to both, and setLiveList appends the
     * same rooms to both in the same order.
     */
    List<LivingView> viewList = new ArrayList<>();
    private VerticalViewPager verticalViewPager;
    /**
     * Filled from launch extras by initOutValue; luckNumber and luckGroupNumber reach a room only
     * when its info arrives soon after opening.
     */
    public String liveNum, shareCode, luckNumber, luckGroupNumber;
    private ScreenStatusReceiver mScreenStatusReceiver;
    private LiveFloatingWindowUtils liveFloatingWindowUtils;
    /**
     * Compared in onActivityResult; a result for this code makes the current page re-check
     * location.
     */
    private int RC_GPS_REQUEST = 10001;
    /**
     * Reset on every initOutValue call, so a new intent restarts the 5000 ms window that
     * setLiveInfo uses for the luck numbers.
     */
    private long openTime;
    private final List<LiveRoomBean> liveList = new ArrayList<>();
    /**
     * Pager position of the room on screen; starts at 0, the room that was opened first.
     */
    private int chooseItem = 0;
    /**
     * Set by any key press and never cleared, so after one the floating window is no longer
     * offered on pause.
     */
    private boolean isCancel = false;
    public ArrayList<Bitmap> mList;
    private LiveingPresenterImp liveingPresenterImp;
    private LiveRoomBean liveRoomBean;
    /**
     * When set with a non-empty city, room info is requested with the location overload instead of
     * the plain one.
     */
    private MapLocation location;

    /**
     * Each value tries the LiveConstants key first and falls back to a literal key, so either
     * naming works. Any exception is swallowed, which can leave earlier fields set and later ones
     * unchanged.
     */
    private void initOutValue(Intent intent) {
        try {
            liveNum = intent.getStringExtra(LiveConstants.LIVE_NUM);
            if(TextUtils.isEmpty(liveNum)){
                liveNum = intent.getStringExtra("LIVE_NUM");
            }
            shareCode = intent.getStringExtra(LiveConstants.LIVE_SHARE_CODE);
            if(TextUtils.isEmpty(shareCode)){
                shareCode = intent.getStringExtra("SHARECODE");
            }
            luckNumber = intent.getStringExtra(LiveConstants.LIVE_LUCK_NUMBER);
            if(TextUtils.isEmpty(luckNumber)){
                luckNumber = intent.getStringExtra("LUCKNUMBER");
            }
            luckGroupNumber = intent.getStringExtra(LiveConstants.LIVE_LUCK_GROUP_NUMBER);
            if(TextUtils.isEmpty(luckGroupNumber)){
                luckGroupNumber = intent.getStringExtra("LUCKGROUPNUMBER");
            }
            openTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cloud-store callbacks are registered here and unregistered in onDestroy, so store
        // changes reach the current page only while this activity is alive.
        super.onCreate(savedInstanceState);
        // 注册云仓变更监听
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_layout;
    }

    @Override
    public void initData(Context context) {
        //初始化直播间详情信息
        liveingPresenterImp.getLiveInfo(liveNum, watchLive == null, true);
    }

    @Override
    public void initView(Activity activity) {
        // Clears the saved picture-in-picture flag at start; onPictureInPictureModeChanged sets it
        // again on entering and leaving.
        PreferencesUtils.putBoolean(" picture_in_picture_params", false);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferences = getSharedPreferences(LiveConstants.LIVE_SP, Context.MODE_PRIVATE);
        // The audio lifecycle hook and the screen receiver registered here are both released in
        // onDestroy.
        AudioPlayerManagerExo.getInstance().registerPageLifecycle(this);
        registSreenStatusReceiver();
        bgImage = findViewById(R.id.bn_image);
        // Any floating window still showing is closed because the full screen is taking over
        // playback.
        LiveFloatingWindowUtils.remove(this);
        initOutValue(getIntent());
        ShareCodeUtils.updateLocalShareCode(true,shareCode);
        // With no room number in the extras, for example when reopening from the floating window,
        // the number that window last held is used.
        if(TextUtils.isEmpty(liveNum)){
            liveNum = LiveFloatingWindowUtils.liveNumber;
        }
        // Created before the listeners and the delayed task below, all of which rely on it.
        liveingPresenterImp = new LiveingPresenterImp(activity, this);
        verticalViewPager = findViewById(R.id.verticalpager);
        firstImage = findViewById(R.id.first_image);
        mclayout = findViewById(R.id.mc_layout);
        // Same two-step logic as the nextText listener, so a tap on either the overlay or the
        // button moves the guide forward.
        mclayout.setOnClickListener(view -> {
            if (isfirstclick) {
                firstImage.setImageResource(R.drawable.live_default_img_click);
                nextText.setText("我知道了");
                isfirstclick = false;
            } else {
                mclayout.setVisibility(View.GONE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean(LiveConstants.LIVE_FIRST_JOIN, false);
                edit.commit();
            }
        });

        // Defaults to true, so the guide shows until one of the listeners saves false.
        boolean isFirstJoin = sharedPreferences.getBoolean(LiveConstants.LIVE_FIRST_JOIN, true);
        if (isFirstJoin) {
            mclayout.setVisibility(View.VISIBLE);
        } else {
            mclayout.setVisibility(View.GONE);
        }
        // Found after the mclayout listener is set, which works because that listener reads
        // nextText only when clicked.
        nextText = findViewById(R.id.next_text);
        nextText.setOnClickListener(view -> {
            if (isfirstclick) {
                firstImage.setImageResource(R.drawable.live_default_img_click);
                nextText.setText("我知道了");
                isfirstclick = false;
            } else {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean(LiveConstants.LIVE_FIRST_JOIN, false);
                edit.commit();
                mclayout.setVisibility(View.GONE);
            }
        });

        verticalViewPager.setOnVerticalPageChangeListener(new VerticalViewPager.OnVerticalPageChangeListener() {
            @Override
            public boolean onInterceptSelected() {
                // Returning true vetoes the page change while isLianMai is true, so the user stays
                // in the current room.
                if (watchLive != null && watchLive.isLianMai()) {
                    ToastLibUtils.show("当前正在连麦中,暂不能离开");
                    return true;
                }
                return false;
            }

            @Override
            public void onVerticalPageSelected(int position) {
                // Ignores swipes before the first room loads and reselection of the page already
                // shown.
                if (watchLive == null){
                    return;
                }
                if (position == chooseItem) {
                    return;
                }
                // The old page is torn down before the swap: destroyed, playback stopped, room
                // left and chat exited, so two rooms never play or chat at once.
                watchLive.onDestroy();
                if (watchLive.livePlayView != null) {
                    watchLive.livePlayView.stopPlay(true);
                }
                watchLive.leaveRoom(liveNum);
                watchLive.exitChatRoom();
                // Works because viewList and liveList share indexes; position 2 means the third
                // view and the third room bean.
                watchLive = viewList.get(position);
                if(location != null && !TextUtils.isEmpty(location.city)){
                    LiveActivity.this.location = location;
                    liveingPresenterImp.getLiveInfo(liveList.get(position).number, location);
                }else{
                    // watchLive was just taken from viewList, so the second argument is false
                    // here.
                    liveingPresenterImp.getLiveInfo(liveList.get(position).number, watchLive == null, true);
                }
                // Updated before the extend request so getLiveExtendInfo and later leaveRoom calls
                // use the new room's number.
                liveNum = liveList.get(position).number;
                liveingPresenterImp.getLiveExtendInfo(liveNum);
                chooseItem = position;
                // The last position is the last room loaded, so the user is told there is nothing
                // further down.
                if (position == viewList.size() - 1) {
                    ToastLibUtils.show("您已到底啦~");
                }
                verticalViewPager.setCurrentLive(watchLive);
            }
        });
        // From Android M, if overlay permission is missing, after 3000 ms Android O and later
        // prompt for picture-in-picture when that is also missing; older versions prompt for the
        // overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (!PictureInPictureHelper.hasPipPermission(LiveActivity.this)) {
                                showPiPDialog();
                            }
                        } else {
                            showCasheDialog();
                        }
                    }
                }, 3000);
            }
        }
        // Subscribes the two onMessageEvent methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void showPiPDialog() {
        try {
            // Skipped while finishing, so no dialog is shown on a window that is going away.
            if (isFinishing()) {
                return;
            }
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("尚未开启系统画中画权限，开启后即可使用");
            dialog.setNegtive("取消");
            dialog.setPositive("立即开启");
            dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Opens the system picture-in-picture settings scoped to this package; the
                    // dialog closes after the intent is sent.
                    Intent intent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 counts only with result code 1000 and data; the store is then read from the
        // global manager, not from the returned intent.
        if (requestCode == RC_GPS_REQUEST) {
            if(watchLive != null){
                watchLive.checkLocation();
            }
        }else if (requestCode == 1000 && resultCode == 1000 && data != null) {
            CloudStoreItemBean lastSelectedStore = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
            if (lastSelectedStore != null) {
                //选择门店成功
                if (watchLive != null) {
                    watchLive.setSelectedStore(lastSelectedStore);
                }
            }
        }
        // Runs for every result code and reloads the current room. When liveList is empty the get
        // throws and the empty catch leaves the page as it was.
        try {
            if (liveList != null && liveList.get(chooseItem) != null) {
                if(location != null && !TextUtils.isEmpty(location.city)){
                    liveingPresenterImp.getLiveInfo(liveList.get(chooseItem).number, location);
                }else{
                    liveingPresenterImp.getLiveInfo(liveList.get(chooseItem).number, watchLive == null, true);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Each screen on or off broadcast re-checks the overlay permission through
     * ScreenStatusReceiver.
     */
    private void registSreenStatusReceiver() {
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusIF);
    }

    /**
     * Any String posted on the bus only triggers a cart count refresh; the payload itself is not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String cartNum) {
        liveingPresenterImp.getCartNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes shared audio; onPause pauses it, so audio follows this screen's foreground
        // state.
        AudioPlayerManagerExo.getInstance().resume();
        if (watchLive != null) {
            watchLive.onResume();
            liveingPresenterImp.getLiveExtendInfo(liveNum);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // Closes the floating window 100 ms later, but only if this activity has created
                // one.
                new Handler().postDelayed(() -> {
                    if (null != liveFloatingWindowUtils) {
                        LiveFloatingWindowUtils.remove(LiveActivity.this);
                    }
                }, 100);
            }
        }
        // Restarts the player if it stopped while the activity was in the background.
        if (watchLive != null && watchLive.livePlayView != null && !watchLive.livePlayView.isPlaying()) {
            watchLive.livePlayView.resume();
        }

        liveingPresenterImp.getCartNum();
        // Removing before sending keeps a single polling chain; handleMessage reposts itself every
        // 10000 ms and onPause clears it.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayerManagerExo.getInstance().pause();
        try {
            if (watchLive != null) {
                // Runs handleRemove before onPause on the page so its own pause sees the state
                // after removal.
                watchLive.handleRemove();
                watchLive.onPause();
            }
            if (watchLive != null) {
                // Status "15" never gets the floating window. Any other status needs no key press,
                // the page not cancelled or finished, Android M or later with overlay permission,
                // an existing floating-window helper and the Bluetooth connect permission.
                if ("15".equals(watchLive.liveRoomBean.status)) {
                    //直播暂停不走
                } else if ((isCancel == false && watchLive!= null && watchLive.isCancle == false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && watchLive.isfinish == false && Settings.canDrawOverlays(this)) {
                    //其他的则显示弹窗
                    if (liveFloatingWindowUtils != null && LiveBluetoothPermissionHelper.hasBluetoothConnectPermission(this)) {
                        liveFloatingWindowUtils.initLive();
                    }
                }
            }
            // Stops like-count polling while paused; onResume starts it again.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

    }

    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        try {
            // A mode change that arrives while the lifecycle is only CREATED, that is after
            // onStop, finishes and removes the whole task.
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                finishAndRemoveTask();
            }
            // Page controls are hidden in picture-in-picture and restored afterwards; the saved
            // flag follows the current mode.
            if (isInPictureInPictureMode) {
                if (watchLive != null) {
                    watchLive.setUpLayoutVisibility(View.GONE, true);
                }
                PreferencesUtils.putBoolean(" picture_in_picture_params", true);
            } else {
                if (watchLive != null) {
                    watchLive.setUpLayoutVisibility(View.VISIBLE, false);
                }
                PreferencesUtils.putBoolean(" picture_in_picture_params", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            if (watchLive != null && watchLive.livePlayView != null && watchLive.livePlayView.isPlaying()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    minimize();
                    PreferencesUtils.putString(" picture_in_picture_rout", "lyf://liveroom?body={\"live_num\":\"" + liveNum + "\"}");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    void minimize() {

        try {
            // The aspect ratio comes from the player view's size, so 1080 by 1920 gives 9:16. A
            // ratio outside the platform's allowed range throws, the catch swallows it, and
            // picture-in-picture does not start.
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            if (watchLive != null && watchLive.livePlayView != null) {
                builder.setAspectRatio(new Rational(watchLive.livePlayView.getWidth(), watchLive.livePlayView.getHeight())).build();
                enterPictureInPictureMode(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: audio and store callbacks, then the page's chat, room and
        // player, then the receiver, the bus, the floating window and the presenter.
        super.onDestroy();
        AudioPlayerManagerExo.getInstance().unregisterPageLifecycle(this);
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this);
        if (watchLive != null) {
            watchLive.handleRemove();
            watchLive.exitChatRoom();
            watchLive.leaveRoom(liveNum);
            mHandler.removeCallbacksAndMessages(null);
            watchLive.onDestroy();
            if (watchLive.livePlayView != null) {
                watchLive.livePlayView.stopPlay(true);
            }
        }
        // Matches the registration in initView.
        unregisterReceiver(mScreenStatusReceiver);
        EventBus.getDefault().unregister(this);
        try {
            if (null != liveFloatingWindowUtils) {
                LiveFloatingWindowUtils.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(liveingPresenterImp != null){
            liveingPresenterImp.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, marks the user as leaving so onPause skips the floating window.
        isCancel = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Bitmap getBitmap(Object tag) {
        // The tag must be an Integer index into mList; with no list, null is returned.
        if (mList == null) {
            return null;
        }
        int position = (int) tag;
        return mList.get(position);
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED and any other value becomes EXACTLY, keeping the size bits
     * of the value passed in.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    @Override
    public void touch(boolean touch) {
        // Forwards the page's touch state so the pager can hold back swipes while an inner list is
        // being scrolled.
        verticalViewPager.setTouchRecy(touch);
    }


    @Override
    public void onBackPressed() {
        // Back is blocked while isLianMai is true, the same rule the pager uses for swipes.
        if(watchLive != null){
            if(watchLive.isLianMai()){
                ToastLibUtils.show("当前正在连麦中,暂不能退出");
                return;
            }
        }
        super.onBackPressed();
    }

    class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(LiveActivity.this)) {
                    //弹出对话框
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!PictureInPictureHelper.hasPipPermission(LiveActivity.this)) {
                            showPiPDialog();
                        }
                    } else {
                        showCasheDialog();
                    }
                } else {
                    //如果权限还在就删除显示
                    LiveFloatingWindowUtils.remove(LiveActivity.this);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras are read before super and the intent is replaced, so openTime and the luck
        // numbers refresh, but no room reload starts here and the room number on screen is kept.
        String currentLiveNum = liveNum;
        initOutValue(intent);
        liveNum = currentLiveNum;
        super.onNewIntent(intent);
        setIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                LiveFloatingWindowUtils.remove(this);
            }
        }
    }

    /**
     * Skipped when finishing or when this dialog is already showing, so repeated screen broadcasts
     * do not stack dialogs.
     */
    private void showCasheDialog(){
        if (isFinishing()) {
            return;
        }
        if(permissionDialog != null && permissionDialog.isShowing()){
            return;
        }
        permissionDialog = new CommonDialog(this);
        permissionDialog.setTitle(getString(R.string.string_float_title));
        permissionDialog.setMessage(getString(R.string.string_float_content));
        permissionDialog.setNegtive("取消");
        permissionDialog.setPositive("立即开启");
        permissionDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //去开启权限
                permissionDialog.dismiss();
                // Opens the overlay permission page with request code 2; onActivityResult then
                // reloads the current room because its reload runs for any code.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2);
            }

            @Override
            public void onNegativeClick() {
                if (permissionDialog != null) {
                    if(permissionDialog.isShowing()){
                        permissionDialog.dismiss();
                    }
                }
            }
        }).show();
    }
    /**
     * Kept as a field so showCasheDialog can tell whether a prompt is already up.
     */
    private CommonDialog permissionDialog;

    /**
     * Bound to the main looper so callbacks touch views safely; message 1 fetches likes for the
     * latest room bean and reschedules itself.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if(liveRoomBean != null && !TextUtils.isEmpty(liveRoomBean.number)){
                    liveingPresenterImp.getLikeNum(liveRoomBean.number);
                }
                sendEmptyMessageDelayed(1,10000);
            }
        }
    };

    @Override
    public void setLiveInfo(LiveRoomBean liveInfoBean ,boolean state) {
        // Stored even when the number differs from liveNum, so like polling follows the most
        // recent reply.
        liveRoomBean = liveInfoBean;
        // Share code goes only to the room that was opened. Luck numbers also need the reply
        // within 5000 ms of openTime: at 3000 ms they apply, at 6000 ms they do not.
        if(liveInfoBean.number .equals(liveNum)){
            liveRoomBean.shareCode = shareCode;
            if((System.currentTimeMillis() - openTime) < 5000){
                liveRoomBean.luckNumber = luckNumber;
                liveRoomBean.luckGroupNumber = luckGroupNumber;
            }
        }
        // One floating-window helper is created on the first reply and pointed at each later
        // room's pull address and number.
        if(liveFloatingWindowUtils == null){
            liveFloatingWindowUtils = new LiveFloatingWindowUtils(this,liveInfoBean.pullAddress,liveInfoBean.number);
        }else{
            liveFloatingWindowUtils.setSorce(liveInfoBean.pullAddress,liveInfoBean.number);
        }

        // Status "17" leaves this screen: with no videoUrl it opens the finish page, otherwise the
        // playback page, both without animation, and then this activity finishes.
        if ("17".equals(liveInfoBean.status)) {
            if (TextUtils.isEmpty(liveInfoBean.videoUrl)) {
                Intent intent = new Intent(this, LiveFinishLiveActivity.class);
                intent.putExtra("number", liveInfoBean.number);
                intent.putExtra("shareCode", liveInfoBean.shareCode);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(this, LivePlaybackActivity.class);
                intent.putExtra("number", liveNum);
                intent.putExtra("shareCode", liveInfoBean.shareCode);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
            }
            LiveActivity.this.finish();
        } else {
            // The first reply builds page 0, records it in both lists and requests list page "1";
            // later replies refill the current page in place.
            if (liveList.isEmpty()) {
                watchLive = new LivingView(
                        this,
                        this,
                        null,
                        liveInfoBean);
                if (verticalViewPager != null) {
                    verticalViewPager.setCurrentLive(watchLive);
                }
                watchLive.initView();
                watchLive.initData();
                watchLive.initExtend();
                // Status "15" builds the page but does not start playback.
                if (!"15".equals(liveInfoBean.status)) {
                    watchLive.watchPlay();
                }
                watchLive.creatChat();
                viewList.add(watchLive);
                liveList.add(liveInfoBean);
                liveingPresenterImp.getLiveList("1", liveNum);
                bgImage.setVisibility(View.GONE);
            } else {
                watchLive.setLiveRoomBean(liveInfoBean);
                watchLive.initView();
                watchLive.initData();
                watchLive.initExtend();
                if (!"15".equals(liveInfoBean.status)) {
                    watchLive.watchPlay();
                }
                watchLive.creatChat();
            }
        }
    }

    @Override
    public void setLikeNumber(Long likeNum) {
       // Only the page on screen gets the like count.
       watchLive.setLikeNumber(likeNum);
    }

    @Override
    public void setLiver(LiverInfoBean body) {

    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {
        // Copies the extend fields into the current page's bean in place, including number and
        // status, then re-runs initExtend so the page shows them.
        LiveRoomBean liveRoomBean = watchLive.getLiveRoomBean();
        liveRoomBean.liveLanternInfo = liveRoomExtendBean.liveLanternInfo;
        liveRoomBean.liveLuckDraw = liveRoomExtendBean.liveLuckDraw;
        liveRoomBean.liveNotice = liveRoomExtendBean.liveNotice;
        liveRoomBean.liveOperateInfo = liveRoomExtendBean.liveOperateInfo;
        liveRoomBean.liveProductInfo = liveRoomExtendBean.liveProductInfo;
        liveRoomBean.isComment = liveRoomExtendBean.isComment;
        liveRoomBean.isLike = liveRoomExtendBean.isLike;
        liveRoomBean.number = liveRoomExtendBean.number;
        liveRoomBean.status = liveRoomExtendBean.status;
        liveRoomBean.streamStatus = liveRoomExtendBean.streamStatus;
        liveRoomBean.productNum = liveRoomExtendBean.productNum;
        if (watchLive != null) {
            watchLive.setLiveRoomBean(liveRoomBean);
            watchLive.initExtend();
            watchLive.showGoodProductData(liveRoomExtendBean);
            if (watchLive.getLiveProductDialogFragment() != null) {
                watchLive.getLiveProductDialogFragment().updateTotal(liveRoomExtendBean.productNum);
            }
        }
    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBeans) {
        // Each new room gets a LivingView in the same order as liveList. setViewList runs even for
        // an empty reply, so the pager still gets the first page.
        if (liveRoomBeans != null && liveRoomBeans.size() > 0) {
            for (int i = 0; i < liveRoomBeans.size(); i++) {
                LivingView livingView = new LivingView(
                        this,
                        this,
                        null,
                        liveRoomBeans.get(i));
                viewList.add(livingView);
            }
            liveList.addAll(liveRoomBeans);
        }
        verticalViewPager.setViewList(viewList);
    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo liveProductInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainPageTipEvent event){
        try {
            // Only the shopping-car route is handled; msg must parse as an int, and a non-numeric
            // value is caught and ignored.
            if(!"lyf://index_shoppingCar".equals(event.url)){
                return;
            }
            setCarNums(Integer.parseInt(event.msg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void getLikes(String likeNum) {

    }


    @Override
    public void setDrowRecord(LiveDrawRecordBean body, String code) {

    }
    @Override
    public void setCarNums(int number) {
        if (watchLive != null) {
            watchLive.setsetCarNums(number);
        }
    }

    @Override
    public String getPageTag() {
        // The simple class name is the tag the audio manager uses to tell pages apart.
        return getClass().getSimpleName();
    }

    @Override
    public boolean isPageActive() {
        // Reports inactive once finishing or destroyed, so the audio manager stops calling back
        // into this screen.
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public void onAudioShouldPlay() {
        // Audio callbacks may arrive off the main thread, so resume and pause are posted to the UI
        // thread.
        runOnUiThread(() -> AudioPlayerManagerExo.getInstance().resume());
    }

    @Override
    public void onAudioShouldPause() {
        runOnUiThread(() -> AudioPlayerManagerExo.getInstance().pause());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void getCloudStoreSuccess(CloudStoreItemBean cloudStoreItemBean) {
        //仓库变更
        if(watchLive != null){
            watchLive.setLocationStore(cloudStoreItemBean);
        }
    }

    @Override
    public void getCloudStoreFail(int i) {
        //仓库没有变更
        if(watchLive != null){
            watchLive.setLocationStore(null);
        }
    }

    @Override
    public void onCloudStoreExpired() {
        if(watchLive != null){
            watchLive.setLocationStore(null);
        }
    }
}
