/*
 * A floating widget that the user can drag up and down inside its parent, and that slides toward
 * the right edge when hidden. onTouchEvent handles dragging and treats a press that barely moved
 * as a tap. A tap first tries changeFlow(false) to bring the widget back, and performClick is
 * called only when that does nothing. changeFlow runs one rotation, fade and slide animation at a
 * time, and isHide flips only when that animation ends. The cancel image reports to the same
 * listener through cancelFlow.
 */
package com.telrilor.library.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;

public class Home5FlowFrameLayout extends FrameLayout {
    /**
     * Animation length in milliseconds, and also the shortest allowed gap between two changeFlow
     * starts.
     */
    private int duration = 260;
    /**
     * False while a changeFlow animation runs, which blocks a new one from starting.
     */
    private boolean isCandoLast = true;
    private boolean isHide = false;
    private long lasttime = 0;
    public ImageView imageView;
    public ImageView suspend_img_cancel;



    public Home5FlowFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public Home5FlowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Home5FlowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The view is inflated without a parent, so the layout root's own layout attributes are
        // dropped and addView gives it this frame's default parameters.
        View view = View.inflate(context, R.layout.home5_layout_suspend_layout, null);
        imageView = view.findViewById(R.id.suspend_img);
        suspend_img_cancel = view.findViewById(R.id.suspend_img_cancel);
        suspend_img_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSuspendClickListener!=null){
                    onSuspendClickListener.cancelFlow();
                }
            }
        });
        addView(view);
    }

    public void optionCancelButton(int visible,boolean enable){
        if(suspend_img_cancel!=null){
            suspend_img_cancel.setVisibility(visible);
            suspend_img_cancel.setEnabled(enable);
        }
    }

    private int lastX;
    private int lastY;
    //父布局的高度
    private int parentHeight;
    //按下的时候更新值的变化值
    private float changx;
    private float changy;
    //按下时的初始坐标值
    private int initx;
    private int inity;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Stops a scrolling parent from taking over the gesture once dragging starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                changx=(int) this.getX();
                changy=(int) this.getY();
                this.initx= (int) this.getX();
                this.inity= (int) this.getY();
                // Parent height is read at press time and is the bound for the drag clamp below.
                if (getParent() != null)
                    parentHeight = ((ViewGroup) getParent()).getHeight();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a press whose recorded position moved less than 5px. changx is only set
                // on the down event, so only vertical drift counts here.
                if(Math.abs(changx-initx)<5&&Math.abs(changy-inity)<5){
                    // If the widget is hidden, the tap brings it back and no click is reported. If
                    // it is already shown, changeFlow(false) returns false and performClick runs.
                    boolean change = changeFlow(false);
                    if(!change){
                        if(onSuspendClickListener!=null){
                            onSuspendClickListener.performClick();
                        }
                    }
                }
                setPressed(false);

                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is only set on the down event, so dx is the horizontal offset since the
                // press, while dy is the step since the last move. Only Y is applied.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                int distance = (int) Math.sqrt(dx * dx + dy * dy);//计算移动的距离
                if (distance == 0) {//无移动则不执行
                    break;
                }

                // Example: with parentHeight 1000 and a 200px tall widget, a newY of 880 is
                // clamped to 800, while changy keeps the unclamped 880.
                float newY = getY() + dy;
                changy = newY;
                if (newY < 0) {
                    newY = 0;
                } else if (newY >= (parentHeight - getHeight())) {//不允许拖出父布局
                    newY = parentHeight - getHeight();
                }
                Log.d("Home5Flow","parentHeight = "+parentHeight + " getHeight() = "+getHeight() + " imageHeight = "+imageView.getHeight());
                setY(newY);//设置可移动控件在父布局中的坐标位置

                lastY = rawY;

                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 是否隐藏
     * @param isHide
     */
    public boolean changeFlow(boolean isHide){


        // Refuses within 260ms of the last start, while the widget is GONE, while an animation
        // runs, or when the widget is already in the requested state. Returning false tells
        // onTouchEvent to treat the tap as a click.
        if(System.currentTimeMillis()-lasttime<duration){
            return false;
        }

        if(getVisibility()==View.GONE){
            return false;
        }
        if(!isCandoLast){
            return false;
        }

        if(isHide==this.isHide){
            return false;
        }

        isCandoLast = false;
        // The targets depend on the current state. From hidden, the widget returns to rotation 0,
        // full alpha and a left edge 82dp from the window's right side. From shown, it rotates to
        // -70 degrees, fades to 0.3 and moves to 24dp from the right side.
        ViewPropertyAnimator propertyAnimator= animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .rotation(this.isHide?0:-70)
                .alpha(this.isHide?1.0f:0.3f)
                .x(this.isHide?RunningEnv.getWindowWidth(getContext())- DensityUtils.dip2px(getContext(),82):RunningEnv.getWindowWidth(getContext())- DensityUtils.dip2px(getContext(),24));
        propertyAnimator.start();
        lasttime = System.currentTimeMillis();
        propertyAnimator.setListener(new Animator.AnimatorListener() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                isCandoLast = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Toggled only when an animation completes; a cancelled animation re-enables
                // changeFlow but keeps the old state.
                if (!cancelled) {
                    Home5FlowFrameLayout.this.isHide = !Home5FlowFrameLayout.this.isHide;
                }
                isCandoLast = true;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                isCandoLast = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }



    OnSuspendClickListener onSuspendClickListener ;
    public void setOnSuspendClickListener(OnSuspendClickListener listener){
        onSuspendClickListener = listener;
    }

    public interface OnSuspendClickListener{
        void performClick();
        void cancelFlow();
    }
}
