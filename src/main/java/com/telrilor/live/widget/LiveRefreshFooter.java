/*
 * Acts as a pull-up footer for a SmartRefresh layout whose only visible content is a no-more-data
 * message. The mNoMoreData flag, set through setNoMoreData, controls both that message's
 * visibility and whether the base start animator runs. onStateChanged reapplies the same
 * visibility on every state change, so the message stays in step with the flag whatever state the
 * layout moves through.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telrilor.live.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class LiveRefreshFooter extends InternalAbstract implements RefreshFooter{

    /**
     * True after setNoMoreData(true); while it is set, onStartAnimator skips the base animation.
     */
    protected boolean mNoMoreData = false;
    private View mContainer;
    private View mRootView;

    public LiveRefreshFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LiveRefreshFooter(Context context) {
        this(context, null);
    }

    public LiveRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // With no more data the base animator is not started, so the footer shows only the
        // message.
        if (!mNoMoreData) {
            super.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    private void init(Context context) {
        // Inflated without a parent, then added at full width and wrapped height, so the footer is
        // as tall as its layout content.
        mContainer = View.inflate(context, R.layout.live_foot_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mContainer, layoutParams);

        mRootView = mContainer.findViewById(R.id.tv_nomore);
        // Hidden at first; it becomes visible only while mNoMoreData is true.
        mRootView.setVisibility(GONE);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setPrimaryColors(int... colors) {
        // Colors are passed on to the base class only in FixedBehind style, and ignored in every
        // other style.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mRootView.setVisibility(VISIBLE);
        } else {
            mRootView.setVisibility(GONE);
        }
        // Always returns true, reporting to the refresh layout that this footer handled the
        // no-more-data setting.
        return true;
    }

    //状态变化时按是否没有更多数据显示或隐藏没有更多的view
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Repeats setNoMoreData's visibility rule, so no state change can leave the message out of
        // step with the flag.
        if (mNoMoreData) {
            mRootView.setVisibility(VISIBLE);
        } else {
            mRootView.setVisibility(GONE);
        }
    }

}
