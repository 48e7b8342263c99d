/*
 * Stacks loading, error, empty and no-network pages, plus a success page created lazily, in one
 * FrameLayout and keeps at most one visible according to mState. show() moves an unloaded or
 * failed page into the loading state and runs the subclass's load() on an IO thread. The returned
 * LoadResult is mapped onto mState before the pages are refreshed on the main thread. Retry
 * buttons on the error and no-network pages call show() again, which restarts the cycle. A page
 * that is already loading or has succeeded is only redisplayed.
 */
package com.telrilor.app.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：   根据状态显示不同的界面
 */
public abstract class LoadingPage extends FrameLayout {
    /**
     * The error, empty and success numbers must match the LoadResult values, because onNext copies
     * those values straight into mState.
     */
    private static final int STATE_UNLOADED = 0;// 未加载状态
    private static final int STATE_LOADING = 1;// 加载中状态
    private static final int STATE_ERROR = 3;// 加载失败状态
    private static final int STATE_EMPTY = 4;// 数据为空状态
    private static final int STATE_SUCCEED = 5;// 加载成功状态
    private static final int STATE_NONETWORK = 6;// 无网络状态

    /**
     * Written by show(), the Rx callbacks, reset() and setStateUnloaded(); showPage reads it to
     * pick the visible child.
     */
    private int mState;// 当前状态

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mSucceedView;
    private View mNoNetworkView;
    private Context context;

    public LoadingPage(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        this.setBackgroundColor(UIUtils.getColor(R.color.white));
        // Starting unloaded makes the first showPage display the loading view.
        mState = STATE_UNLOADED;
        // 创建四个界面, 添加到帧布局
        // 加载界面
        mLoadingView = createLoadingView();
        // A subclass may return null from any create method to leave that page out; showPage skips
        // null views.
        if (mLoadingView != null) {
            addView(mLoadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // 错误界面
        mErrorView = createErrorView();
        if (mErrorView != null) {
            addView(mErrorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // 空界面
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // 没有网络界面
        mNoNetworkView = createNoNetworkErrorView();
        if (mNoNetworkView != null) {
            addView(mNoNetworkView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        showPageSafe();
    }

    /**
     * 安全的显示一个界面
     */
    private void showPageSafe() {
        // 让页面显示逻辑执行在主线程
        UIUtils.runInMainThread(new Runnable() {

            @Override
            public void run() {
                showPage();
            }
        });
    }

    /**
     * 根据当前的状态, 显示不同的界面 界面显示方式, 所有界面全部都存在(只显示一个)
     */
    private void showPage() {
        // The unloaded and loading states both map to the loading view.
        if (mLoadingView != null) {
            // 加载界面
            mLoadingView.setVisibility((mState == STATE_UNLOADED || mState == STATE_LOADING) ? View.VISIBLE
                    : View.INVISIBLE);
        }

        if (mErrorView != null) {
            // 错误界面
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }

        if (mEmptyView != null) {
            // 空界面
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }
        if (mNoNetworkView != null) {
            // 没有网络
            mNoNetworkView.setVisibility(mState == STATE_NONETWORK ? View.VISIBLE
                    : View.INVISIBLE);
        }

        // 此处的成功界面加载和初始化数据,所以在基类逻辑下做判断, 保证成功界面只会被初始化一次
        if (mState == STATE_SUCCEED) {
            // 成功界面
            if (mSucceedView == null) {
                // Created on the first success only and kept afterwards. Example: a success, then
                // reset() and an error, keeps this view but sets it INVISIBLE.
                mSucceedView = createLoadedView();
                if (mSucceedView != null) {
                    addView(mSucceedView, new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the loading view again without starting a load; the next show() call loads because the
     * state is unloaded.
     */
    public void reset() {
        mState = STATE_UNLOADED;
        showPageSafe();
    }

    /**
     * 加载失败、数据为空或无网络时才需要重置
     */
    protected boolean needReset() {
        return mState == STATE_ERROR || mState == STATE_EMPTY || mState == STATE_NONETWORK;
    }

    /**
     * 展示界面
     */
    public synchronized void show() {
        // Example: after an EMPTY result mState is 4, so needReset is true, the state drops to
        // unloaded and the block below reloads.
        if (needReset()) {// 如果加载失败,重置一下,重新加载
            setStateUnloaded();
        }
        // 如果没有加载数据,或者加载失败, 加载数据
        if (mState == STATE_UNLOADED) {
            // Set before subscribing, so a later show() call made while loading skips this block
            // instead of starting a second load.
            mState = STATE_LOADING;// 正在加载...
            Observable.create(new Observable.OnSubscribe<LoadResult>() {
                @Override
                public void call(Subscriber<? super LoadResult> subscriber) {
                    // Runs on an IO thread per subscribeOn, so load() may block on network or
                    // disk.
                    subscriber.onNext(load());
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Observer<LoadResult>() {
                        @Override
                        public void onCompleted() {
                            // Runs on the main thread after onNext has updated mState, so the page
                            // matching the result is shown.
                            showPage();
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Any exception thrown by load() is reported as no network, and the
                            // no-network page is shown so its retry button is available.
                            mState = STATE_NONETWORK;
                            showPage();
                        }
                        @Override
                        public void onNext(LoadResult state) {
                            // Example: SUCCEED carries 5, equal to STATE_SUCCEED, so the following
                            // showPage builds the success view.
                            mState = state.getValue();
                        }
                    });
        }
        // While the request runs, this shows the loading view; for a page already loaded it only
        // refreshes visibility.
        showPageSafe();
    }

    /**
     * 创建加载中界面
     */
    protected View createLoadingView() {
        return UIUtils.inflate(R.layout.loading_view);
    }

    /**
     * 创建空界面
     */
    protected View createEmptyView() {
        return UIUtils.inflate(R.layout.empty_view);// 空界面
    }

    /**
     * 创建错误界面
     */
    protected View createErrorView() {
        View errorView = UIUtils.inflate(R.layout.error_view);
        // Retry reaches show() in the error state, which needReset turns into a fresh load.
        errorView.findViewById(R.id.ll_retry).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show();
                    }
                });
        return errorView;
    }

    /**
     * 没有网络的错误界面
     */
    protected View createNoNetworkErrorView() {
        View noNetworkView = UIUtils.inflate(R.layout.nonet_view);// 没网界面
        noNetworkView.findViewById(R.id.ll_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        return noNetworkView;

    }

    /**
     * Changes only the state; the pages are not redrawn until show() or another showPage call.
     */
    public void setStateUnloaded() {
        this.mState = LoadingPage.STATE_UNLOADED;
    }


    /**
     * 创建加载成功界面
     */
    public abstract View createLoadedView();

    /**
     * 子类必须去实现, 加载数据并返回加载结果
     */
    public abstract LoadResult load();

    /**
     * 加载结果的三种状态 错误, 空, 成功
     */
    public enum LoadResult {
        /**
         * Each value must stay equal to the matching STATE_ constant.
         */
        ERROR(3), EMPTY(4), SUCCEED(5);

        int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
