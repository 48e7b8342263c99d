/*
 * Shows a live stream in a small draggable overlay window. initLive wraps the inflated layout in a
 * FrameLayout, starts a TXLivePlayer on the FLV form of the pull address and adds the layout to
 * the WindowManager. A tap opens LiveActivity for the stored live number, a drag moves the window,
 * and the close icon calls remove. The window manager, layout, player and isInit are static, so
 * remove works without an instance and only one overlay is tracked at a time. Construct,
 * optionally call setSorce, then call initLive.
 */
package com.telrilor.live.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Method;

public class LiveFloatingWindowUtils {
    public Context context;

    /**
     * Static so that remove can reach the window created by whichever instance last ran initLive.
     */
    private static WindowManager windowManager;

    /**
     * Public and static; remove and the close icon only pause it.
     */
    public static TXLivePlayer mLivePlayer;
    private static FrameLayout toucherLayout;

    private WindowManager.LayoutParams params;

    public String pullAddress;
    public String liveNum;

    /**
     * Copy of liveNum from the latest initLive, readable without an instance.
     */
    public static String liveNumber;

    private int totalTime = 1000;

    // 为 true 时需要将悬浮窗添加到窗口，否则只更新布局
    public static boolean isInit = true;

    // 单击的次数
    private int count = 0;
    // 第一次单击的时间
    private long firstClick = 0;
    // 第二次单击的时间
    private long secondClick = 0;
    // 按下时的横坐标，用于判断是否为单击
    private float start_X = 0;
    // 按下时的纵坐标，用于判断是否为单击
    private float start_Y = 0;


    // 上一次移动的横坐标，拖动悬浮窗使用
    private float lastX = 0;
    // 上一次移动的纵坐标，拖动悬浮窗使用
    private float lastY = 0;

    // 是否发生了移动
    private boolean isMove = false;
    /**
     * Tap tolerance of 2dp in pixels, set in initLive; a release farther than this from the press
     * on either axis counts as a drag.
     */
    private int offset;

    private View floatView;
    private ImageView imageViewClose;

    public LiveFloatingWindowUtils(Context context, String pullAddress, String liveNum) {
        this.context = context;
        this.pullAddress = pullAddress;
        this.liveNum = liveNum;
    }

    /**
     * Only updates the fields; the new values take effect at the next initLive.
     */
    public void setSorce(String pullAddress, String liveNum) {
        this.pullAddress = pullAddress;
        this.liveNum = liveNum;
    }

    /**
     * Stays -1 when the status bar height resource cannot be found.
     */
    private int statusBarHeight = -1;

    public void initLive() {
        // Without Bluetooth connect permission on Android 12+, returns before any window, player
        // or isInit change.
        if (!LiveBluetoothPermissionHelper.hasBluetoothConnectPermission(context)) {
            return;
        }
        try {
            liveNumber = liveNum;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            //设置window type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            //设置图片格式，效果为背景透明
            params.format = PixelFormat.RGBA_8888;
            //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //调整悬浮窗显示的停靠位置为左侧置顶
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // 以屏幕左上角为原点，设置 x、y 初始值
            // 获取状态栏高度
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            offset = LiveDensityUtil.dp2px(context,2);
            // Places the 92dp-wide window near the bottom right. With 100dp as 300px and 92dp as
            // 276px on a 1080px-wide screen, x is 780 and the window ends 24px before the right
            // edge.
            params.x = getScreenWidth(context) - LiveDensityUtil.dp2px(context, 100);
            params.y = getScreenHeight(context) - LiveDensityUtil.dp2px(context, 300);
            params.width = LiveDensityUtil.dp2px(context,92);
            params.height = LiveDensityUtil.dp2px(context,168);

            remove(context);
            toucherLayout = new FrameLayout(context);
            floatView = LayoutInflater.from(context).inflate(R.layout.live_floating_window_layout, null);
            toucherLayout.addView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViewClose = floatView.findViewById(R.id.close_image);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LiveDensityUtil.dp2px(context,16), LiveDensityUtil.dp2px(context,16));
            layoutParams.gravity = Gravity.RIGHT |Gravity.TOP;
            layoutParams.rightMargin = LiveDensityUtil.dp2px(context,3);
            layoutParams.topMargin = LiveDensityUtil.dp2px(context,3);

            TXCloudVideoView video = floatView.findViewById(R.id.video);
            // Runs before the player is created so that the SDK's listener field is prepared
            // first.
            LiteavTelephonyGuard.disableTelephonyListener(context);
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
            }
            mLivePlayer = new TXLivePlayer(context);
            mLivePlayer.setPlayerView(video);
            mLivePlayer.startPlay(LiveUrlUtils.rtmpToFlv(pullAddress), TXLivePlayer.PLAY_TYPE_LIVE_FLV);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clips the video view to a rectangle with rounded corners of 10dp.
                video.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), LiveDensityUtil.dp2px(context,10));
                        view.setClipToOutline(true);
                    }
                });
            }
            // isInit is true on the first call and after remove, so the layout is added then;
            // otherwise only the window's layout params are replaced.
            if (isInit) {
                windowManager.addView(toucherLayout, params);
            } else {
                windowManager.updateViewLayout(toucherLayout, params);
            }
            isInit = false;
            //获取浮动窗口视图的测量宽高
            toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            toucherLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 手指按在悬浮窗上，然后移动，不被认为是单击事件
                            isMove = false;
                            // 触摸屏幕时刻相对于左上角的横坐标
                            lastX = event.getRawX();
                            // 触摸屏幕时刻相对于左上角的纵坐标
                            lastY = event.getRawY();
                            // 记录按下位置，抬起时判断是否为单击
                            start_X = event.getRawX();
                            start_Y = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // 抬起时判断是否为单击
                            float end_X = event.getRawX();
                            float end_Y = event.getRawY();
                            // Movement under offset on both axes counts as a tap; for example,
                            // with offset 6 a release 4px right and 5px down opens the live room.
                            if ((Math.abs(end_X-start_X) < offset) && (Math.abs(end_Y-start_Y) < offset)) {
                                isMove = false;//解决悬浮窗单击要移动问题
                                // On Xiaomi devices the activity starts only when
                                // canBackgroundStart reports the op as allowed; otherwise a toast
                                // asks the user to grant it.
                                if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                                    if (!canBackgroundStart(context)){//判断小米是否开启后台弹出权限 开启跳转直播间 否则 ToastUtils 请首先开启后台弹出权限
                                        ToastLibUtils.show("请在示例商城应用详情中设置后台弹出权限");
                                    }else{
                                        Intent intent = new Intent(context, LiveActivity.class);
                                        // The live number travels under the LIVE_PIC key.
                                        intent.putExtra(LiveConstants.LIVE_PIC, liveNum);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, LiveActivity.class);
                                    intent.putExtra(LiveConstants.LIVE_PIC, liveNum);
                                    context.startActivity(intent);
                                }
                            } else {
                                isMove = true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            try {
                                isMove = true;
                                float mRawX = event.getRawX();
                                float mRawY = event.getRawY();
                                // 计算手指移动了多少
                                float x = mRawX - lastX;
                                float y = mRawY - lastY;
                                // 移动悬浮窗
                                params.x += (int) x;
                                params.y += (int) y;
                                if (toucherLayout != null) {
                                    // 更新悬浮窗控件布局
                                    windowManager.updateViewLayout(toucherLayout, params);
                                }
                                // 记录当前手指位置在屏幕上的横坐标值
                                lastX = mRawX;
                                // 记录当前手指位置在屏幕上的纵坐标值
                                lastY = mRawY;
                            } catch (Exception e) {
                            }
                            break;
                    }

                    // Returns true after a drag or a non-tap release, which consumes the event; a
                    // press or a tap returns false.
                    return isMove;
                }
            });

            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the overlay first and then pauses the player; remove already pauses
                    // it when the window was showing.
                    remove(context);
                    if (mLivePlayer != null) {
                        mLivePlayer.pause();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private int getScreenWidth(Context context) {
        return RunningEnv.getWindowWidth(context);
    }

    private int getScreenHeight(Context context) {
        return RunningEnv.getWindowHeight(context);
    }

    /**
     * Acts only when initLive has added a window (isInit false): it pauses playback, removes the
     * layout and resets isInit so the next initLive adds a fresh window. Errors during removal are
     * swallowed.
     */
    public static void remove(Context context) {
        if (windowManager != null && toucherLayout != null) {
            try {
                if (!isInit) {
                    if (mLivePlayer != null) {
                        mLivePlayer.pause();
                    }
                    windowManager.removeView(toucherLayout);
                    isInit = true;
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * Calls AppOpsManager.checkOpNoThrow through reflection with op code 10021, this process's uid
     * and the package name. Returns true only for MODE_ALLOWED, and false when the method is
     * missing or the call fails.
     */
    private boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Integer op = 10021;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer result = (Integer) method.invoke(ops, op, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
