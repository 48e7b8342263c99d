/*
 * The app's pull-up footer: one line of text that tells the loading state and when no more data comes.
 */
package com.telrilor.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class LyfRefreshFooter extends InternalAbstract implements RefreshFooter {

    protected final TextView textView;
    protected boolean mNoMoreData;

    public LyfRefreshFooter(Context context) {
        this(context, null);
    }

    public LyfRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) {
            textView.setText(newState == RefreshState.Loading ? "正在加载..." : "上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        textView.setText(noMoreData ? "没有更多了" : "上拉加载更多");
        return true;
    }
}
