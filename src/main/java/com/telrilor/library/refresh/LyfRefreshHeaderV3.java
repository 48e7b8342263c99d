/*
 * Builds a pull-to-refresh header for SmartRefreshLayout whose only content is a centred Lottie
 * animation. All constructors lead into initView, which puts the animation view in a vertical
 * LinearLayout, centres that column in the header and settles the top and bottom padding. The
 * refresh layout then drives the header through its callbacks. onMoving passes drag values on to
 * an optional listener, onReleased starts the looping animation, and onFinish stops it on its last
 * frame; setWhite swaps the animation asset after construction.
 */
package com.telrilor.library.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 下拉刷新headerV3，带isWhite属性
 * 完全自定义头布局
 */
@SuppressWarnings("unused")
public class LyfRefreshHeaderV3 extends InternalAbstract implements RefreshHeader {
    
    private static final String TAG = "LyfRefreshHeader";
    
    /**
     * Created in initView and shared by setWhite, onReleased and onFinish; because its repeat
     * count is infinite, once played it keeps running until onFinish pauses it.
     */
    private LottieAnimationView icon;
    
    /**
     * Resolved padding in pixels; every branch of the padding block in initView assigns both
     * fields, so the initial 10 is replaced before it can matter.
     */
    protected int mPaddingTop = 10;
    protected int mPaddingBottom = 10;
    /**
     * Fallback padding in dp, applied only to a side whose padding is 0 at construction, after
     * conversion to pixels by DensityUtils.dip2px.
     */
    protected int mInitPaddingBottom = 4;
    protected int mInitPaddingTop = 4;
    /**
     * Optional observer; while it is null, drag events are only logged.
     */
    private HeaderRefreshOnMoveingListener onMoveingListener;

    /**
     * Receives the five onMoving arguments unchanged, so its maxDragHeight parameter carries the
     * extendHeight value.
     */
    public interface HeaderRefreshOnMoveingListener {
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }
    
    public void setOnMoveingListener(HeaderRefreshOnMoveingListener onMoveingListener){
        this.onMoveingListener = onMoveingListener;
    }
    /**
     * Passes null attrs and style 0 down the chain, so every constructor ends in initView.
     */
    public LyfRefreshHeaderV3(Context context) {
        this(context, null);
    }
    
    
    public LyfRefreshHeaderV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LyfRefreshHeaderV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    /**
     * Public and writable, but assigning it directly does not reload the asset; only setWhite
     * does. Its initializer runs before the constructor body, so it is always false while initView
     * runs.
     */
    public boolean isWhite = false;
    public boolean isWhite(){
        return isWhite;
    }

    /**
     * 自定义头的时候初始化更多的东西，在构造方法中调用
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Fixed 130 by 48 dp slot for the animation, converted to pixels.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 130),DensityUtils.dip2px(getContext(), 48));
        icon = new LottieAnimationView(context);
        icon.setRepeatCount(ValueAnimator.INFINITE);
        linearLayout.addView(icon,lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.topMargin = 0;

        // isWhite is still false here, so construction always loads smile_org.json; a white header
        // needs a later setWhite(true).
        if (isWhite()) {
            icon.setAnimation("smile.json");
        }else {
            icon.setAnimation("smile_org.json");
        }
        // Shows the last frame as a still image until a release starts playback.
        icon.setProgress(1f);
        // RelativeLayout rules centre the whole column both horizontally and vertically inside the
        // header.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(linearLayout,layoutParams);

        
        // Each side keeps a padding set in XML or style and falls back to its dp default only when
        // it is 0. For example, top 0 and bottom 20 px gives top = dip2px(4) and bottom 20 px.
        // When both sides are non-zero, only the fields are recorded and the padding is left as it
        // is.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                mPaddingTop = DensityUtils.dip2px(getContext(), mInitPaddingTop);
                mPaddingBottom = DensityUtils.dip2px(getContext(), mInitPaddingBottom);
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            } else {
                mPaddingTop = DensityUtils.dip2px(getContext(), mInitPaddingTop);
                mPaddingBottom = getPaddingBottom();
                setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
            }
        } else if (getPaddingBottom() == 0) {
            mPaddingTop = getPaddingTop();
            mPaddingBottom = DensityUtils.dip2px(getContext(), mInitPaddingBottom);
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        } else {
            mPaddingTop = getPaddingTop();
            mPaddingBottom = getPaddingBottom();
        }
    }
    
    /**
     * 设置是否为白色主题
     */
    public void setWhite(boolean isWhite) {
        // Reloads the asset on every call, even when the value does not change.
        this.isWhite = isWhite;
        if (isWhite()) {
            icon.setAnimation("smile.json");
        }else {
            icon.setAnimation("smile_org.json");
        }
    }
    
    /**
     * 完成刷新
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Stops the loop and jumps back to the last frame, the same still image shown before the
        // pull. The returned 0 is the delay in ms the layout waits before closing the header.
        icon.pauseAnimation();
        icon.setProgress(1f);
        return 0;
    }
    
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Runs the base handling first, then only logs the transition.
        super.onStateChanged(refreshLayout, oldState, newState);
        LogUtilsLib.d("onMoving onStateChanged", "oldState:"+oldState+" newState: "+newState);
    }
    
    /**
     * 对应上一个出现的 RefreshState
     *
     * @param percent  下拉的百分比 值 = offset/mHeaderHeight
     * @param offset   下拉的像素偏移量 px
     * @param height   Header的高度 px
     * @param extendHeight 最大拖动高度 px = maxDragHeight - mHeaderHeight
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // The base class does its own bookkeeping first; the values are then logged and passed to
        // the listener untouched and in the same order.
        super.onMoving(isDragging, percent, offset, height, extendHeight);
        LogUtilsLib.d("onMoving", "offset:"+offset+" height "+height);
        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging, percent, offset, height, extendHeight);
        }
    }
    /**
     * 对应上一个出现的 RefreshState
     *
     * @param height   Header的高度 px
     * @param maxDragHeight 最大拖动高度 px
     */
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
        // Starts the endless loop when the finger lifts; it runs until onFinish pauses it.
        icon.playAnimation();
    }
    /**
     * 释放后开始开始动画
     * 对应上一个出现的 RefreshState
     *
     * @param height   Header的高度 px
     * @param maxDragHeight 最大拖动高度 px
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
    }
    
    @Override
    public View getView() {
        // The header is its own view, so the layout adds this object directly.
        return this;
    }
}
