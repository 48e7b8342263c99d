/*
 * Pager of the home page's feed lists that acts as the nested bottom view: every scroll call goes
 * to the list of the current page (set through setmCurrentItemView). With no current page, scroll
 * calls do nothing, heights and offsets report 0 and the range is the pager's own height. The
 * injected notifier is kept so that a page shown later is given it too.
 */
package com.telrilor.home4.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedBottomRecyclerView;
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedScrollCommon;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedBottomView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HomeViewPager extends QMUIViewPager implements IQMUIContinuousNestedBottomView {
    private static final String KEY_CURRENT_POSITION = "home_bottom_current_position";

    private HomeContinuousNestedBottomRecyclerView mCurrentItemView;
    private int mCurrentPosition = -1;
    private HomeContinuousNestedScrollCommon.OnScrollNotifier mOnScrollNotifier;

    public HomeViewPager(Context context) {
        super(context);
    }

    public void setmCurrentItemView(HomeContinuousNestedBottomRecyclerView currentItemView, int position) {
        mCurrentItemView = currentItemView;
        mCurrentPosition = position;
    }

    public HomeContinuousNestedScrollCommon.OnScrollNotifier getmOnScrollNotifier() {
        return mOnScrollNotifier;
    }

    @Override
    public void consumeScroll(int dy) {
        if (mCurrentItemView != null) {
            mCurrentItemView.consumeScroll(dy);
        }
    }

    @Override
    public void smoothScrollYBy(int dy, int duration) {
        if (mCurrentItemView != null) {
            mCurrentItemView.smoothScrollYBy(dy, duration);
        }
    }

    @Override
    public void stopScroll() {
        if (mCurrentItemView != null) {
            mCurrentItemView.stopScroll();
        }
    }

    @Override
    public int getContentHeight() {
        if (mCurrentItemView != null) {
            return mCurrentItemView.getContentHeight();
        }
        return 0;
    }

    @Override
    public int getCurrentScroll() {
        if (mCurrentItemView != null) {
            return mCurrentItemView.getCurrentScroll();
        }
        return 0;
    }

    @Override
    public int getScrollOffsetRange() {
        if (mCurrentItemView != null) {
            return mCurrentItemView.getScrollOffsetRange();
        }
        return getHeight();
    }

    @Override
    public void injectScrollNotifier(final IQMUIContinuousNestedScrollCommon.OnScrollNotifier notifier) {
        mOnScrollNotifier = notifier == null ? null : new HomeContinuousNestedScrollCommon.OnScrollNotifier() {
            @Override
            public void notify(int innerOffset, int innerRange) {
                notifier.notify(innerOffset, innerRange);
            }

            @Override
            public void onScrollStateChange(View view, int newScrollState) {
                notifier.onScrollStateChange(view, newScrollState);
            }
        };
        if (mCurrentItemView != null) {
            mCurrentItemView.injectScrollNotifier(mOnScrollNotifier);
        }
    }

    @Override
    public void saveScrollInfo(Bundle bundle) {
        bundle.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
        if (mCurrentItemView != null) {
            mCurrentItemView.saveScrollInfo(bundle);
        }
    }

    @Override
    public void restoreScrollInfo(Bundle bundle) {
        if (mCurrentItemView != null && bundle.getInt(KEY_CURRENT_POSITION, -1) == mCurrentPosition) {
            mCurrentItemView.restoreScrollInfo(bundle);
        }
    }
}
