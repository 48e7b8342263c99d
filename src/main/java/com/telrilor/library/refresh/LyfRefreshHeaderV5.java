/*
 * Builds a pull-to-refresh header for SmartRefreshLayout whose Lottie animation follows the
 * finger, then switches to a second, looping animation on release, with a hint text underneath.
 * initView builds the views and padding and queues both release animations for loading on a
 * ThreadPoolManager worker thread. onMoving sets the drag animation's frame from the pull percent,
 * and onStateChanged updates the text and swaps between the drag and release animations. onFinish
 * freezes the icon on its last frame. The private isWhite flag, changed only through setWhite,
 * selects the asset set and the text colour.
 */
package com.telrilor.library.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.telrilor.library.R;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 下拉刷新headerV5，带手势松手刷新动画
 */
@SuppressWarnings("unused")
public class LyfRefreshHeaderV5 extends InternalAbstract implements RefreshHeader {

    private static final String TAG = "LyfRefreshHeader";

    /**
     * Holds either the drag animation or one of the preloaded release compositions, depending on
     * the refresh state.
     */
    private LottieAnimationView icon;

    protected int mPaddingTop = 10;
    protected int mPaddingBottom = 10;
    protected int mInitPaddingBottom = 4;
    protected int mInitPaddingTop = 4;
    /**
     * Written by the background task in initView and read on release in onStateChanged; both stay
     * null until that task has run.
     */
    private volatile LottieComposition whiteLetGoComposition;
    private volatile LottieComposition originLetGoComposition;

    private HeaderRefreshOnMoveingListener onMoveingListener;
    //加入文字
    private TextView tip;

    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    public void setOnMoveingListener(HeaderRefreshOnMoveingListener onMoveingListener) {
        this.onMoveingListener = onMoveingListener;
    }

    public LyfRefreshHeaderV5(Context context) {
        this(context, null);
    }


    public LyfRefreshHeaderV5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyfRefreshHeaderV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Private, so setWhite is the only way to change it; it is false throughout construction.
     */
    private boolean isWhite = false;

    public boolean isWhite() {
        return isWhite;
    }

    /**
     * 自定义头的时候初始化更多的东西，在构造方法中调用
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 130), DensityUtils.dip2px(getContext(), 48));
        icon = new LottieAnimationView(context);
        // Lets the animation play even when system animations are turned off in the device
        // settings.
        icon.setIgnoreDisabledSystemAnimations(true);
        icon.setRepeatCount(ValueAnimator.INFINITE);
        // The 40 dp top margin lowers the animation inside the header, and the text sits directly
        // below it.
        lp2.topMargin = DensityUtils.dip2px(getContext(), 40);
        linearLayout.addView(icon, lp2);
        //新加文字
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tip = new TextView(context);
        tip.setText("下拉刷新");
        tip.setTextSize(12);
        // Both branches below overwrite this alpha, with 1 for white and 0.38 for dark, so 0.4
        // never shows.
        tip.setAlpha(0.4f);

        // Always false here during construction, so the dark drag asset and black text are chosen.
        if (isWhite()) {
            icon.setAnimation("new_smail_down.json");
            tip.setTextColor(getResources().getColor(R.color.white));
            tip.setAlpha(1f);
        } else {
            icon.setAnimation("new_smail_down_org.json");
            tip.setTextColor(getResources().getColor(R.color.black));
            tip.setAlpha(0.38f);
        }
        linearLayout.addView(tip, lp3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(linearLayout, layoutParams);

        // Each side keeps a non-zero padding from XML or style and falls back to its dp default
        // only when it is 0. For example, both 0 gives dip2px(4) on top and bottom; when both are
        // non-zero, setPadding is not called.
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
        // 在后台线程预加载松手动画
        ThreadPoolManager.getInstance().executeTask(() -> {
            whiteLetGoComposition = LottieComposition.Factory.fromFileSync(getContext(), "new_smail_let_go.json");
            originLetGoComposition = LottieComposition.Factory.fromFileSync(getContext(), "new_smail_let_go_org.json");
        });
    }

    /**
     * 设置是否为白色主题
     *
     * @param isWhite 白:true 黑：false
     */
    public void setWhite(boolean isWhite) {
        // Returns early on an unchanged value, so repeated calls neither reload the asset nor
        // reset the icon.
        if (this.isWhite == isWhite) return;
        this.isWhite = isWhite;
        icon.clearAnimation();
        // Uses the same asset, colour and alpha pairs as initView, so switching back to dark
        // restores the look the header had after construction.
        if (isWhite) {
            icon.setAnimation("new_smail_down.json");
            tip.setTextColor(getResources().getColor(R.color.white));
            tip.setAlpha(1f);
        } else {
            icon.setAnimation("new_smail_down_org.json");
            tip.setTextColor(getResources().getColor(R.color.black));
            tip.setAlpha(0.38f);
        }
    }

    /**
     * 完成刷新
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Pauses playback and shows the last frame; the returned 0 is the delay in ms before the
        // layout closes the header.
        icon.pauseAnimation();
        icon.setProgress(1f);
        return 0;
    }

    /**
     * 对应上一个出现的 RefreshState
     *
     * @param percent       下拉的百分比 值 = offset/mHeaderHeight
     * @param currentOffset 下拉的像素偏移量 px
     * @param height        Header的高度 px
     * @param extendHeight  最大拖动高度 px = maxDragHeight - mHeaderHeight
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int currentOffset, int height, int extendHeight) {
        super.onMoving(isDragging, percent, currentOffset, height, extendHeight);
        // Sets the drag animation's frame from the pull fraction. With a 120 px header and a 60 px
        // offset, percent is 0.5 and the middle of the animation is shown.
        icon.setProgress(percent);
        // Keeps the latest offset for outside callers; nothing in this class reads it back.
        this.currentOffset = currentOffset;
        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging, percent, currentOffset, height, extendHeight);
        }
    }

    /**
     * Last pull offset in px recorded by onMoving; it starts at 0.
     */
    public int currentOffset = 0;

    /**
     * 对应上一个出现的 RefreshState
     *
     * @param height        Header的高度 px
     * @param maxDragHeight 最大拖动高度 px
     */
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
        // Plays whatever composition is loaded at that moment; the release composition is swapped
        // in by onStateChanged.
        icon.playAnimation();
    }

    /**
     * 释放后开始开始动画
     * 对应上一个出现的 RefreshState
     *
     * @param height        Header的高度 px
     * @param maxDragHeight 最大拖动高度 px
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
    }

    /**
     * 改变状态
     *
     * @param refreshLayout 刷新布局
     * @param oldState      旧状态
     * @param state         新状态
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState state) {
        // Each text change needs both the old and the new state, so other routes keep the previous
        // text. The finish text is set only on a direct Refreshing to RefreshFinish change.
        super.onStateChanged(refreshLayout, oldState, state);
        if (oldState == RefreshState.None && state == RefreshState.PullDownToRefresh) {
            tip.setText("下拉刷新");
        }
        if (oldState == RefreshState.PullDownToRefresh && state == RefreshState.ReleaseToRefresh) {
            tip.setText("松开立即刷新");
        }
        if (oldState == RefreshState.ReleaseToRefresh && state == RefreshState.RefreshReleased) {
            tip.setText("正在刷新");
        }
        if (oldState == RefreshState.Refreshing && state == RefreshState.RefreshFinish) {
            tip.setText("刷新完成");
        }
        // Same transition as the text check above, so both run. The text changes, and the icon
        // switches to the preloaded release animation for the current theme (or loads its asset if
        // the preload has not finished), restarted from frame 0 and looped until the refresh finishes.
        if (oldState == RefreshState.ReleaseToRefresh && state == RefreshState.RefreshReleased) {
            icon.cancelAnimation();
            icon.setProgress(0);
            LottieComposition whiteComposition = whiteLetGoComposition;
            LottieComposition originComposition = originLetGoComposition;
            if (isWhite) {
                if (whiteComposition != null) {
                    icon.setComposition(whiteComposition);
                } else {
                    icon.setAnimation("new_smail_let_go.json");
                }
            } else {
                if (originComposition != null) {
                    icon.setComposition(originComposition);
                } else {
                    icon.setAnimation("new_smail_let_go_org.json");
                }
            }
            icon.loop(true);
            icon.playAnimation();
        }
        // When a refresh finishes, the drag asset for the current theme is reloaded and held on
        // its last frame, so the next pull sets frames of the drag animation again instead of the
        // release loop.
        if (oldState == RefreshState.Refreshing && state == RefreshState.RefreshFinish) {
            icon.cancelAnimation();
            if (isWhite()) {
                icon.setAnimation("new_smail_down.json");
            } else {
                icon.setAnimation("new_smail_down_org.json");
            }
            icon.setProgress(1f);
        }
    }

    @Override
    public View getView() {
        // The header is its own view, so the layout adds this object directly.
        return this;
    }
}
