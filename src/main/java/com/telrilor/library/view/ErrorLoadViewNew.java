/*
 * Shows a failed-load panel with an image, a message and two tappable action texts, and reports
 * taps on either action to one OnActionListener. initView runs in every constructor. It inflates
 * the layout into this frame, finds the four child views and gives each action text its own
 * GestureDetector through a touch listener. A detected single tap calls onAction with the TextView
 * that was tapped, so one listener can tell the two actions apart. The other public methods only
 * pass styling, text and visibility on to the child views that initView found.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.R;

public class ErrorLoadViewNew extends FrameLayout {
    private ImageView iv_failed;
    private TextView tv_failed;
    private TextView tv_refresh;
    private TextView tv_refresh_other;

    /**
     * This is read on every tap rather than captured, so setting or replacing it after
     * construction takes effect. While it is null, taps are still detected but nothing is called.
     */
    private OnActionListener onActionListener;
    /**
     * Field initializers run after the FrameLayout super constructor, so getContext() is already
     * set here. onDown returns false, so on a press the detector reports nothing handled and the
     * TextView's own touch handling gets the event.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // This fires when the finger lifts on a tap that did not become a scroll or long
            // press, and it reports tv_refresh.
            if (onActionListener != null) {
                onActionListener.onAction(tv_refresh);
            }
            // Returning true makes the touch listener report the up event as consumed, so the
            // TextView's own handling of that up event is skipped.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    //左
    private GestureDetector gestureDetectorLeft = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (onActionListener != null) {
                // Same tap path as the other detector, but it reports tv_refresh_other.
                onActionListener.onAction(tv_refresh_other);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    public ErrorLoadViewNew(Context context) {
        super(context);
        initView();
    }

    public ErrorLoadViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorLoadViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ErrorLoadViewNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private void initView() {
        // The frame is passed as root, so the layout is inflated straight into it; the lookups
        // below rely on the layout defining these four ids.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_view_failed_load_new, this);
        iv_failed = (ImageView) findViewById(R.id.iv_failed);
        tv_failed = (TextView) findViewById(R.id.tv_failed);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh_other = (TextView) findViewById(R.id.tv_refresh_other);
       // Clickable is needed because the detectors return false on the down event. The TextView's
       // own touch handling must then claim the gesture, or later events would not reach it,
       // including the up event that triggers onSingleTapUp.
       tv_refresh.setClickable(true);
        tv_refresh.setEnabled(true);
        tv_refresh_other.setClickable(true);
        tv_refresh_other.setEnabled(true);
        // Each action text sends its events to its own detector, so a tap on one never reaches the
        // other detector's callback.
        tv_refresh.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        tv_refresh_other.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetectorLeft.onTouchEvent(event);
            }
        });
    }


    public void setErrorImage(int errorImageRes) {
        iv_failed.setImageResource(errorImageRes);
    }

    public void setErrorText(int errorTextRes) {
        tv_failed.setText(errorTextRes);
    }

    public void setErrorText(String errorText) {
        tv_failed.setText(errorText);
    }

    public void setErrorTextColor(int errorTextColor) {
        tv_failed.setTextColor(errorTextColor);
    }

    /**
     * TextView.setTextSize(float) reads the number as scaled pixels (sp).
     */
    public void setErrorTextSize(int errorTextSize) {
        tv_failed.setTextSize(errorTextSize);
    }

    public void setActionText(int actionTextRes) {
        tv_refresh.setText(actionTextRes);
    }

    public void setActionText(String actionText) {
        tv_refresh.setText(actionText);
    }

    public void setActionColor(int actionTextColor) {
        tv_refresh.setTextColor(actionTextColor);
    }

    public void setActionSize(int actionTextSize) {
        tv_refresh.setTextSize(actionTextSize);
    }

    public void setActionBackground(int actionBackgroundRes) {
        tv_refresh.setBackgroundResource(actionBackgroundRes);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setActionVisibility(int visibility) {
        tv_refresh.setVisibility(visibility);
    }

    public void setOtherActionText(int actionTextRes) {
        tv_refresh_other.setText(actionTextRes);
    }

    public void setOtherActionText(String actionText) {
        tv_refresh_other.setText(actionText);
    }

    public void setOtherActionColor(int actionTextColor) {
        tv_refresh_other.setTextColor(actionTextColor);
    }

    public void setOtherActionSize(int actionTextSize) {
        tv_refresh_other.setTextSize(actionTextSize);
    }

    public void setOtherActionBackground(int actionBackgroundRes) {
        tv_refresh_other.setBackgroundResource(actionBackgroundRes);
    }

    public void setOtherActionVisibility(int visibility) {
        tv_refresh_other.setVisibility(visibility);
    }
    /**
     * Returns the same instance that is passed to onAction, so a listener can compare with == to
     * see which action fired.
     */
    public TextView getTvRefresh() {
        return tv_refresh;
    }
    public TextView getTvRefreshOther() {
        return tv_refresh_other;
    }


    /**
     * The view argument is tv_refresh or tv_refresh_other, whichever was tapped.
     */
    public interface OnActionListener {
        void onAction(View view);
    }
}
