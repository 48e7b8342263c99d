/*
 * Keeps a small draggable overlay window on screen for an ongoing NIM audio or video call.
 * onCreate moves the service to the foreground on Android 8+, adds the inflated layout to the
 * WindowManager and looks up its views, then 200 ms later attaches the remote video renderer;
 * account and state come from the bind or start intent. Touches drag the window through onTouch,
 * and taps reopen AVChatActivity. AvChatEvent posts on EventBus switch the audio bubble between
 * waiting, talking and hung-up, or turn a video call into audio. onDestroy removes the window,
 * unregisters from EventBus and detaches the renderer.
 */
package com.netease.nim.imlib.avchat.videoservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.utils.DensityUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.avchat.activity.AVChatActivity;
import com.netease.nim.imlib.util.StatusBarUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：视频聊天的悬浮窗服务类<br>
 */
public class FloatVideoWindowService extends Service implements View.OnTouchListener
{

    /**
     * Overlay layout, assigned in initWindow; onTouch moves its x and y, and onTouch and onEvent
     * read x to choose the edge background for the audio bubble.
     */
    private WindowManager.LayoutParams wmParams;

    private LayoutInflater inflater;

    private WindowManager mWindowManager;

    /**
     * Created along with the service instance, which Android builds on the main thread, so
     * runnables posted here run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    private View mFloatingLayout;

    /**
     * Last raw screen position of the finger; it is reset on every MOVE so each move applies only
     * the delta since the previous event.
     */
    private int mTouchStartX;

    private int mTouchStartY;

    private int mTouchCurrentX;

    private int mTouchCurrentY;

    private boolean clickflag;

    private QMUILinearLayout smallSizePreviewLayout;

    private AVChatSurfaceViewRenderer smallRender;
    private RelativeLayout mAudioLayout;
    /**
     * Value onTouch returns; it turns true only on an UP after the finger moved, which consumes
     * the gesture so the click listener does not open the call screen.
     */
    private boolean isMove;
    /**
     * Raw screen finger position at UP, compared with mStartX and mStartY to tell a drag from a
     * tap.
     */
    private int mStopX;
    private int mStopY;
    private int mStartY;
    /**
     * 通话类型：2 为视频，其他为音频
     */
    private int state;
    private String account;
    private int mStartX;
    private ImageView mAudioImagIcon;
    private TextView mAudioTvTip;
    private RelativeLayout mAudioLayoutRudio;
    private Chronometer mAudioTime;
    /**
     * Screen width in px and the audio bubble width (80 dp converted to px); x + mAudioWidth >
     * mScreenWidth marks the bubble as pushed past the right edge.
     */
    private int mScreenWidth;
    private int mAudioWidth;


    /**
     * Reads the peer account and call type from the bind intent, then returns the binder; a
     * missing state extra becomes -1, which counts as audio.
     */
    public IBinder onBind(Intent intent) {
        account=intent.getStringExtra("account");
        state=intent.getIntExtra("state",-1);
        return new MyBinder();
    }

    private final static int SDKVERSION = Build.VERSION.SDK_INT;

    /**
     * Drags the overlay by raw screen coordinates and, for audio calls, switches the bubble
     * background between free-floating and edge-docked looks.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("onTouch","down");
                isMove = false;
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                // On press an audio bubble takes the free-floating background; on release the edge
                // background is put back only if the window ends at an edge.
                if(state!=2){
                    mAudioLayout.setBackgroundColor(0);
                    mAudioLayoutRudio.setBackgroundResource(R.drawable.nim_audio_chat_bg_one);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();

                // Moves by the delta since the last event: start raw x 500, finger at 530, so
                // wmParams.x grows by 30 and 530 becomes the new start.
                wmParams.x += mTouchCurrentX - mTouchStartX;
                wmParams.y += mTouchCurrentY - mTouchStartY;
                mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                break;
            case MotionEvent.ACTION_UP:
                mStopX = (int) event.getRawX();
                mStopY = (int) event.getRawY();
                // Right edge test, e.g. screen 1080 px, bubble 240 px, x 900: 1140 > 1080 selects
                // the right-edge drawable; x <= 0 selects the left-edge one.
                int total = wmParams.x + mAudioWidth;
                // A distance beyond the system touch slop counts as a drag; on a tap isMove stays
                // false so the view's own click handling still runs.
                int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                if (Math.abs(mStartX - mStopX) > touchSlop ||
                        Math.abs(mStartY - mStopY) > touchSlop) {
                    isMove = true;
                }
                if(state!=2){
                    if (total > mScreenWidth) {
                        mAudioLayout.setBackgroundResource(R.drawable.nim_audio_chat_bg_thr);
                        mAudioLayoutRudio.setBackgroundColor(0);
                    } else if (wmParams.x <= 0) {
                        mAudioLayout.setBackgroundResource(R.drawable.nim_audio_chat_bg_two);
                        mAudioLayoutRudio.setBackgroundColor(0);
                    }
                }
                break;
        }
        // DOWN and MOVE return false so the view keeps getting the gesture; a true on UP consumes
        // it and no click fires.
        return isMove;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy; onEvent is delivered only while registered.
        EventBus.getDefault().register(this);
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(getApplicationContext());
        mAudioWidth = StatusBarUtil.dip2px(this, 80);
        // On Android 8 and later the service runs in the foreground with a notification on its own
        // channel, so the system keeps it alive while the app is in the background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // 通道id、通道名、重要性级别
            NotificationChannel notificationChannel = new NotificationChannel("access_log_channel", "channel_1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            // 定义Notification
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setChannelId("access_log_channel")
                    .setSmallIcon(R.mipmap.lib_ic_launcher_round)
                    .setContentTitle("示例应用")
                    .build();
            int id = 1;
            startForeground(id, notification);
        }
        initWindow();
        initView();
        // initSurface reads account and state, which are set in onBind and onStartCommand after
        // onCreate returns, so renderer setup is posted 200 ms later on the main handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSurface();
            }
        },200);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent replaces the account used by later renderer setup and by onDestroy; state
        // is only taken in onBind.
        if (intent != null) {
            account=intent.getStringExtra("account");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch keeps a failed removal from stopping the EventBus unregister and renderer
        // detach below.
        try {
            if (mFloatingLayout != null && mWindowManager != null) {
                if (mWindowManager instanceof WindowManager) {
                    mWindowManager.removeView(mFloatingLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        // A null renderer unbinds the remote video of account from this window.
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
    }

    @Subscribe
    public void onEvent(AvChatEvent msg) {
        // Code 1 marks the call hung up: hang-up icon, red tip text, timer hidden and stopped.
        if(msg!=null&&"1".equals(msg.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_chat_hangup);
            mAudioTvTip.setVisibility(View.VISIBLE);
            mAudioTvTip.setText("已挂断");
            mAudioTvTip.setTextColor(getResources().getColor(R.color.t_av_chat_FFFE2042));
            mAudioTime.setVisibility(View.GONE);
            mAudioTime.stop();
        }else if(msg!=null&&"0".equals(msg.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_small_chat);
            mAudioTvTip.setVisibility(View.GONE);
            mAudioTime.setVisibility(View.VISIBLE);
            mAudioTime.setBase(msg.getAvChatTime());
            mAudioTime.start();
        }else if(msg!=null&&"2".equals(msg.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_small_chat);
            mAudioTvTip.setVisibility(View.VISIBLE);
            mAudioTvTip.setText("等待接听");
            mAudioTvTip.setTextColor(getResources().getColor(R.color.t_av_chat_FF3AA90B));
            mAudioTime.setVisibility(View.GONE);
        }else if(msg!=null&&"4".equals(msg.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_small_chat);
            mAudioTvTip.setVisibility(View.GONE);
            mAudioTime.setVisibility(View.VISIBLE);
            mAudioTime.setBase(msg.getAvChatTime());
            mAudioTime.start();
            if (wmParams.x + mAudioWidth > mScreenWidth) {
                mAudioLayout.setBackgroundResource(R.drawable.nim_audio_chat_bg_thr);
                mAudioLayoutRudio.setBackgroundColor(0);
            } else if (wmParams.x <= 0) {
                mAudioLayout.setBackgroundResource(R.drawable.nim_audio_chat_bg_two);
                mAudioLayoutRudio.setBackgroundColor(0);
            }else{
                mAudioLayout.setBackgroundColor(0);
                mAudioLayoutRudio.setBackgroundResource(R.drawable.nim_audio_chat_bg_one);
            }
            // state must change before initSurface so addIntoSmallSizePreviewLayout takes the
            // audio branch, hides the video preview and shows the bubble.
            state=1;
            initSurface();
        }
    }




    /**
     * 函数功能：加载窗口
     */
    private void initWindow() {
        // Uses the application context so the overlay does not depend on any activity.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        wmParams = getLayoutParams();
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts at the right screen edge, 150 px from the top; with x equal to the screen width
        // the edge checks treat it as past the right edge.
        wmParams.x = mScreenWidth;
        wmParams.y = 150;
        inflater = LayoutInflater.from(getApplicationContext());
        // Inflated with no root; the WRAP_CONTENT size comes from wmParams when addView attaches
        // it.
        mFloatingLayout = inflater.inflate(R.layout.nim_alert_float_video_layout, null);
        // 添加mFloatingLayout
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * Builds the params and also stores them in wmParams; Android 8+ uses
     * TYPE_APPLICATION_OVERLAY, while both older branches use TYPE_PHONE.
     */
    private WindowManager.LayoutParams getLayoutParams() {
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//8.0新特性
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;//7.x
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // NOT_FOCUSABLE leaves key input with the app underneath; NOT_TOUCH_MODAL lets touches
        // outside the small window reach the windows behind it.
        wmParams.flags = flags;

        // 设置悬浮窗口长宽数据
        wmParams.format = PixelFormat.TRANSPARENT;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return wmParams;
    }

    /**
     * Gives bound clients the service object itself, which works only for callers in the same
     * process.
     */
    public class MyBinder extends Binder {

        /**
         * 获取当前Service的实例
         */
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    private void initView() {
        // Views come from the inflated overlay, so initWindow must run first.
        smallSizePreviewLayout = (QMUILinearLayout) mFloatingLayout.findViewById(R.id.small_size_preview);
        mAudioLayout = (RelativeLayout) mFloatingLayout.findViewById(R.id.audio_layout);
        mAudioLayoutRudio = (RelativeLayout) mFloatingLayout.findViewById(R.id.audio_layout_rudio);
        mAudioImagIcon = (ImageView) mFloatingLayout.findViewById(R.id.audio_iv_icon);
        mAudioTvTip = (TextView) mFloatingLayout.findViewById(R.id.audio_iv_text);
        mAudioTime = (Chronometer) mFloatingLayout.findViewById(R.id.avchat_audio_time);
        // Both the audio bubble and the video preview reopen the call screen;
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task to start an
        // activity in.
        mAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FloatVideoWindowService.this,AVChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FloatVideoWindowService.this,AVChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }

    /**
     * 功能：初始化视频通话窗口
     */
    private void initSurface() {
        // The renderer is created and registered with the SDK for account only once; later calls,
        // such as the one after code 4, reuse it and only move it between containers.
        if (smallRender == null) {
            smallRender = new AVChatSurfaceViewRenderer(getApplicationContext());
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRender);
    }
    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent, so the renderer is detached from any earlier container
        // before it is added again.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // Video mode shows the preview, hides the audio bubble and makes the preview draggable.
        if(state==2){
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);
            smallSizePreviewLayout.setOnTouchListener(this);
            // Rounds the preview corners to 6 dp and gives it a 4 dp shadow at 0.28 alpha.
            int radius = DensityUtils.dip2px(surfaceView.getContext(), 6);
            int shadowElevation = DensityUtils.dip2px(surfaceView.getContext(), 4);

            if (smallSizePreviewLayout != null) {
                smallSizePreviewLayout.setClipChildren(true);
                smallSizePreviewLayout.setRadiusAndShadow(radius, shadowElevation, 0.28f);
                smallSizePreviewLayout.setRadius(radius);
            }
            smallSizePreviewLayout.addView(surfaceView);
        }else{
            // In audio mode the renderer is left detached, so no remote video is shown and only
            // the bubble is draggable.
            smallSizePreviewLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setOnTouchListener(this);
        }
        // Places the renderer's surface above other regular SurfaceViews in this window while
        // keeping it behind the window's own content.
        surfaceView.setZOrderMediaOverlay(true);
    }


}
