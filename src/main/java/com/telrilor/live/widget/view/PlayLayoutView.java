/*
 * Hosts a Tencent live-stream player in a video view and starts playback only once the Bluetooth
 * connect permission is held. startPlay records the URL and type, bumps a request serial, and
 * either plays at once or requests the permission. stopPlay and onDestroy mark the current serial
 * as cancelled so that a late grant does not start playback. Mute, rate and play listener set
 * before the player exists are kept as pending values and applied when startPlayInternal creates
 * or reuses the TXLivePlayer.
 */
package com.telrilor.live.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.live.R;
import com.telrilor.live.helper.SuperPlayerDef;
import com.telrilor.live.utils.LiteavTelephonyGuard;
import com.telrilor.live.utils.LiveBluetoothPermissionHelper;
import com.telrilor.live.utils.LiveDensityUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayLayoutView extends RelativeLayout {
    private TXLivePlayer mLivePlayer;
    private TXCloudVideoView mPlayView;
    private Context mContext;
    private String playUrl;
    private int playType;
    private long failTime;
    /**
     * Incremented on every startPlay with a non-empty URL; the grant callback compares it with
     * bluetoothPermissionCancelledSerial to tell whether its request was cancelled.
     */
    private int startRequestSerial;
    private int bluetoothPermissionCancelledSerial;
    /**
     * Allows only one permission request at a time; cleared in both callbacks and by onDestroy.
     */
    private boolean bluetoothPermissionRequestActive;
    private boolean released;
    private ITXLivePlayListener pendingPlayListener;
    /**
     * Null means no rate was requested, so the player's own rate is left untouched.
     */
    private Float pendingRate;
    private boolean hasPendingMute;
    private boolean pendingMute;

    interface PlayStatus {

    }

    public PlayLayoutView(Context context) {
        super(context);
        init(context);
    }

    public PlayLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.living_view_play, this);
        initView();
    }

    //添加到父容器 ，等同于addview
    public void addParent(ViewGroup parentView) {
        // A view can have only one parent, so it is removed from the old one before addView;
        // passing null just detaches it.
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        if (parentView != null) {
            parentView.addView(this);
        }
    }

    private void initView() {
        mPlayView = (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view);
    }

    public boolean isPlaying() {
        if (mLivePlayer != null) {
            return mLivePlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    public void setMute(boolean isMute) {
        pendingMute = isMute;
        hasPendingMute = true;
        if (mLivePlayer != null) {
            mLivePlayer.setMute(isMute);
        }
    }

    public void resume() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    public void seek(int index) {
        if (mLivePlayer != null) {
            mLivePlayer.seek(index);
        }
    }

    //获取播放状态
    public SuperPlayerDef.PlayerState getPlayerState() {

        return SuperPlayerDef.PlayerState.INIT;
    }

    public void onDestroy() {
        released = true;
        // Marks the current request cancelled and, together with released, stops an outstanding
        // grant from starting playback on a destroyed view. Pending settings are dropped so they
        // are not reapplied.
        bluetoothPermissionCancelledSerial = startRequestSerial;
        bluetoothPermissionRequestActive = false;
        pendingPlayListener = null;
        pendingRate = null;
        hasPendingMute = false;
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mPlayView != null) {
            mPlayView.onDestroy();
        }
    }

    public void startPlay(String videoURL, int type) {
        // A null or empty URL is ignored entirely, so earlier state, including any cancellation,
        // stays as it was.
        if (TextUtils.isEmpty(videoURL)) {
            return;
        }
        released = false;
        playUrl = videoURL;
        playType = type;
        // Clears any earlier cancellation; the increment below then gives this request a serial
        // that differs from any value stopPlay stored.
        bluetoothPermissionCancelledSerial = 0;
        startRequestSerial++;

        if (LiveBluetoothPermissionHelper.hasBluetoothConnectPermission(mContext)) {
            bluetoothPermissionRequestActive = false;
            startPlayInternal();
            return;
        }

        // A second startPlay while a request is open only updates playUrl and playType, so the
        // grant plays the latest one. For example, startPlay(A) requests the permission,
        // startPlay(B) returns here, and the grant plays B.
        if (bluetoothPermissionRequestActive) {
            return;
        }
        bluetoothPermissionRequestActive = true;
        LiveBluetoothPermissionHelper.requestBluetoothConnectPermission(mContext,
                R.string.string_bluetooth_content,
                new LiveBluetoothPermissionHelper.BluetoothPermissionCallback() {
                    @Override
                    public void onGranted() {
                        bluetoothPermissionRequestActive = false;
                        // Skips playback after onDestroy, when stopPlay or onDestroy ran after the
                        // last startPlay (serial 3 with cancelled 3), or when stopPlay has cleared
                        // the URL.
                        if (released || bluetoothPermissionCancelledSerial == startRequestSerial
                                || TextUtils.isEmpty(playUrl)) {
                            return;
                        }
                        startPlayInternal();
                    }

                    @Override
                    public void onDenied(Permission permission) {
                        bluetoothPermissionRequestActive = false;
                        // Only when the rationale flag is false is
                        // PhoneUtils.gotoPermissionSetting called to open permission settings;
                        // otherwise a denial just ends the request.
                        if (permission != null && !permission.shouldShowRequestPermissionRationale) {
                            Activity activity = LiveBluetoothPermissionHelper.resolveActivity(mContext);
                            if (activity != null) {
                                PhoneUtils.gotoPermissionSetting(activity, R.string.string_bluetooth_content);
                            }
                        }
                    }
                });
    }

    private void startPlayInternal() {
        // 创建播放实例前禁用电话状态监听
        LiteavTelephonyGuard.disableTelephonyListener(mContext);
        // The player is created once and reused across starts; config, view and pending settings
        // are applied again on every start.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(mContext);
        }

        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // 设置缓存策略
        // 自动调整 (1 - 5)
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);

        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setPlayerView(mPlayView);
        // Applies a mute set before the player existed; hasPendingMute tells "never set" apart
        // from false.
        if (hasPendingMute) {
            mLivePlayer.setMute(pendingMute);
        }
        if (pendingRate != null) {
            mLivePlayer.setRate(pendingRate);
        }
        if (pendingPlayListener != null) {
            mLivePlayer.setPlayListener(pendingPlayListener);
        }
        failTime = -1;
        mLivePlayer.startPlay(playUrl, playType);
    }

    public void setPlayListener(ITXLivePlayListener playListener) {
        pendingPlayListener = playListener;
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(playListener);
        }
    }

    public void setRoundRect(final int radius) {
        // Below API 21 no outline is installed, so the call has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPlayView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius argument is converted with LiveDensityUtil.dp2px, and the outline
                    // uses the view's current size each time it is queried.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),LiveDensityUtil.dp2px(mContext, radius));
                    view.setClipToOutline(true);
                }
            });
        }
    }

    public void setRenderMode(int mode) {
        if (mPlayView != null) mPlayView.setRenderMode(mode);
    }

    public void setRate(float rate) {
        pendingRate = rate;
        if (mLivePlayer != null) {
            mLivePlayer.setRate(rate);
        }
    }

    public void setVideViewBackground(BitmapDrawable bitmapDrawable) {
        mPlayView.setBackground(bitmapDrawable);
    }

    private void postPlay() {
        if (System.currentTimeMillis() - failTime <= 2 * 60 * 1000) {
            if (mLivePlayer != null) {
                mLivePlayer.startPlay(playUrl, playType);
            }
        }
    }

    public void stopPlay(boolean isKeepLastFrame) {
        // Cancels any outstanding grant for the current request and clears the URL, so nothing
        // restarts until the next startPlay.
        bluetoothPermissionCancelledSerial = startRequestSerial;
        playUrl = "";
        playType = 0;
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(isKeepLastFrame);
        }
    }
}
