/*
 * Shows a paged list of after-sale reverse records for one type read from the fragment arguments.
 * initView wires the list adapter and the pull-to-refresh and load-more callbacks. initData asks
 * the presenter for the first page and loadMoreOrderList for later ones; the presenter answers
 * through showOrderAfterSaleList with the page number, rows and a message. The loading flag is set
 * before each first-page request and cleared on any answer, so becoming visible does not start a
 * second request while one is pending. Page 1 replaces the rows or shows an empty or retry view,
 * and later pages append rows or end or fail load-more.
 */
package com.telrilor.order2.aftersale;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.adpter.AfterSaleReverseAdapter;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleList;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListM;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListP;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AfterSale2ReverseFragment extends CommonFragment<OrderAftersaleListM,OrderAftersaleListP> implements OrderAftersaleList.OrderAftersaleListV, View.OnClickListener {
    //真正渲染的数据列表
    private AfterSaleReverseAdapter orderItemListAdapter;

    private RecyclerView rv_orderlist;
    private SmartRefreshLayout swipeRefreshLayout;
    private ScrollView sv_preview;
    private boolean loading;
    /**
     * Stays 0 when no arguments are given; it is passed to getOrderReverse and picks the
     * empty-list text, where only 1 and 2 have their own text.
     */
    private int aftersale_type;

    @Override
    public int bindLayout() {
        return R.layout.order2_orderitemlist_fragment;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt gives 0 when the key is absent.
            aftersale_type = arguments.getInt("after_saletype");

        }
        sv_preview = (ScrollView) view.findViewById(R.id.sv_preview);
        rv_orderlist = (RecyclerView) view.findViewById(R.id.rv_orderlist);
        rv_orderlist.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The refresh layout's own load-more is off, so paging is driven only by the adapter's
        // load-more listener below.
        swipeRefreshLayout.setEnableLoadMore(false);

        //内部 orderlist adapter init,内部订单列表
        orderItemListAdapter = new AfterSaleReverseAdapter(null);
        rv_orderlist.setAdapter(orderItemListAdapter);
        orderItemListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        orderItemListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The answer comes back through showOrderAfterSaleList with curPage above 1, which
                // appends or ends load-more.
                mPresenter.loadMoreOrderList();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down reloads from page 1; the spinner is stopped by finishRefresh when
                // the answer arrives.
                initData();
            }
        });
    }


    @Override
    public void initData() {
        // Set before the request so onVisibleToUserChanged does not fire a duplicate load while
        // this one is pending.
        loading = true;
        mPresenter.getOrderReverse(aftersale_type);
    }

    @Override
    public void confirmOrder() {
    }

    @Override
    public void deleteOrder(int pos) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showOrderList(boolean show, int curPage, List<OrderItemBean> data, String msg) {

    }

    @Override
    public void showOrderAfterSaleList(boolean show, int curPage, List<AfterSaleReverseItemBean> data, String msg) {

        // Cleared first, on success and failure alike, so a later visibility change can reload.
        loading = false;
        try {
            sv_preview.setVisibility(View.GONE);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.finishRefresh();
            }
            if (show) {
                //如果是第一页则直接显示数据
                if (curPage == 1) {
                    // Example: page 1 with 10 rows replaces the list; page 1 with an empty or null
                    // list shows the empty view instead.
                    if (data != null && data.size() != 0) {
                        //存在数据
                        orderItemListAdapter.setNewData(data);
                    } else {
                        //无数据
                        View notData = View.inflate(getActivity(), R.layout.order2_order_after_sale_list_empty_view, null);
                        TextView tv_empty = (TextView) notData.findViewById(R.id.tv_empty);
                        if (aftersale_type == 1) {
                            tv_empty.setText("暂时还没有售后申请哦～");
                        } else if (aftersale_type == 2) {
                            tv_empty.setText("暂时还没有记录哦～");
                        }
                        // Drops rows from an earlier load so only the empty view is left in the
                        // list.
                        orderItemListAdapter.setNewData(null);
                        orderItemListAdapter.setEmptyView(notData);
                    }
                } else {
                    if (data != null && data.size() != 0) {
                        //追加数据
                        orderItemListAdapter.addData(data);
                        // loadMoreComplete lets the next scroll to the end request another page,
                        // while loadMoreEnd stops further requests.
                        orderItemListAdapter.loadMoreComplete();
                    } else {
                        //没有更多数据了
                        orderItemListAdapter.loadMoreEnd();
                    }
                }
            } else {
                //显示错误页面
                if (curPage == 1) {
                    // A failed first page shows a retry view whose action runs initData again; a
                    // failed later page only marks load-more as failed.
                    ErrorLoadView errorLoadView = new ErrorLoadView(getContext());
                    errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            initData();
                        }
                    });
                    orderItemListAdapter.setEmptyView(errorLoadView);
                } else {
                    orderItemListAdapter.loadMoreFail();
                }
                // The message is shown only when show is false.
                ToastLibUtils.show(msg);
            }
        } catch (Exception e) {
            // Any exception while updating views is printed and swallowed; loading has already
            // been cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String method, String url) {
        super.onNetStart(method, url);
        // Every network start shows the loading indicator.
        showLoading();
    }
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHint) {
        super.onVisibleToUserChanged(isVisibleToUser, isHappenedInSetUserVisibleHint);
        // Example: switching back to this tab with no request pending reloads page 1; if a request
        // is still out, nothing happens.
        if (!loading && isVisibleToUser) {
            initData();
        }
    }
}
