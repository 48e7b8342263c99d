/*
 * DialogFragment form of the prize-draw list: a 540dp bottom sheet that pages through a live
 * room's draws, with a start or result action on each row. show reads the create flag and the room
 * bean from the arguments. setWindowAttributes builds the presenter, views and refresh handlers,
 * starts the one-second countdown and requests page 1. liveLuckDraw receives pages from
 * LivePrizeCreatePresenterImp into the shared list, and the countdown is disposed in onDestroy.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LivePrizeDrawAdapter;
import com.telrilor.live.apply.LivePrizeCreateActivity;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePrizeDrawBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.constant.DrawStatus;
import com.telrilor.live.presenter.LivePrizeCreatePresenterImp;
import com.telrilor.live.presenter.view.ILivePrizeCreateView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePrizeCreateDialogFragment extends LiveBaseDialogFragment implements ILivePrizeCreateView {

    /**
     * The single list instance given to the adapter, changed in place by paging and by the
     * countdown.
     */
    private List<LivePrizeDrawBean> list = new ArrayList<>();
    private LivePrizeDrawAdapter mAdapter;

    /**
     * Page to request next; when it is 1, the next response replaces the list instead of appending
     * to it.
     */
    private int pageNum = 1;
    private Activity mActivity;
    private LivePrizeCreatePresenterImp livePrizeCreatePresenterImp;
    private LiveRoomBean mLiveRoomBean;
    private SmartRefreshLayout swipeRefreshLayout;
    private Disposable timerDisposable;
    /**
     * Whether the apply button and the adapter's create controls are shown.
     */
    private boolean showCreate;
    private int total = 0;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Arguments must be set before show, because getArguments is used without a null check.
        // The fields are read after super.show, which only commits the fragment transaction.
        super.show(manager, tag);
        Bundle bundle = getArguments();
        showCreate = bundle.getBoolean(LiveConstants.LIVE_DATA_STATUS);
        mLiveRoomBean = (LiveRoomBean) bundle.getSerializable(LiveConstants.LIVE_INFO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_prize_list_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Created first, since updateListData at the end of this method uses it.
        livePrizeCreatePresenterImp = new LivePrizeCreatePresenterImp(this);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and 540dp high, anchored to the bottom with a bottom-to-top window animation.
        layoutParams.height = DensityUtils.dip2px(getContext(), 540);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // getContext must be an Activity here: it is used to start LivePrizeCreateActivity for
        // result and to post countdown updates to the UI thread.
        mActivity = (Activity) getContext();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The fragment dismisses itself before opening LivePrizeCreateActivity with request code
        // 1002 and the room bean as liveRoomBean, so the result is handled by the host activity.
        findViewById(R.id.live_apply_zb_btn).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(mActivity, LivePrizeCreateActivity.class);
            intent.putExtra("liveRoomBean", mLiveRoomBean);
            mActivity.startActivityForResult(intent, LivePrizeCreateActivity.PRIZE_CREATE_CODE);
        });

        // INVISIBLE keeps the button's space when showCreate is false.
        findViewById(R.id.live_apply_zb_btn).setVisibility(showCreate ? View.VISIBLE : View.INVISIBLE);

        mAdapter = new LivePrizeDrawAdapter();
        mAdapter.setShowCreate(showCreate);
        mAdapter.setNewData(list);
        // For tv_push the action follows the status: NO_PUSH_DRAW asks the presenter to start the
        // draw, START_DRAW does nothing, and END_DRAW opens the result dialog for the draw number.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_push) {
                LivePrizeDrawBean livePrizeDrawBean = mAdapter.getItem(position);
                if (livePrizeDrawBean == null) {
                    return;
                }
                if (DrawStatus.NO_PUSH_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                    livePrizeCreatePresenterImp.startDraw(livePrizeDrawBean.getNumber());
                } else if (DrawStatus.START_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                    // draw in progress: nothing to do
                } else if (DrawStatus.END_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                    LivePrizeInfoDialog infoDialog = new LivePrizeInfoDialog(mActivity, livePrizeDrawBean.getNumber());
                    infoDialog.build();
                }
            }
        });
        // Pull-to-refresh resets to page 1; load-more advances pageNum before fetching, and
        // liveLuckDraw then appends.
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                updateListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                updateListData();
            }
        });
        RecyclerView view = (RecyclerView) findViewById(R.id.re_prize_list);
        view.setLayoutManager(new LinearLayoutManager(mActivity));
        view.addItemDecoration(new SpaceItemDecoration(mActivity).setSpace(12).setSpaceColor(this.getResources().getColor(R.color.white)));
        view.setAdapter(mAdapter);
        // Removing the animator stops the once-a-second row updates from animating.
        view.setItemAnimator(null);
        // The empty state is shown before the first response arrives; the countdown then starts
        // and page 1 is requested.
        updateView();
        startCountDown();
        updateListData();
    }

    /**
     * Ticks once a second over the list and updates each START_DRAW bean's countdown from pushTime
     * + time*1000 - now. For example, pushTime 5,000,000, time 30 and now 5,040,000 give -10,000:
     * getCountDown receives 10,000 through Math.abs, and the bean is set to END_DRAW. Beans
     * without a pushTime keep their text but their rows are still notified.
     */
    private void startCountDown() {
        // interval emits on RxJava's computation scheduler; each tick is observed on the main
        // thread, where paging also changes the list.
        timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // An exception such as an unparsable pushTime is printed and stops this tick's
                    // pass; the following tick retries every bean.
                    try {
                        for (LivePrizeDrawBean bean : list) {
                            if (DrawStatus.START_DRAW.getStatus().equals(bean.getStatus())) {
                                if (!StringUtils.isEmpty(bean.getPushTime())) {
                                    Long pushTime = Long.parseLong(bean.getPushTime());
                                    Date currentTime = DateTimeUtils.gainCurrentDate();
                                    Long longTime = pushTime + (bean.getTime() * 1000) - currentTime.getTime();
                                    bean.setDownTimeFormat(DateTimeUtils.getCountDown(Math.abs(longTime)));
                                    if (longTime <= 0) {
                                        bean.setStatus(DrawStatus.END_DRAW.getStatus());
                                    }
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyItemChanged(list.indexOf(bean));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void startDraw() {
        pageNum = 1;
        updateListData();
    }

    private void updateListData() {
        // Results for this room number and page come back in liveLuckDraw.
        livePrizeCreatePresenterImp.liveLuckDraw(mLiveRoomBean.number, pageNum);
    }

    @Override
    public void liveLuckDraw(LivePrizeDrawParentBean bean) {
        // The spinners end before the null check; a null response changes nothing else.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
        if (bean == null) {
            return;
        }
        // Page 1 clears old rows so a refresh does not duplicate them; other pages append.
        if (pageNum == 1) {
            list.clear();
        }
        total = bean.getTotal();
        list.addAll(bean.getRows());
        updateView();
    }

    private void updateView() {
        try {
            mAdapter.notifyDataSetChanged();
            // The empty hint and the total label are mutually exclusive, driven by list.size();
            // the label's number is the server total.
            findViewById(R.id.tv_empty).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.tv_total);
            textView.setText(String.format("共%d个抽奖", total));
            textView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks that this list does not need are left empty.
     */
    @Override
    public void refreshPic(String path) {

    }

    @Override
    public void createLiveLuckDrawSuccess() {
    }

    @Override
    public void createLiveLuckDrawomplete() {

    }

    @Override
    public void updateCouponTxt(LivePersonalCouponBean couponBean) {

    }

    @Override
    public void onNetStart(String url, String data) {

    }

    @Override
    public void onNetFinish(String url, String response) {

    }

    @Override
    public void onNetError(String url, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
