/*
 * Shows a bottom-sheet list of a live room's prize draws, loaded page by page from
 * LivePrizeCreatePresenterImp. From each row the host can start a pending draw or open the result
 * of a finished one. build sets up the dialog, adapter and pull-to-refresh, then starts a
 * one-second countdown and requests page 1. The presenter answers through the ILivePrizeCreateView
 * callbacks, mainly liveLuckDraw, which fills the shared list. The countdown changes beans in that
 * same list and is disposed when the dialog is dismissed.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.DateTimeUtils;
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

public class LivePrizeCreateDialog implements ILivePrizeCreateView {
    /**
     * Backing list shared by the adapter, the paging callback and the countdown timer; it is
     * handed to the adapter once and then changed in place, never replaced.
     */
    private List<LivePrizeDrawBean> list = new ArrayList<>();
    private LivePrizeDrawAdapter mAdapter;

    /**
     * One-based page of the last request: refresh resets it to 1, load-more increments it before
     * fetching, and liveLuckDraw clears the list only when it is 1.
     */
    private int pageNum = 1;
    Activity mActivity;
    NormalDialog normalDialog;
    private LivePrizeCreatePresenterImp livePrizeCreatePresenterImp;
    LiveRoomBean mLiveRoomBean;
    private SmartRefreshLayout swipeRefreshLayout;
    Disposable timerDisposable;
    /**
     * Total draw count from the latest response, shown in the tv_total label.
     */
    int total = 0;

    /**
     * Same as the three-argument build with the create controls shown.
     */
    public void build(Activity activity, LiveRoomBean liveRoomBean) {
        build(activity, liveRoomBean, true);
    }

    public void build(Activity activity, LiveRoomBean liveRoomBean, boolean b) {
        // The presenter is created before the activity checks, so it exists even when the method
        // returns early without showing a dialog.
        livePrizeCreatePresenterImp = new LivePrizeCreatePresenterImp(this);
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        mLiveRoomBean = liveRoomBean;
        mActivity = activity;
        // The apply button opens LivePrizeCreateActivity for result with request code 1002 and the
        // room bean as the liveRoomBean extra; the result goes to the host activity, not to this
        // class.
        normalDialog = NormalDialog.createDialogFromBottom(activity, R.layout.live_prize_list_dialog)
                .bindClick(R.id.iv_close, null)
                .bindClick(R.id.live_apply_zb_btn, (clickedView, dialog) -> {
                    Intent intent = new Intent(activity, LivePrizeCreateActivity.class);
                    intent.putExtra("liveRoomBean", mLiveRoomBean);
                    activity.startActivityForResult(intent, LivePrizeCreateActivity.PRIZE_CREATE_CODE);
                });
        // Dismissing stops the one-second timer, so it no longer touches the list or adapter after
        // the dialog is gone.
        normalDialog.setOnDismissListener(dialog -> {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        });

        normalDialog.show();
        // INVISIBLE rather than GONE keeps the button's space in the layout when the create
        // controls are hidden.
        normalDialog.getView(R.id.live_apply_zb_btn).setVisibility(b ? View.VISIBLE : View.INVISIBLE);

        mAdapter = new LivePrizeDrawAdapter();
        mAdapter.setShowCreate(b);
        mAdapter.setNewData(list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_push child reacts, and the action depends on the draw's status: a
                // draw not yet pushed is started through the presenter, a running one is ignored,
                // and an ended one opens LivePrizeInfoDialog for that draw number.
                if (view.getId() == R.id.tv_push) {
                    LivePrizeDrawBean livePrizeDrawBean = mAdapter.getItem(position);
                    if (livePrizeDrawBean == null) {
                        return;
                    }
                    if (DrawStatus.NO_PUSH_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                        // When the presenter reports back through the startDraw() callback below,
                        // the list is reloaded from page 1.
                        livePrizeCreatePresenterImp.startDraw(livePrizeDrawBean.getNumber());
                    } else if (DrawStatus.START_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                        // draw in progress: nothing to do
                    } else if (DrawStatus.END_DRAW.getStatus().equals(livePrizeDrawBean.getStatus())) {
                        LivePrizeInfoDialog infoDialog = new LivePrizeInfoDialog(activity, livePrizeDrawBean.getNumber());
                        infoDialog.build();
                    }
                }
            }
        });
        swipeRefreshLayout = (SmartRefreshLayout) normalDialog.getView(R.id.refresh_layout);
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
        RecyclerView view = (RecyclerView) normalDialog.getView(R.id.re_prize_list);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.addItemDecoration(new SpaceItemDecoration(activity).setSpace(12).setSpaceColor(activity.getResources().getColor(R.color.white)));
        view.setAdapter(mAdapter);
        // With no item animator, the per-second notifyItemChanged calls redraw rows in place
        // instead of running a change animation on every tick.
        view.setItemAnimator(null);
        // updateView first shows the empty state for the still-empty list, then the timer starts,
        // then page 1 is requested.
        updateView();
        startCountDown();
        updateListData();
    }

    /**
     * Every second, recomputes the remaining time of each START_DRAW bean that has a pushTime:
     * pushTime + time*1000 - now, in milliseconds. For example, pushTime 1,000,000, time 60 and
     * now 1,030,000 give 30,000, which is passed to getCountDown. At 0 or below, the bean is
     * switched to END_DRAW locally, so later ticks skip it and its button opens the result dialog.
     */
    private void startCountDown() {
        // Observable.interval emits on RxJava's computation scheduler, so ticks are moved with
        // observeOn to the main thread, where the list is also changed by liveLuckDraw.
        timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // A parse failure or any other exception is printed and ends the current pass;
                    // the remaining beans are handled again on the next tick.
                    try {
                        for (LivePrizeDrawBean bean : list) {
                            if (DrawStatus.START_DRAW.getStatus().equals(bean.getStatus())) {
                                if (!StringUtils.isEmpty(bean.getPushTime())) {
                                    Long pushTime = Long.parseLong(bean.getPushTime());
                                    Date currentTime = DateTimeUtils.gainCurrentDate();
                                    Long longTime = pushTime + (bean.getTime() * 1000) - currentTime.getTime();
                                    // Math.abs keeps the formatted value non-negative once the end
                                    // time has passed.
                                    bean.setDownTimeFormat(DateTimeUtils.getCountDown(Math.abs(longTime)));
                                    if (longTime <= 0) {
                                        bean.setStatus(DrawStatus.END_DRAW.getStatus());
                                    }
                                }
                                // The row is notified on every tick for a running draw, even when
                                // its pushTime is empty and nothing was recomputed.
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
        // Requests the current pageNum for this room's number; results arrive in liveLuckDraw.
        livePrizeCreatePresenterImp.liveLuckDraw(mLiveRoomBean.number, pageNum);
    }

    @Override
    public void liveLuckDraw(LivePrizeDrawParentBean bean) {
        // Both spinners are stopped before the null check, so they end even for a null response,
        // which leaves the list untouched.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
        if (bean == null) {
            return;
        }
        // Page 1 replaces the list; later pages are appended to it.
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
            // tv_empty shows only for an empty list and tv_total only for a non-empty one; the
            // count comes from the server's total, not from list.size().
            normalDialog.getView(R.id.tv_empty).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            TextView textView = (TextView) normalDialog.getView(R.id.tv_total);
            textView.setText(String.format("共%d个抽奖", total));
            textView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining view callbacks have nothing to do in this list and are left empty.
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
}
