/*
 * Builds a pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a
 * short hint text. initView, reached from every constructor, places the animation with a 40 dp top
 * margin and the TextView under it, centres the column and settles the padding. During a pull,
 * onStateChanged rewrites the hint for specific old-to-new state pairs, and onMoving passes drag
 * values to an optional listener. onReleased starts the looping animation and onFinish stops it on
 * its last frame, while setWhite switches both the animation asset and the text colour.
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
import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 下拉刷新headerV4，带提示文字
 */
@SuppressWarnings("unused")
public class LyfRefreshHeaderV4 extends InternalAbstract implements RefreshHeader {

    private static final String TAG = "LyfRefreshHeader";

    /**
     * Shared by initView, setWhite, onReleased and onFinish; once played it repeats until onFinish
     * pauses it.
     */
    private LottieAnimationView icon;

    /**
     * Every branch of the padding block in initView overwrites both fields, so the 10 px initial
     * values are never the ones applied.
     */
    protected int mPaddingTop = 10;
    protected int mPaddingBottom = 10;
    /**
     * Defaults in dp, used only for a side whose padding is 0 at construction.
     */
    protected int mInitPaddingBottom = 4;
    protected int mInitPaddingTop = 4;
    private HeaderRefreshOnMoveingListener onMoveingListener;
    //加入文字
    private TextView tip;

    /**
     * Receives the onMoving arguments unchanged; maxDragHeight gets the extendHeight value.
     */
    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    public void setOnMoveingListener(HeaderRefreshOnMoveingListener onMoveingListener) {
        this.onMoveingListener = onMoveingListener;
    }

    /**
     * Passes null attrs and style 0 along, so all constructors reach initView.
     */
    public LyfRefreshHeaderV4(Context context) {
        this(context, null);
    }


    public LyfRefreshHeaderV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyfRefreshHeaderV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Public and writable, but changing it directly updates neither asset nor colour; only
     * setWhite does. It is always false while the constructor runs initView.
     */
    public boolean isWhite = false;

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
        icon.setRepeatCount(ValueAnimator.INFINITE);
        // The 40 dp top margin pushes the animation down inside the header, and the text follows
        // directly below it with no margin.
        lp2.topMargin = DensityUtils.dip2px(getContext(), 40);
        linearLayout.addView(icon, lp2);
        //新加文字
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.topMargin = 0;
        tip = new TextView(context);
        // Starting hint; onStateChanged replaces it as the pull goes on.
        tip.setText("下拉刷新");
        tip.setTextSize(12);
        // Alpha 0.4 stays for the white theme; the dark branch below lowers it to 0.38.
        tip.setAlpha(0.4f);

        // Still false during construction, so this always picks the dark asset and black text.
        if (isWhite()) {
            icon.setAnimation("smile.json");
            tip.setTextColor(getResources().getColor(R.color.white));
        } else {
            icon.setAnimation("smile_org.json");
            tip.setTextColor(getResources().getColor(R.color.black));
            tip.setAlpha(0.38f);
        }
        // Shows the final frame as a still image until a release starts playback.
        icon.setProgress(1f);
        linearLayout.addView(tip, lp3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(linearLayout, layoutParams);

        // Each side keeps a padding given in XML or style and falls back to its dp default only
        // when it is 0. For example, top 12 px and bottom 0 gives top 12 px and bottom dip2px(4);
        // when both are non-zero, setPadding is not called.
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
        // Updates the field, the asset and the text colour together. Switching to white leaves the
        // current alpha as it is, while switching to dark sets it to 0.38.
        this.isWhite = isWhite;
        if (isWhite()) {
            icon.setAnimation("smile.json");
            tip.setTextColor(getResources().getColor(R.color.white));
        } else {
            icon.setAnimation("smile_org.json");
            tip.setTextColor(getResources().getColor(R.color.black));
            tip.setAlpha(0.38f);
        }
    }

    /**
     * 完成刷新
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Pauses the loop and returns to the last frame; the returned 0 is the delay in ms before
        // the layout closes the header.
        icon.pauseAnimation();
        icon.setProgress(1f);
        return 0;
    }


    /**
     * 对应上一个出现的 RefreshState
     *
     * @param percent      下拉的百分比 值 = offset/mHeaderHeight
     * @param offset       下拉的像素偏移量 px
     * @param height       Header的高度 px
     * @param extendHeight 最大拖动高度 px = maxDragHeight - mHeaderHeight
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // Base handling first, then the values are logged and passed to the listener unchanged.
        super.onMoving(isDragging, percent, offset, height, extendHeight);
        LogUtilsLib.d("onMoving", "offset:" + offset + " height " + height);
        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging, percent, offset, height, extendHeight);
        }
    }

    /**
     * 对应上一个出现的 RefreshState
     *
     * @param height        Header的高度 px
     * @param maxDragHeight 最大拖动高度 px
     */
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
        // Starts the endless loop on release; it keeps running until onFinish.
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

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each check needs both the old and the new state, so a state reached by any other route
        // keeps the previous text. For example, the finish text is set only when the state goes
        // to RefreshFinish from PullDownToRefresh or Refreshing.
        super.onStateChanged(refreshLayout, oldState, newState);
        if ((oldState == RefreshState.None || oldState == RefreshState.ReleaseToRefresh) && newState == RefreshState.PullDownToRefresh) {
            tip.setText("下拉刷新");
        }
        if (oldState == RefreshState.PullDownToRefresh && newState == RefreshState.ReleaseToRefresh) {
            tip.setText("松开立即刷新");
        }
        if (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.RefreshReleased) {
            tip.setText("正在刷新");
        }
        if ((oldState == RefreshState.PullDownToRefresh || oldState == RefreshState.Refreshing) && newState == RefreshState.RefreshFinish) {
            tip.setText("刷新完成");
        }
    }

    @Override
    public View getView() {
        // The header is its own view, so the layout adds this object directly.
        return this;
    }
}
