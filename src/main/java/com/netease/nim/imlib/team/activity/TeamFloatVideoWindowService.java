/*
 * Runs a draggable floating window for an ongoing team call, drawn over other apps through
 * `WindowManager`. `onCreate` registers for EventBus, fixes `state` to audio, measures the screen
 * width and the 80dp panel width, and adds the inflated overlay at the right edge. It then binds
 * the controls and, 200 ms later, creates a renderer and shows either the video preview or the
 * audio panel depending on `state`. Touches drag the window, and in audio mode swap the panel
 * backgrounds according to the edge it rests on. `TeamAvChatEvent` posts update the status text
 * and call timer, taps reopen `TeamAVChatActivity`, and `onDestroy` removes the overlay,
 * unregisters and detaches the remote renderer.
 */
package com.netease.nim.imlib.team.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.avchat.videoservice.TeamAvChatEvent;
import com.netease.nim.imlib.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.imlib.util.StatusBarUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamFloatVideoWindowService extends Service implements View.OnTouchListener {

	/**
	 * 当前音视频聊天状态
	 */
	private int state;

	/**
	 * 音视频聊天的对方Account
	 */
	private String account;

	private static final int SDKVERSION = android.os.Build.VERSION.SDK_INT;
	/** 小窗口大小显示容器 */
	private LinearLayout smallSizePreviewLayout;
	/** 全屏界面语音通话时背景 */
	private RelativeLayout mAudioLayout;
	/**
	 * Inner panel whose background alternates with `mAudioLayout`'s: it is set on touch-down and
	 * cleared when the window is dropped at either edge.
	 */
	private RelativeLayout mAudioLayoutRudio;
	/** 全屏界面语音通话时icon图标 */
	private ImageView mAudioImagIcon;
	/** 全屏界面语音通话时状态显示 */
	private TextView mAudioTvTip;
	private Chronometer mAudioTime;
	/** 小窗口显示 */
	private AVChatSurfaceViewRenderer smallRender;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private LayoutInflater inflater;
	private View mFloatingLayout;
	/**
	 * Screen position of the touch-down, compared with the release position to decide
	 * whether the gesture was a drag.
	 */
	private int mStartX;
	private int mStartY;
	private int mStopX;
	private int mStopY;
	/**
	 * Raw screen coordinates of the last processed event, advanced on every move so each move
	 * applies only the new delta.
	 */
	private int mTouchStartX;
	private int mTouchStartY;
	private int mTouchCurrentX;
	private int mTouchCurrentY;
	/**
	 * Returned from `onTouch`; true on release consumes the up event, so a drag does not also fire
	 * the click listener. It keeps the last gesture's value until the next touch-down resets it.
	 */
	private boolean isMove;
	private boolean clickflag;
	private Handler mHandler = new Handler();
	/**
	 * Screen width and panel width together decide whether a dropped audio panel sticks out past
	 * the right edge.
	 */
	private int mScreenWidth;
	private int mAudioWidth;

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new `MyBinder`, whose `getService` hands the caller this service
		// instance.
		return new MyBinder();
	}

	public class MyBinder extends Binder {
		public TeamFloatVideoWindowService getService(){
			return TeamFloatVideoWindowService.this;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("onTouch", "down");
			isMove = false;
			mTouchStartX = (int) event.getRawX();
			mTouchStartY = (int) event.getRawY();
			mStartX = (int) event.getRawX();
			mStartY = (int) event.getRawY();
			// On touch-down in audio mode, the outer background is cleared and the inner one is
			// drawn, whichever edge style was showing.
			if(state != AVChatType.VIDEO.getValue()){
				mAudioLayout
						.setBackgroundColor(Color.TRANSPARENT);
				mAudioLayoutRudio
						.setBackgroundResource(R.drawable.nim_audio_chat_bg_one);
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i("onTouch", "up");
			mStopX = (int) event.getRawX();
			mStopY = (int) event.getRawY();
			// A screen distance beyond the system touch slop between down and up counts as a move.
			int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
			if (Math.abs(mStartX - mStopX) > touchSlop || Math.abs(mStartY - mStopY) > touchSlop) {
				isMove = true;
			}
			// Right edge of the panel. For example, with a 1080 px screen, a 240 px panel and x =
			// 900, the sum is 1140 > 1080 and the right-edge background is used. At x ≤ 0 the
			// left-edge one is used, and in between the touch-down backgrounds remain.
			int tempWidth = wmParams.x + mAudioWidth;
			if(state != AVChatType.VIDEO.getValue()){
				if(tempWidth > mScreenWidth){
					mAudioLayout
							.setBackgroundResource(R.drawable.nim_audio_chat_bg_thr);
					mAudioLayoutRudio
							.setBackgroundColor(Color.TRANSPARENT);
				}else if(wmParams.x <= 0){
					mAudioLayout
							.setBackgroundResource(R.drawable.nim_audio_chat_bg_two);
					mAudioLayoutRudio
							.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("onTouch", "move");
			mTouchCurrentX = (int) event.getRawX();
			mTouchCurrentY = (int) event.getRawY();
			// Moves the window by the finger's travel since the last event. For example, a raw x
			// going from 500 to 520 adds 20 to `wmParams.x`.
			wmParams.x += mTouchCurrentX - mTouchStartX;
			wmParams.y += mTouchCurrentY - mTouchStartY;
			mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
			mTouchStartX = mTouchCurrentX;
			mTouchStartY = mTouchCurrentY;
			break;
		}
		return isMove;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// 注解式回调
		EventBus.getDefault().register(this);
		// The state is fixed to audio here, so `addIntoSmallSizePreviewLayout` shows the audio
		// panel rather than the video preview.
		state = AVChatType.AUDIO.getValue();
		mScreenWidth = QMUIDisplayHelper.getScreenWidth(getApplicationContext());
		// Converts 80 dp to pixels for the edge check in `onTouch`.
		mAudioWidth = StatusBarUtil.dip2px(this, 80);
		initWindow();
		initFloating();
		// The renderer is attached 200 ms after the overlay has been added to the window manager.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initSurface();
			}
		}, 200);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The view is removed only while attached; any exception from the window manager is
		// printed, so teardown continues.
		try {
			if (mFloatingLayout != null) {
				if (mFloatingLayout.getParent() != null) {
					if (mWindowManager != null && mWindowManager instanceof WindowManager) {
						mWindowManager.removeView(mFloatingLayout);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// 反注册
		EventBus.getDefault().unregister(this);
		// Passing a null renderer detaches video rendering for `account` from this window.
		AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
	}

	/**
	 * 窗口的初始化对窗口参数做调整
	 */
	private void initWindow() {
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wmParams = getLayoutParams();
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The window starts with its x at the full screen width and 220 px from the top. The first
		// drop of an audio panel therefore sees `tempWidth` beyond the screen width and picks the
		// right-edge background.
		wmParams.x = mScreenWidth;
		wmParams.y = 220;
		inflater = LayoutInflater.from(getApplicationContext());
		mFloatingLayout = inflater.inflate(R.layout.nim_alert_float_video_layout, null);
		mWindowManager.addView(mFloatingLayout, wmParams);
	}

	/**
	 * 修改音视频通话界面的状态的广播对用户发送的事件做出对应的反应
	 */
	@Subscribe
	public void onEvent(TeamAvChatEvent event) {
        // "1" shows the hang-up icon with red "已挂断" and stops and hides the timer. "0" starts the
        // timer from the event's base time. "2" shows green "等待接听" without the timer. A null event
        // or any other value leaves the window unchanged.
        if(event != null && "1".equals(event.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_chat_hangup);
            mAudioTvTip.setVisibility(View.VISIBLE);
            mAudioTvTip.setText("已挂断");
            mAudioTvTip.setTextColor(getResources().getColor(R.color.t_av_chat_FFFE2042));
            mAudioTime.setVisibility(View.GONE);
            mAudioTime.stop();
        }else if(event != null && "0".equals(event.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_small_chat);
            mAudioTvTip.setVisibility(View.GONE);
            mAudioTime.setVisibility(View.VISIBLE);
            mAudioTime.setBase(event.getAvChatTime());
            mAudioTime.start();
        }else if(event != null && "2".equals(event.getAvChatType())){
            mAudioImagIcon.setImageResource(R.drawable.nim_small_chat);
            mAudioTvTip.setVisibility(View.VISIBLE);
            mAudioTvTip.setText("等待接听");
            mAudioTvTip.setTextColor(getResources().getColor(R.color.t_av_chat_FF3AA90B));
            mAudioTime.setVisibility(View.GONE);
        }
	}

	/*
	 * 进行LayoutParams各种参数的配置
	 * 
	 * @return
	 */
	private WindowManager.LayoutParams getLayoutParams() {
		wmParams = new WindowManager.LayoutParams();
		// From API 26 an overlay must use `TYPE_APPLICATION_OVERLAY`; older versions use
		// `TYPE_PHONE`.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		// The overlay never takes focus and lets touches outside it reach the app underneath,
		// while still being laid out in full-screen coordinates.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不抢占焦点
		| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // 不拦截事件，让事件可以传递到界面
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		wmParams.format = PixelFormat.TRANSLUCENT;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return wmParams;
	}
	/**
	 * 小窗口控件的初始化
	 */
	private void initFloating() {
		smallSizePreviewLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.small_size_preview);
		mAudioLayout =  (RelativeLayout) mFloatingLayout.findViewById(R.id.audio_layout);
		mAudioLayoutRudio =  (RelativeLayout) mFloatingLayout.findViewById(R.id.audio_layout_rudio);
		mAudioImagIcon =  (ImageView) mFloatingLayout.findViewById(R.id.audio_iv_icon);
		mAudioTvTip =  (TextView) mFloatingLayout.findViewById(R.id.audio_iv_text);
		mAudioTime = mFloatingLayout.findViewById(R.id.avchat_audio_time);
		// Both the audio panel and the video preview reopen the call activity;
		// `FLAG_ACTIVITY_NEW_TASK` is needed because it is started from a service.
		mAudioLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamFloatVideoWindowService.this, TeamAVChatActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamFloatVideoWindowService.this, TeamAVChatActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	/*******************************************************************
	 * 初始化窗口部分
	 *******************************************************************/
	private void initSurface() {
		// The renderer is created once and reused if this runs again.
		if (smallRender == null) {
			smallRender = new AVChatSurfaceViewRenderer(getApplicationContext());
		}
		addIntoSmallSizePreviewLayout(smallRender);
	}
	/**
	 * 添加显示自己或者对方的界面到小窗口中
	 *
	 * @param surfaceView
	 */
	private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
		// A view can have only one parent, so the surface is detached from any previous container
		// before it is added.
		if (surfaceView.getParent() != null) {
			((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
		}
		// `findViewById` returns the view itself when the id matches, so `parent` is
		// `smallSizePreviewLayout`.
		ViewGroup parent = (ViewGroup) smallSizePreviewLayout.findViewById(R.id.small_size_preview);
		//视频通话时用
        if (state == AVChatType.VIDEO.getValue()) {
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setVisibility(View.GONE);
            // The drag listener is attached only to whichever container is visible for the current
            // mode, and the surface is added only in video mode.
            smallSizePreviewLayout.setOnTouchListener(this);
            parent.addView(surfaceView);
        }else{
            //语音通话时用
            smallSizePreviewLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mAudioLayout.setOnTouchListener(this);
        }
        // Puts this surface above other media surfaces in the window, so the preview is not hidden
        // behind another video surface.
        surfaceView.setZOrderMediaOverlay(true);
	}
}
