/*
 * Shows an error or empty state: an image, a message and up to two action texts inflated from a
 * layout. Each action text forwards its touches to its own GestureDetector. A single tap calls the
 * OnActionListener and then the OnActionByTypeListener, passing the tapped view and the current
 * type. The other methods restyle the inner views or adjust the layout after measurement. The
 * listeners and type are read only when a tap happens, so they can be set at any time.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;

/**
 * 错误页面
 */

public class ErrorLoadView extends FrameLayout {

    private ImageView iv_failed;
    private TextView tv_failed;
    private TextView tv_refresh;
    private TextView tv_refresh_other;
    private OnActionListener onActionListener;

    private LinearLayout ll_content;
    private RelativeLayout empty_root;

    private OnActionByTypeListener onActionByTypeListener;

    /**
     * Passed unchanged to OnActionByTypeListener; stays -1 until setType is called.
     */
    private int type = -1;

    public ErrorLoadView(Context context) {
        super(context);
        initView();
    }

    public ErrorLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ErrorLoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.onActionListener = actionListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lib_view_failed_load, this);
        empty_root = findViewById(R.id.empty_root);
        iv_failed = (ImageView) findViewById(R.id.iv_failed);
        tv_failed = (TextView) findViewById(R.id.tv_failed);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh_other = (TextView) findViewById(R.id.tv_refresh_other);
        // Being clickable lets the text view take the down event itself when the detector's onDown
        // returns false. The rest of the gesture, including the up that makes a single tap, then
        // still reaches the touch listener.
        tv_refresh.setClickable(true);
        tv_refresh.setEnabled(true);
        ll_content=findViewById(R.id.ll_content);
        tv_refresh_other.setClickable(true);
        tv_refresh_other.setEnabled(true);
        // The detector fields are already set here, because field initializers run before the
        // constructor body calls initView.
        tv_refresh.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        tv_refresh_other.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetectorLeft.onTouchEvent(motionEvent);
            }
        });
    }

    public void setErrorImage(int imageId) {
        iv_failed.setImageResource(imageId);
    }

    public RelativeLayout getEmptyRoot() {
        return empty_root;
    }

    public void setErrorText(int stringId) {
        tv_failed.setText(stringId);
    }

    public void setErrorText(String error) {
        tv_failed.setText(error);
    }

    public String getErrorText(){
        return tv_failed.getText().toString();
    }

    public LinearLayout getLlContent() {
        return ll_content;
    }

    public void setErrorTextVisible(int visibility) {
        tv_failed.setVisibility(visibility);
    }

    public void setErrorTextColor(int intColor) {
        tv_failed.setTextColor(intColor);
    }

    /**
     * TextView.setTextSize(float) treats the value as sp, so this method and setErrorTextSizeSP
     * give the same size for the same number.
     */
    public void setErrorTextSize(int size) {
        tv_failed.setTextSize(size);
    }

    public void setActionText(int stringId) {
        tv_refresh.setText(stringId);
    }

    public void setErrorTextSizeSP(int sizeSp) {
        tv_failed.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setActionText(String actionText) {
        tv_refresh.setText(actionText);
    }

    public void setActionColor(int intColor) {
        tv_refresh.setTextColor(intColor);
    }

    public void setActionSize(int size) {
        tv_refresh.setTextSize(size);
    }

    /**
     * The argument goes to setBackgroundResource, so it must be a resource id, not a color value.
     */
    public void setActionBackground(int colorBackground) {
        tv_refresh.setBackgroundResource(colorBackground);
    }

    public void setActionVisibility(int visibility) {
        tv_refresh.setVisibility(visibility);
    }

    public int getActionVisibility() {
        return tv_refresh.getVisibility();
    }

    public void setOtherActionText(int stringId) {
        tv_refresh_other.setText(stringId);
    }

    public void setOtherActionText(String otherActionText) {
        tv_refresh_other.setText(otherActionText);
    }

    public void setOtherActionColor(int intColor) {
        tv_refresh_other.setTextColor(intColor);
    }

    public void setOtherActionSize(int size) {
        tv_refresh_other.setTextSize(size);
    }

    public void setOtherActionBackground(int intBackground) {
        tv_refresh_other.setBackgroundResource(intBackground);
    }

    public void setOtherActionVisibility(int visibility) {
        tv_refresh_other.setVisibility(visibility);
    }

    public int getOtherActionVisibility() {
        return tv_refresh_other.getVisibility();
    }

    public interface OnActionListener {
        void onAction(View view);
    }

    public interface OnActionByTypeListener {
        void onActionByType(View view,int type);
    }

    /**
     * Handles taps on tv_refresh. Both listeners are called in turn if both are set, and the tap
     * is reported as consumed even when neither is set.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (onActionListener != null) {
                onActionListener.onAction(tv_refresh);
            }
            if (onActionByTypeListener != null){
                onActionByTypeListener.onActionByType(tv_refresh,type);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    });

    /**
     * Works like gestureDetector, but reports tv_refresh_other as the tapped view.
     */
    private GestureDetector gestureDetectorLeft = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (onActionListener != null) {
                onActionListener.onAction(tv_refresh_other);
            }
            if (onActionByTypeListener != null){
                onActionByTypeListener.onActionByType(tv_refresh_other,type);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    });
    
    /**
     * Posted so the heights are read after layout. The root shrinks by the top views' height, e.g.
     * 800 px minus 120 px gives 680 px. Each call subtracts again from the height at that moment,
     * and a null argument does nothing.
     */
    public void setShiftingHeight(LinearLayout llTopViews) {
        if (llTopViews != null){
            try {
                empty_root.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = empty_root.getLayoutParams();
                        layoutParams.height = empty_root.getHeight() - llTopViews.getHeight();
                        empty_root.setLayoutParams(layoutParams);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shrink with a fixed pixel amount; a negative value makes the root taller.
     */
    public void setShiftingHeight(int shiftingHeight) {
        try {
            empty_root.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = empty_root.getLayoutParams();
                    layoutParams.height = empty_root.getHeight() - shiftingHeight;
                    empty_root.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnActionByTypeListener(OnActionByTypeListener onActionByTypeListener) {
        this.onActionByTypeListener = onActionByTypeListener;
    }

    public void setCenterHorizontalAndMarginTop(int marginTop) {
        try {
            // The cast needs ll_content's parent to be a RelativeLayout; otherwise the exception
            // is printed and the layout is left unchanged.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            // Vertical centering is dropped, so the content is placed from the top by topMargin
            // while staying horizontally centered.
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = marginTop;
            ll_content.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing this view's OnTouchListener would bypass its detector, and neither action listener
     * would fire for it.
     */
    public TextView getTvRefresh() {
        return tv_refresh;
    }
    public TextView getTvRefreshOther(){
        return tv_refresh_other;
    }
}
