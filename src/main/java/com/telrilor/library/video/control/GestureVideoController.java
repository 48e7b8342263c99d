/*
 * A controller that takes gestures: a single tap shows or hides the controls, a double tap
 * pauses or resumes, and (while mIsGestureEnabled) a horizontal swipe seeks and a vertical swipe
 * changes the brightness (left half) or the volume (right half), shown in the centre box. The
 * seek target gathered while swiping (mPosition, mNeedSeek) is applied when the finger lifts.
 */
package com.telrilor.library.video.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.telrilor.library.video.helper.PlayerUtils;
import com.telrilor.library.video.view.CenterView;

public abstract class GestureVideoController extends BaseVideoController {

    protected GestureDetector mGestureDetector;
    protected boolean mIsGestureEnabled = true;
    protected CenterView mCenterView;
    protected AudioManager mAudioManager;
    protected int mPosition;
    protected boolean mNeedSeek;
    protected int mStreamVolume;
    protected float mBrightness;
    private boolean mFirstTouch;
    private boolean mChangePosition;
    private boolean mChangeBrightness;
    private boolean mChangeVolume;

    public GestureVideoController(Context context) {
        super(context);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mCenterView = new CenterView(getContext());
        mCenterView.setVisibility(GONE);
        addView(mCenterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mFirstTouch = true;
                mStreamVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Activity activity = PlayerUtils.scanForActivity(getContext());
                mBrightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mMediaPlayer == null || mMediaPlayer.isLocked()) {
                    return false;
                }
                doPauseResume();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mIsGestureEnabled || e1 == null || mMediaPlayer == null || mMediaPlayer.isLocked()) {
                    return false;
                }
                float deltaX = e1.getX() - e2.getX();
                float deltaY = e1.getY() - e2.getY();
                if (mFirstTouch) {
                    mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
                    if (!mChangePosition) {
                        if (e2.getX() > getMeasuredWidth() / 2f) {
                            mChangeVolume = true;
                        } else {
                            mChangeBrightness = true;
                        }
                    }
                    mFirstTouch = false;
                }
                if (mChangePosition) {
                    slideToChangePosition(deltaX);
                } else if (mChangeBrightness) {
                    slideToChangeBrightness(deltaY);
                } else if (mChangeVolume) {
                    slideToChangeVolume(deltaY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean detected = mGestureDetector != null && mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mCenterView.setVisibility(GONE);
            if (mNeedSeek && mMediaPlayer != null) {
                mMediaPlayer.seekTo(mPosition);
                mNeedSeek = false;
            }
            mChangePosition = false;
            mChangeBrightness = false;
            mChangeVolume = false;
        }
        boolean handled = super.onTouchEvent(event);
        return detected || handled;
    }

    /**
     * deltaX is how far (px) the finger moved left since it went down; a swipe across the whole
     * width moves the position by the video's length.
     */
    public void slideToChangePosition(float deltaX) {
        if (mMediaPlayer == null) {
            return;
        }
        int width = getMeasuredWidth();
        int duration = (int) mMediaPlayer.getDuration();
        if (width <= 0 || duration <= 0) {
            return;
        }
        mCenterView.setVisibility(VISIBLE);
        mCenterView.setProVisibility(GONE);
        int position = (int) (-deltaX / width * duration + mMediaPlayer.getCurrentPosition());
        position = Math.max(0, Math.min(duration, position));
        mCenterView.setTextView(PlayerUtils.stringForTime(position) + "/" + PlayerUtils.stringForTime(duration));
        mPosition = position;
        mNeedSeek = true;
    }

    /**
     * deltaY is how far (px) the finger moved up; the whole height changes it from 0 to full.
     */
    protected void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        int height = getMeasuredHeight();
        if (activity == null || height <= 0) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (mBrightness < 0) {
            mBrightness = 0.5f;
        }
        float brightness = Math.max(0.01f, Math.min(1f, deltaY * 2 / height + mBrightness));
        attributes.screenBrightness = brightness;
        activity.getWindow().setAttributes(attributes);
        mCenterView.setVisibility(VISIBLE);
        mCenterView.setProVisibility(VISIBLE);
        mCenterView.setTextView((int) (brightness * 100) + "%");
        mCenterView.setProPercent((int) (brightness * 100));
    }

    /**
     * deltaY is how far (px) the finger moved up; the whole height changes it from 0 to full.
     */
    protected void slideToChangeVolume(float deltaY) {
        int height = getMeasuredHeight();
        if (mAudioManager == null || height <= 0) {
            return;
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = Math.max(0, Math.min(max, deltaY * 2 / height * max + mStreamVolume));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        int percent = max == 0 ? 0 : (int) (volume / max * 100);
        mCenterView.setVisibility(VISIBLE);
        mCenterView.setProVisibility(VISIBLE);
        mCenterView.setTextView(percent + "%");
        mCenterView.setProPercent(percent);
    }
}
