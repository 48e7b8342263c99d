/*
 * Runs a flash-sale screen: a top list of products for the current sale sits inside a QMUI
 * continuous nested scroll layout, above a bottom view that shows sale time tabs, each with its
 * own RecyclerView. Loading starts with the presenter's getPanicBuyTime. setPanicBuyTime then
 * requests the first flash sale's products with position -1, which setPanicBuyItem routes to the
 * top list. Bottom tabs request their own lists through shouldLoadData, which registers their
 * RecyclerView under the tab index so results come back to it. Scroll callbacks drive exposure
 * reporting and pull-to-refresh gating, and adapter callbacks drive cart, purchase and reminder
 * actions.
 */
package com.telrilor.activity.panicbuying;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.adapter.PanicBuyBottomAdapter;
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.PanicListBean;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener;
import com.telrilor.activity.panicbuying.view.QDContinuousBottomView;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShopCartService;
import com.telrilor.library.helper.TimerTaskHelper;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.telrilor.library.utils.GoodsExposureUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.library.video.VideoCheckHelper;
import com.telrilor.library.view.ErrorLoadView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the view for PanicBuyContact, as the scroll listener of the nested layout, and as the
 * load and action listener for both adapters and the bottom view.
 */
public class PanicBuyFragment extends CommonFragment<PanicBuyM, PanicBuyP>
        implements PanicBuyContact.PanicBuyV,
        QMUIContinuousNestedScrollLayout.OnScrollListener,
        QDContinuousBottomView.ShouldLoadDataListener,
        OnRefreshListener, OnPanicBuyListener {

    /**
     * Tag for the scroll diagnostics logged in onScroll.
     */
    private static final String TAG = "ContinuousNestedScroll";
    private QDContinuousBottomView mBottomView;
    private QMUIContinuousNestedTopDelegateLayout mTopDelegateLayout;
    private QMUIContinuousNestedTopRecyclerView mTopRecyclerView;
    private QMUIContinuousNestedScrollLayout mCoordinatorLayout;
    private SmartRefreshLayout swipeRefreshLayout;
    private ErrorLoadView error;
    private PanicBuyTopAdapter topAdapter;
    private RecyclerView recyclerView;

    // 记录当前已经曝光过的商品ID（用于提交）
    private Set<String> currentlyExposedIds = new HashSet<>();
    private Set<String> currentlyExposedProductIds = new HashSet<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_panic_buying_item_fragmentv2;
    }

    @Override
    public void initView(View view) {
        try {
            if (getContext() == null) {
                return;
            }
            error = view.findViewById(R.id.error_view);
            // The retry button reloads only when the app reports a network connection; otherwise
            // it just shows a toast and the error view stays.
            error.setOnActionListener(v -> {
                try {
                    if (Utils.getApp().isNetConnected){
                        mPresenter.getPanicBuyTime();
                    } else {
                        ToastLibUtils.show("网络连接不上啦，请检查网络设置！");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            LyfRefreshHeaderV2 lyf_rh = view.findViewById(R.id.lyf_rh);
            lyf_rh.setWhite(true);
            mCoordinatorLayout = (QMUIContinuousNestedScrollLayout) view.findViewById(R.id.coordinator11);
            swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            mTopDelegateLayout = new QMUIContinuousNestedTopDelegateLayout(getContext());
            mTopRecyclerView = new QMUIContinuousNestedTopRecyclerView(getContext());
            // Overrides the default params so every item row fills the width and takes its own
            // height, as the top list is built in code rather than inflated.
            mTopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
            // The RecyclerView is wrapped in a delegate layout and given the top-area behavior, so
            // the nested layout scrolls it continuously with the bottom area below.
            mTopDelegateLayout.setDelegateView(mTopRecyclerView);
            CoordinatorLayout.LayoutParams topLp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            topLp.setBehavior(new QMUIContinuousNestedTopAreaBehavior(getContext()));
            mCoordinatorLayout.setTopAreaView(mTopDelegateLayout, topLp);

            mBottomView = new QDContinuousBottomView(getContext());
            CoordinatorLayout.LayoutParams bottomLp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bottomLp.setBehavior(new QMUIContinuousNestedBottomAreaBehavior());
            mCoordinatorLayout.setBottomAreaView(mBottomView, bottomLp);
            mCoordinatorLayout.addOnScrollListener(this);
            mBottomView.setShouldLoadDataListener(this);
            mBottomView.setOnPanicBuyListener(this);

            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setEnableLoadMore(false);
            // On first creation the list gets one virtual placeholder item and an end time of 0
            // until real data arrives; on a recreated view the existing adapter is reused, with
            // its timers cancelled before rebinding.
            if (topAdapter == null) {
                PanicItemBean panicItemBean = new PanicItemBean();
                panicItemBean.setVirtual(true);
                topProductList.add(panicItemBean);
                topAdapter = new PanicBuyTopAdapter(topProductList, 0L);
                mTopRecyclerView.setAdapter(topAdapter);
            } else {
                topAdapter.cancelAllTimers();
                mTopRecyclerView.setAdapter(topAdapter);
                topAdapter.notifyDataSetChanged();
            }
            // 首次布局完成后尝试触发一次曝光检测
            mTopRecyclerView.post(() -> trackVisibleCells());

            // Every scroll step re-runs exposure tracking; repeated reports are suppressed by the
            // currentlyExposedIds set, not by this listener.
            mTopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    trackVisibleCells();
                }
            });
            topAdapter.setOnPanicBuyListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        mPresenter.getPanicBuyTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCoordinatorLayout != null) {
            mCoordinatorLayout.removeOnScrollListener(this);
        }
        if (topAdapter != null) {
            topAdapter.cancelAllTimers();
        }
    }

    private void uploadGoodsExposure() {
        // Walks the visible range, skipping positions outside topProductList, e.g. NO_POSITION
        // (-1) when nothing is laid out, and appends each mpId followed by a comma.
        try {
            LinearLayoutManager manager = (LinearLayoutManager) mTopRecyclerView.getLayoutManager();
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            StringBuilder sPIds = new StringBuilder();

            for (int i = start; i <= end; i++) {
                if (i < 0 || i >= topProductList.size()) {
                    continue;
                }
                String mpId = topProductList.get(i).getMpId();
                sPIds.append(mpId).append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoCheckHelper.getInstance().pause();
        GoodsExposureUtils.INSTANCE.removeGoodMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is posted so it runs after the next layout pass, once item views exist for
        // VideoCheckHelper to inspect.
        try {
            if (mTopRecyclerView != null) {
                mTopRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTopRecyclerView != null) {
                            VideoCheckHelper.getInstance().initCheck(mTopRecyclerView);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检测可见区域的条目
     * 获取可见位置 → 找到对应ViewHolder → 判断条目与RecyclerView的可见区域
     */
    private void trackVisibleCells() {
        // Reports each top-list item once per appearance: an item counts when at least 30% of its
        // height is on screen, and it is reported again only after it has dropped out of view and
        // returned.
        try {
            RecyclerView rv = mTopRecyclerView;
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            if (manager == null) {
                return;
            }
            Rect rvVisible = new Rect();
            // Uses the global rect so parts of the RecyclerView clipped by the nested scroll
            // parent are excluded from the visible area.
            rv.getGlobalVisibleRect(rvVisible); // RecyclerView可见区域（考虑父容器遮挡）
            // 1. 计算当前要曝光的商品ID（可见且达到阈值的）
            List<String> currentExposedIds = new ArrayList<>();
            Set<String> newAllVisibleIds = new HashSet<>(); // 所有当前可见且达到阈值的ID
            // 获取可见范围
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            // NO_POSITION means no item is laid out yet, so there is nothing to measure.
            if (firstVisible == RecyclerView.NO_POSITION) {
                return;
            }
            // 遍历可见条目
            for (int i = firstVisible; i <= lastVisible; i++) {
                // A holder can be null for a position that is in range but not currently bound;
                // such rows are skipped for this pass.
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    continue;
                }
                View itemView = holder.itemView;
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);
                // 计算可见占比（用条目高度）
                float visibleHeight = 0f;
                // Only the vertical overlap between item and list is measured; an item that does
                // not intersect keeps a visible height of 0.
                if (Rect.intersects(rvVisible, itemRect)) {
                    int top = Math.max(rvVisible.top, itemRect.top);
                    int bottom = Math.min(rvVisible.bottom, itemRect.bottom);
                    visibleHeight = bottom - top;
                }
                // 总高度
                float totalHeight = itemView.getHeight();
                // A zero-height item yields ratio 0 instead of dividing by zero. Example: 60
                // visible px of a 200 px item gives 0.3, which passes; 59 px gives 0.295, which
                // does not.
                float visibleRatio = totalHeight > 0 ? visibleHeight / totalHeight : 0f;
                // 获取ID
                String skuId = getSkuIdAtPosition(i);
                if (skuId != null && visibleRatio >= 0.3f) {
                    newAllVisibleIds.add(skuId);
                    if (!currentlyExposedIds.contains(skuId)) {
                        currentExposedIds.add(skuId);
                    }
                }
            }

            // First drops IDs no longer visible enough, so they can be reported again later, then
            // adds the newly reported ones; the set ends up equal to the IDs currently above the
            // threshold.
            currentlyExposedIds.retainAll(newAllVisibleIds);
            currentlyExposedIds.addAll(currentExposedIds);
            // 提交新出现的商品ID
            if (!currentExposedIds.isEmpty()) {
                // New IDs are sent together as one comma-separated string, e.g. "a,b", under the
                // "seckill" and "goods_show" labels.
                String mpIds = String.join(",", currentExposedIds);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("seckill",mpIds,"goods_show","");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 position 获取商品 skuId
     */
    private String getSkuIdAtPosition(int position) {
        // Returns null when the position is past the end, the entry is null or its mpId is empty;
        // a negative position makes get throw, which is caught and also yields null.
        try {
            if (position >= topProductList.size() || topProductList.get(position) == null) {
                return null;
            }
            if (TextUtils.isEmpty(topProductList.get(position).getMpId())) {
                return null;
            }
            return topProductList.get(position).getMpId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测可见区域的条目
     * 获取可见位置 → 找到对应ViewHolder → 判断条目与RecyclerView的可见区域
     */
    private void trackVisibleProductCells() {
        // Same 30% once-per-appearance rule as trackVisibleCells, applied to the bottom
        // RecyclerView stored in recyclerView and its list in data; it keeps its own set,
        // currentlyExposedProductIds.
        try {
            RecyclerView rv = recyclerView;
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            if (manager == null) return;

            Rect rvVisible = new Rect();
            rv.getGlobalVisibleRect(rvVisible); // RecyclerView可见区域（考虑父容器遮挡）
            // 1. 计算当前要曝光的商品ID（可见且达到阈值的）
            List<String> currentExposedIds = new ArrayList<>();
            Set<String> newAllVisibleIds = new HashSet<>(); // 所有当前可见且达到阈值的ID
            // 获取可见范围
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            // Returns early when the bottom list has nothing laid out; a null recyclerView throws
            // at getLayoutManager and ends up in the catch below.
            if (firstVisible == RecyclerView.NO_POSITION) return;
            // 遍历可见条目
            for (int i = firstVisible; i <= lastVisible; i++) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder == null) continue;
                View itemView = holder.itemView;
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);
                // 计算可见占比（用条目高度）
                float visibleHeight = 0;
                if (Rect.intersects(rvVisible, itemRect)) {
                    int top = Math.max(rvVisible.top, itemRect.top);
                    int bottom = Math.min(rvVisible.bottom, itemRect.bottom);
                    visibleHeight = bottom - top;
                }
                // 总高度
                float totalHeight = itemView.getHeight();
                float visibleRatio = totalHeight > 0 ? visibleHeight / totalHeight : 0;
                // 获取ID
                String skuId = getSkuIdAtProductPosition(i);
                if (skuId != null && visibleRatio >= 0.3f) {
                    newAllVisibleIds.add(skuId);
                    if (!currentlyExposedProductIds.contains(skuId)) {
                        currentExposedIds.add(skuId);
                    }
                }
            }

            currentlyExposedProductIds.retainAll(newAllVisibleIds);
            currentlyExposedProductIds.addAll(currentExposedIds);
            // 提交新出现的商品ID
            if (!currentExposedIds.isEmpty()) {
                String mpIds = String.join(",", currentExposedIds);
                GoodsExposureUtils.INSTANCE.trackingMallGoodsPoint("seckill",mpIds,"goods_show","");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 position 获取商品
     */
    private String getSkuIdAtProductPosition(int position) {
        try {
            // Reads from data, the list last taken from a bottom adapter; while data is still null
            // the access throws and the catch returns null.
            if (position >= data.size() || data.get(position) == null) {
                return null;
            }
            if (TextUtils.isEmpty(data.get(position).getMpId())) {
                return null;
            }
            return data.get(position).getMpId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoCheckHelper.getInstance().release();
        TimerTaskHelper.getInstance().release("PANIC_BUY");
    }

    @Override
    public void setPanicBuyTime(RushTimeBean rushTimeBean) {
        // Seeds the shared "PANIC_BUY" timer with the time the bean reports, so countdowns follow
        // that value rather than the device clock.
        TimerTaskHelper.getInstance().init("PANIC_BUY", rushTimeBean.getCurrentTime());
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        swipeRefreshLayout.finishRefresh();
        //获取第一条数据
        try {
            // Drops all tab registrations from the previous load, so results for old RecyclerViews
            // are ignored until shouldLoadData registers tabs again.
            viewDataHashMap.clear();
            if (rushTimeBean != null) {
                List<RushTimeBean.SaleTimeListBean> flashSaleTimeList = rushTimeBean.getFlashSaleTimeList();
                if (flashSaleTimeList != null && flashSaleTimeList.size() > 0) {
                    // Only the first flash sale entry feeds the top list; the request uses
                    // position -1, which setPanicBuyItem treats as the top-list marker.
                    long promotionId = flashSaleTimeList.get(0).getPromotionId();
                    if (mPresenter != null) {
                        ArrayList<Long> list = new ArrayList<>();
                        list.add(promotionId);
                        mPresenter.getPanicBuyList(-1, list);
                    }
                } else {
                    // With no flash sale entries the top list is emptied, which also removes the
                    // initial virtual placeholder.
                    topProductList.clear();
                    if (topAdapter != null) {
                        topAdapter.cancelAllTimers();
                        topAdapter.notifyDataSetChanged();
                    }
                }
                List<RushTimeBean.SaleTimeListBean> rushSaleTimeList = rushTimeBean.getRushSaleTimeList();
                if (mBottomView != null) {
                    // The rush sale entries become the bottom view's time titles, from which later
                    // shouldLoadData calls come.
                    mBottomView.notifyTimeTitle(rushSaleTimeList);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setPanicBuyTimeFail() {
        error.setVisibility(View.VISIBLE);
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Backing list handed to the top adapter's constructor; the fragment edits it in place and
     * then notifies the adapter, and the exposure methods index into it by adapter position.
     */
    private List<PanicItemBean> topProductList = new ArrayList<>();

    @Override
    public void setPanicBuyItem(PanicListBean panicListBean, int postion) {
        if (panicListBean == null) {
            return;
        }
        try {
            if (postion == -1) {
                List<PanicItemBean> productInfoList = panicListBean.getProductInfoList();
                if (productInfoList != null) {
                    for (PanicItemBean panicItemBean : productInfoList) {
                        // Marks each item as belonging to the top view before it is shown.
                        panicItemBean.setTopView(true);
                    }
                    topProductList.clear();
                    topProductList.addAll(productInfoList);
                    if (topAdapter != null) {
                        // The real sale end time replaces the initial 0, and running timers are
                        // cancelled before the rebind so each bound row starts its countdown from
                        // the new data.
                        topAdapter.setEndTime(panicListBean.getEndTime());
                        topAdapter.cancelAllTimers();
                        topAdapter.notifyDataSetChanged();
                    }
                } else {
                    topProductList.clear();
                    if (topAdapter != null) {
                        topAdapter.cancelAllTimers();
                        topAdapter.notifyDataSetChanged();
                    }
                }
                try {
                    if (mTopRecyclerView != null) {
                        // Video detection is posted so it runs after the refreshed rows have been
                        // laid out.
                        mTopRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTopRecyclerView != null) {
                                    VideoCheckHelper.getInstance().initCheck(mTopRecyclerView);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Results for an index with no registered RecyclerView are dropped, e.g. ones that
            // arrive after a new setPanicBuyTime has cleared the map.
            if (viewDataHashMap.get(postion) == null) {
                return;
            }
            // The most recently filled or scrolled tab becomes the list that trackVisibleProductCells
            // measures.
            recyclerView = viewDataHashMap.get(postion);
            if (recyclerView == null) {
                return;
            }
            List<PanicItemBean> productInfoList = panicListBean.getProductInfoList();
            if (productInfoList == null) {
                return;
            }
            PanicBuyBottomAdapter adapter = (PanicBuyBottomAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            // data holds whatever adapter.getData() returns; it is cleared, refilled with the new
            // products and passed back through setNewData.
            data = adapter.getData();
            data.clear();
            data.addAll(productInfoList);
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
            recyclerView.post(() -> trackVisibleProductCells());
            // Scrolling this tab's list re-runs product exposure tracking.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    PanicBuyFragment.this.recyclerView = recyclerView;
                    data = adapter.getData();
                    trackVisibleProductCells();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab index to the RecyclerView that asked for that tab's products; filled by
     * shouldLoadData, read by setPanicBuyItem, cleared on each time-list reload.
     */
    private HashMap<Integer, RecyclerView> viewDataHashMap = new HashMap<>();

    @Override
    public void setNoticeSuccess(PanicItemBean panicItemBean, RecyclerView.Adapter adapter) {
        try {
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_check, "将在开抢3分钟前提醒哦～");
            panicItemBean.setNoticeStatus(1);
            panicItemBean.setNoticeCount(panicItemBean.getNoticeCount() + 1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelNoticeSuccess(PanicItemBean panicItemBean, RecyclerView.Adapter adapter) {
        try {
            ToastLibUtils.showCustom(getContext(), R.drawable.icon_toast_finish, "设置已取消，会错过超值哦～");
            panicItemBean.setNoticeStatus(0);
            panicItemBean.setNoticeCount(panicItemBean.getNoticeCount() - 1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void shouldLoadData(RecyclerView recyclerView, int index, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicBuyBottomAdapter bottomAdapter) {
        if (recyclerView == null) {
            return;
        }
        try {
            viewDataHashMap.put(index, recyclerView);
            ArrayList<Long> list = new ArrayList<>();
            list.add(saleTimeListBean.getPromotionId());
            mPresenter.getPanicBuyList(index, list);
        } catch (Exception e) {
        }
    }


    /**
     * Stays null until the first bottom-tab result arrives in setPanicBuyItem.
     */
    private List<PanicItemBean> data;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getPanicBuyTime();
    }

    @Override
    public void addCar(View view, PanicItemBean panicItemBean) {
        if (getActivity() == null) {
            return;
        }
        if (panicItemBean == null) {
            return;
        }
        ShopCartService shopCartService = (ShopCartService) ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation();
        if (shopCartService != null) {
            shopCartService.addShopCart(panicItemBean.getMpId(), "1", null, null, getAddCartGIOData(panicItemBean), new ShopCartService.AddShopCartListener() {
                @Override
                public void addCallBack(boolean isSuccess, int poi) {
                    if (isSuccess) {
                        if (getActivity() instanceof PanicBuyActivity) {
                            ((PanicBuyActivity) getActivity()).startBezierAnimal(view, panicItemBean.getPicUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * Packs the item's fields with quantity "1" for add-to-cart tracking; any exception yields
     * null, which is passed on to addShopCart.
     */
    private AddCartGIOBean getAddCartGIOData(PanicItemBean panicItemBean) {
        try {
            return new AddCartGIOBean("", panicItemBean.getSmpId(), panicItemBean.getMpId(),
                    panicItemBean.getSkuCode(), panicItemBean.getSkuName(), "1", panicItemBean.getSkuPrice(), panicItemBean.getPromotionPrice());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void buyNow(View view, PanicItemBean panicItemBean) {
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("来抢购", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
        } else {
            if (view != null) {
                view.setEnabled(false);
            }
            Bundle bundle = new Bundle();
            bundle.putString("SP_ID", panicItemBean.getMpId());
            bundle.putBoolean("ISQUICKPURCHASE", true);
            bundle.putString("NUM", "1");
            JumpUtils.toActivity("lyf://orderconfirm", bundle);
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void addNotice(View view, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicItemBean panicItemBean, RecyclerView.Adapter adapter) {
        try {
            mPresenter.saveNotice(saleTimeListBean.getPromotionId(), 18, saleTimeListBean.getStartTime() / 1000L, panicItemBean, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void cancelNotice(View view, RushTimeBean.SaleTimeListBean saleTimeListBean, PanicItemBean panicItemBean, RecyclerView.Adapter adapter) {
        try {
            mPresenter.cancelNotice(saleTimeListBean.getPromotionId(), 18, saleTimeListBean.getStartTime() / 1000L, panicItemBean, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the previous scroll state so onScrollStateChange can tell when a fling has just
     * settled.
     */
    private int ScrollLastState = 0;

    @Override
    public void onScroll(QMUIContinuousNestedScrollLayout layout, int dx, int dy, int offsetCurrent, int offsetRange, int bottomCurrent, int bottomRange) {
        try {
            LogUtilsLib.i(TAG, "getContentHeight" + mBottomView.getScrollOffsetRange() + ",offsetCurrent:" + offsetCurrent
                    + ",offsetRange:" + offsetRange + ",bottomCurrent:" + bottomCurrent + ",bottomRange" + bottomRange + ",mBottomView" + mBottomView.getCurrentScroll());
            if (offsetCurrent < 4) {
                swipeRefreshLayout.setEnableRefresh(true);
            } else {
                swipeRefreshLayout.setEnableRefresh(false);
            }
            if (mBottomView.getCurrentScroll() == 0) {
                mBottomView.setStickyColor(getResources().getColor(R.color.base_F5F5F5));
            } else {
                mBottomView.setStickyColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChange(QMUIContinuousNestedScrollLayout layout, int newScrollState, boolean onInterceptTouchEvent) {
        // Videos are checked only when the layout moves from settling to idle, i.e. after a fling
        // finishes, not when a drag stops straight into idle.
        if (newScrollState == RecyclerView.SCROLL_STATE_IDLE && ScrollLastState == RecyclerView.SCROLL_STATE_SETTLING) {
            VideoCheckHelper.getInstance().checkVideo(mTopRecyclerView, newScrollState);
        }

        ScrollLastState = newScrollState;
    }

    @Override
    public void onNetStart(String tag, String flag) {
        if (TextUtils.equals("buynow", tag)) {
            showLoading();
        }
    }
}
