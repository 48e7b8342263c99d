package com.telrilor.app.view.java;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

/**
 * The loading page of the screens that load through the Java API's observers (a layout view): it
 * shows the loading view until the caller's answer arrives and names the result by showPage; a
 * succeeded page shows the view the caller built from it, an empty or failed one the older empty or
 * error view.
 */
public class RxLoadingPage extends FrameLayout {

    public enum LoadResult {
        ERROR, EMPTY, SUCCEED
    }

    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;
    private View mSucceedView;

    public RxLoadingPage(Context context) {
        this(context, null);
    }

    public RxLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = add(UIUtils.inflate(R.layout.loading_view));
        mEmptyView = add(UIUtils.inflate(R.layout.empty_view));
        mErrorView = add(UIUtils.inflate(R.layout.error_view));
        show(mLoadingView);
    }

    private View add(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void showPage(LoadResult result) {
        showPage(result, null);
    }

    /** Shows the page of the result; with SUCCEED the given view (kept for later calls without one). */
    public void showPage(LoadResult result, View succeedView) {
        if (result == LoadResult.SUCCEED && succeedView != null && succeedView != mSucceedView) {
            if (mSucceedView != null) removeView(mSucceedView);
            mSucceedView = add(succeedView);
        }
        show(result == LoadResult.SUCCEED ? mSucceedView : result == LoadResult.EMPTY ? mEmptyView : mErrorView);
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == shown ? VISIBLE : GONE);
        }
    }
}
