/*
 * Wraps a TXLivePusher and its TXCloudVideoView preview in a layout that can be moved between
 * parent containers, and exposes camera, push and beauty controls to callers. A session begins
 * either with startCameraPreview, followed later by start with a push URL, or with startVoice,
 * which builds an audio-only pusher and pushes at once. Both first tear down any running pusher
 * through stopCameraAndPusher. SDK push events become toasts, the disconnect flag and the begin
 * callback, and periodic net status is reformatted into bitrate values for the registered
 * listeners.
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.dailog.LiveCameraMoreDialogFragment;
import com.telrilor.live.utils.LiteavTelephonyGuard;
import com.telrilor.live.utils.LiveDensityUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PusherLayoutView extends RelativeLayout {
    private String TAG = "PusherView";

    private TXCloudVideoView mPusherView;
    /**
     * Only set in startCameraPreview when a new pusher is created there; startVoice does not
     * assign it.
     */
    private TXBeautyManager mBeautyManager;
    /**
     * Null until a preview or voice session starts and again after stopCameraAndPusher, which is
     * why most control methods check it first and otherwise do nothing.
     */
    private TXLivePusher mLivePusher;
    private ILivePushListener pushListener;
    private ILiveVoiceListener liveVoiceListener;
    private ILivePushBeginListener beginListener;
    /**
     * Set when the event handler stops pushing after event -1307, and cleared only by start when
     * the push result is not -5; callers read it through isPusherNetDisconnect.
     */
    private boolean isPusherNetDisconnect;

    private Context mContext;

    public PusherLayoutView(Context context) {
        super(context);
        init(context);
    }

    public PusherLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PusherLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly, so initView
        // can find the cloud view immediately afterwards.
        LayoutInflater.from(context).inflate(R.layout.living_view_pusher, this);
        initView();
    }

    /**
     * Detaches this view from any current parent before adding it to the new one, since a view
     * that still has a parent cannot be added again; passing null just detaches it.
     */
    public void addParent(ViewGroup parent) {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(PusherLayoutView.this);
        }
        if (parent == null) {
            return;
        }
        if (parent != null) {
            parent.addView(PusherLayoutView.this);
        }
    }

    public void removeFromParent() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(PusherLayoutView.this);
        }
    }

    private void initView() {
        mPusherView = findViewById(R.id.pusher_tx_cloud_view);
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXCloudVideoView getTxPusherView() {
        return mPusherView;
    }

    public TXLivePusher getLivePusher() {
        return mLivePusher;
    }

    public void setPushListener(ILivePushListener pushListener) {
        this.pushListener = pushListener;
    }

    public void setLiveVoiceListener(ILiveVoiceListener liveVoiceListener) {
        this.liveVoiceListener = liveVoiceListener;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
        }
    }

    /**
     * 停止推流
     */
    public void stopPusher() {
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
        }
    }


    public void resumePusher() {
        if (mLivePusher != null) {
            mLivePusher.resumePusher();
        }
    }

    /**
     * 设置视频模式
     */
    public void setRenderMode(int renderMode) {
        if (mPusherView != null) {
            mPusherView.setRenderMode(renderMode);
        }
    }

    public void setBeginListener(ILivePushBeginListener beginListener) {
        this.beginListener = beginListener;
    }

    /**
     * 暂停推流
     */
    public void pausePusher() {
        if (mLivePusher != null) {
            mLivePusher.pausePusher();
        }
    }

    /**
     * Reports only whether a pusher object exists, not whether preview or pushing is actually
     * running.
     */
    public boolean isCameraWorking() {
        return mLivePusher != null;
    }

    public boolean isPushing() {
        if (mLivePusher != null)
            return mLivePusher.isPushing();
        return false;
    }

    /**
     * 开启预览
     */
    public void startCameraPreview() {
        // Any existing pusher is stopped and cleared first, so the null check below always creates
        // a fresh pusher and beauty manager.
        if (mLivePusher != null) {
            stopCameraAndPusher();
        }

        LiteavTelephonyGuard.disableTelephonyListener(mContext);
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();

        if (mLivePusher == null) {
            mLivePusher = new TXLivePusher(mContext);
            mBeautyManager = mLivePusher.getBeautyManager();
        }
        mLivePusher.setConfig(mLivePushConfig);
        // Mirror state comes from a static flag on the camera dialog, so the preview starts with
        // whatever was last chosen there.
        mLivePusher.setMirror(LiveCameraMoreDialogFragment.mirroEnable);
        mLivePusher.startCameraPreview(mPusherView);
        // For event -1307 the handler shows the stopped-push toast, sets the disconnect flag and
        // stops the pusher; 1101 and 1102 only show network warnings; 1002 calls beginListener
        // when one is set.
        mLivePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle bundle) {
                Log.e("推流状态", "" + event);
                if (event == -1307) {
                    ToastLibUtils.show("网络状态异常，已停止直播推流");
                    isPusherNetDisconnect = true;
                    mLivePusher.stopPusher();

                } else if (event == 1101) {
                    //网络不好
                    ToastLibUtils.show("当前网络状态不佳，请检查网络");
                } else if (event == 1102) {
                    ToastLibUtils.show("当前网络状态不佳，尝试重新连接");
                } else if (event == 1002 && beginListener != null) {
                    beginListener.onBegin();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // The bundle's VIDEO_BITRATE int gets a "Kbps" suffix, so 800 becomes "800Kbps"
                // before reaching the push listener.
                String netSpeed = bundle.getInt("VIDEO_BITRATE") + "Kbps";
                Log.d(TAG, "实时码率：" + netSpeed);
                if (pushListener != null) {
                    pushListener.onNetStatus(netSpeed);
                }
            }
        });

    }

    /**
     * Audio-only counterpart of startCameraPreview plus start: no preview view is attached and
     * pushing begins immediately on the trimmed URL. Unlike start, it leaves the disconnect flag
     * unchanged.
     */
    public void startVoice(String pubUrl) {
        if (mLivePusher != null) {
            stopCameraAndPusher();
        }

        LiteavTelephonyGuard.disableTelephonyListener(mContext);
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        mLivePusher = new TXLivePusher(mContext);
        // Pure audio push is enabled on the config before setConfig applies it to the new pusher.
        mLivePushConfig.enablePureAudioPush(true);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setPushListener(new ITXLivePushListener() {

            @Override
            public void onPushEvent(int event, Bundle bundle) {
                Log.e("推流状态", "" + event);
                if (event == -1307) {
                    ToastLibUtils.show("网络状态异常，已停止直播推流");
                    isPusherNetDisconnect = true;
                    mLivePusher.stopPusher();

                } else if (event == 1101) {
                    //网络不好
                    ToastLibUtils.show("当前网络状态不佳，请检查网络");
                } else if (event == 1102) {
                    ToastLibUtils.show("当前网络状态不佳，尝试重新连接");
                } else if (event == 1002 && beginListener != null) {
                    beginListener.onBegin();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                Log.e("AAAAA状态：", "" + bundle.toString());
                String netSpeed = bundle.getInt("VIDEO_BITRATE") + "Kbps";
                Log.d(TAG, "实时码率：" + netSpeed);
                if (pushListener != null) {
                    pushListener.onNetStatus(netSpeed);
                }
                // Voice listeners receive the raw AUDIO_BITRATE int, alongside the formatted video
                // bitrate sent to the push listener.
                if (liveVoiceListener != null) {
                    liveVoiceListener.onVoiceStatus(bundle.getInt("AUDIO_BITRATE"));
                }
            }
        });
        // trim drops surrounding whitespace from the URL; a null pubUrl throws here.
        mLivePusher.startPusher((pubUrl.trim()));
    }

    /**
     * Pushes on the pusher created by startCameraPreview, so that method must run first. A result
     * of -5 is treated as the license check failure the log names and rethrown as a
     * RuntimeException; any other result, including other negative codes, is only logged and
     * clears the disconnect flag.
     */
    public void start(String pubUrl) {
        Log.d("LivingCameraView", "startPusher");
        int result = mLivePusher.startPusher(pubUrl);
        if (result == -5) {
            Log.i(TAG, "startRTMPPush: license 校验失败");
            throw new RuntimeException("startRTMPPush: license 校验失败");
        } else {
            Log.i(TAG, "startRTMPPush: ret:" + result);
            isPusherNetDisconnect = false;
        }
    }


    /**
     * Clips the cloud view to a rounded rectangle on each outline query, converting radius from dp
     * to px; below Lollipop nothing is applied.
     */
    public void setRoundRect(int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPusherView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(),
                            view.getHeight(), LiveDensityUtil.dp2px(mContext, radius));
                    view.setClipToOutline(true);
                }
            });
        }
    }


    public boolean isPusherNetDisconnect() {
        return isPusherNetDisconnect;
    }

    /***
     * 停止推流
     */
    public void stopCameraAndPusher() {
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            //关闭cameraPreview界面上的绘制UI
            mLivePusher.stopCameraPreview(true);
            mLivePusher = null;
        }
    }

    /**
     * Receives the formatted video bitrate string on every net status update.
     */
    public interface ILivePushListener {
        void onNetStatus(String netSpeed);
    }

    /**
     * Receives the raw audio bitrate, only during sessions started by startVoice.
     */
    public interface ILiveVoiceListener {
        void onVoiceStatus(int netSpeed);
    }

    /**
     * Called from the push event handler when event 1002 arrives.
     */
    public interface ILivePushBeginListener {
        void onBegin();
    }
}
