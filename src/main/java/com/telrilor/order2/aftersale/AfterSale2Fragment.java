/*
 * Shows a paged, pull-to-refresh list of orders on the after-sale screen and handles taps on each
 * row's buttons. The fragment arguments supply a status code and business type. initData asks the
 * presenter for page 1, and the adapter's load-more asks it for later pages. The presenter answers
 * through showOrderList with the page number: page 1 replaces the rows and later pages append. A
 * loading flag, set by initData and cleared by showOrderList, stops visibility changes from
 * starting a second request. Button taps are routed by their routing string. Delete and
 * confirm-receipt first ask for confirmation, then go through the presenter, which calls back
 * deleteOrder or confirmOrder.
 */
package com.telrilor.order2.aftersale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.ChooseDialogV2;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.adpter.AfterSaleAdapter;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleList;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListM;
import com.telrilor.order2.aftersale.mvp.OrderAftersaleListP;
import com.telrilor.order2.buyagain.BuyAgainPopWindow;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSale2Fragment extends CommonFragment<OrderAftersaleListM, OrderAftersaleListP> implements OrderAftersaleList.OrderAftersaleListV, View.OnClickListener, OnItemOperateListener {

    /**
     * Preview panel shown until the first result arrives. Every showOrderList call hides it,
     * whether the load succeeded or failed.
     */
    private ScrollView sv_preview;
    private RecyclerView rv_orderlist;
    /**
     * Replaced with a new error view on each failed first-page load. The success path uses a local
     * variable of the same name instead.
     */
    private ErrorLoadView emptyView;
    private AfterSaleAdapter orderItemListAdapter;
    private SmartRefreshLayout swipeRefreshLayout;

    /**
     * 订单状态码,用于判断需要显示的订单列表类型
     */
    private int statusCode;
    private String business_type;
    /**
     * True from initData until showOrderList runs. If no callback ever arrives, becoming visible
     * will not trigger another load.
     */
    private boolean loading;

    @Override
    public int bindLayout() {
        return R.layout.order2_orderitemlist_fragment;
    }


    @Override
    public void initView(View rootView) {
        sv_preview = rootView.findViewById(R.id.sv_preview);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, statusCode stays 0 and business_type stays null, and both are
            // passed to the presenter as they are.
            statusCode = arguments.getInt("ORDER2_AFTER_SALE_TYPE");
            business_type = arguments.getString("ORDER2_AFTER_SALE_businessType_TYPE");
        }
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The refresh layout's own load-more is turned off because the adapter's load-more
        // listener handles paging.
        swipeRefreshLayout.setEnableLoadMore(false);

        rv_orderlist = rootView.findViewById(R.id.rv_orderlist);
        rv_orderlist.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data. Rows and the empty view are set later by showOrderList.
        orderItemListAdapter = new AfterSaleAdapter(null);
        orderItemListAdapter.setOnItemOperateListener(this);
        orderItemListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        orderItemListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreOrderList();
            }
        });
        rv_orderlist.setAdapter(orderItemListAdapter);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh requests page 1 again, so the result takes the replace branch
                // in showOrderList.
                initData();

            }
        });

    }

    @Override
    public void initData() {

        // Set before the request so onVisibleToUserChanged does not start a duplicate load while
        // this one is running.
        loading = true;
        mPresenter.initOrderList(business_type, statusCode);
    }


    @Override
    public void showOrderAfterSaleList(boolean isSuccess, int page, List<AfterSaleReverseItemBean> list, String msg) {

    }

    @Override
    public void showOrderList(boolean isSuccess, int page, List<OrderItemBean> list, String msg) {
        // Cleared first so that failed or empty results also allow a later reload.
        loading = false;
        try {
            sv_preview.setVisibility(View.GONE);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.finishRefresh();
            }
            if (isSuccess) {//成功加载数据
                // For example: page 1 with no rows shows the empty view; page 3 with no rows calls
                // loadMoreEnd and paging stops; page 3 with rows appends them and re-arms
                // load-more.
                if (page == 1) {
                    if (list == null || list.size() == 0) {
                        View emptyView = View.inflate(getActivity(), R.layout.order2_order_after_sale_list_empty_view, null);
                        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
                        tv_empty.setText("暂时还没有可申请售后哦～");
                        // The old rows are cleared so the adapter has no data and shows the empty
                        // view instead of stale orders.
                        orderItemListAdapter.setNewData(null);
                        orderItemListAdapter.setEmptyView(emptyView);
                    } else {
                        orderItemListAdapter.setNewData(list);
                    }
                } else {
                    if (list == null || list.size() == 0) {
                        orderItemListAdapter.loadMoreEnd();
                    } else {
                        orderItemListAdapter.addData(list);
                        orderItemListAdapter.loadMoreComplete();
                    }
                }
            } else {
                // A failed first page shows a retry view that calls initData. A failed later page
                // calls loadMoreFail, which keeps the loaded rows so the adapter can offer another
                // attempt.
                if (page == 1) {
                    emptyView = new ErrorLoadView(getContext());
                    emptyView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            initData();
                        }
                    });
                    orderItemListAdapter.setEmptyView(emptyView);
                } else {
                    orderItemListAdapter.loadMoreFail();
                }

                ToastLibUtils.show(msg);
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onNetStart(String APILINK, String APIDEST) {
        super.onNetStart(APILINK, APIDEST);
        // Shows the loading indicator whenever the presenter starts a network call.
        showLoading();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the row position captured when the delete dialog was confirmed. It removes that
     * entry from the adapter's list and redraws every row. A position out of range throws, and the
     * exception is printed.
     */
    @Override
    public void deleteOrder(int position) {
        try {
            orderItemListAdapter.getData().remove(position);
            orderItemListAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads from page 1 rather than editing the row, so the row's status and buttons come from
     * the server again.
     */
    @Override
    public void confirmOrder() {
        initData();
    }


    /**
     * Dispatches on buttonBean.routing. An empty routing does nothing, and an unrecognised routing
     * falls back to opening buttonBean.url when one is present.
     */
    @Override
    public void onItemOperate(OrderItemBean.OperationButtonListBean buttonBean, OrderItemBean orderItemBean, int position) {

        if (TextUtils.isEmpty(buttonBean.routing)) {
            return;
        }
        //付款
        if ("payOrder".equals(buttonBean.routing)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderItemBean.getOrderCode());
            bundle.putString("amount", orderItemBean.getPaymentAmount());
            // For trade types 7 and 8, the pay screen also receives the base URL under TakeURL.
            if (orderItemBean.tradeType == 7 || orderItemBean.tradeType == 8) {
                bundle.putString("TakeURL", HttpConfig.BASE_URL);
            }
            // 按渠道设置支付完成后的返回页
            if (!TextUtils.isEmpty(orderItemBean.channel)) {
                // Channel "150" returns to the citylife success page with the order code, for
                // example H5URL + "/citylife/success?orderNo=A1". Channel "137" passes ishj=1 for
                // paid members and ishj=0 otherwise. Other channels add no backUrl.
                String backUrl = null;
                if ("150".equals(orderItemBean.channel)) {
                    backUrl = HttpConfig.H5URL + "/citylife/success?orderNo=" + orderItemBean.orderCode;
                } else if ("137".equals(orderItemBean.channel)) {
                    backUrl = HttpConfig.H5URL + "/hj/success?ishj="
                            + (GlobalUser.INSTANCE.getUserInfo().isPaidMember() ? "1" : "0");
                }
                if (!TextUtils.isEmpty(backUrl)) {
                    bundle.putString("backUrl", backUrl);
                }
            }
            // Tracking data records that payment started from this screen's pay-now button.
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单售后", "", "", "APP", "立即支付"));
            JumpUtils.toActivity("lyf://pay", bundle);
        }
        //删除
        else if ("deleteOrder".equals(buttonBean.routing)) {
            // The request is sent only when the user confirms. The captured position goes to the
            // presenter and comes back through deleteOrder.
            ChooseDialogV2 chooseDialogV2 = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                @Override
                public void call(boolean isConfirm) {
                    if (isConfirm) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("orderCode", orderItemBean.getOrderCode());
                        map.put("companyId", "30");
                        mPresenter.deleteOrder(map, position);
                    }
                }
            });
            chooseDialogV2.setTextDes("确认删掉订单？", "删除之后将不在订单列表中显示 ", "确认", "取消");
            chooseDialogV2.show(getChildFragmentManager(), "deleteorder");

        }
        //再次购买
        else if ("bugAgain".equals(buttonBean.routing)) {
            // The buy-again popup is anchored to the bottom of the screen, using the refresh
            // layout as its parent view.
            BuyAgainPopWindow buyAgainPopWindow = new BuyAgainPopWindow(getActivity(), orderItemBean.getOrderCode());
            buyAgainPopWindow.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM, 0, 0);
        }
        //取消订单
        else if ("cancelOrder".equals(buttonBean.routing)) {
            // Routes that only open a link, like this one, do nothing when the button carries no
            // url.
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }
        //确认收货
        else if ("receiveComfirm".equals(buttonBean.routing)) {
            // Unlike delete, this request sends only the order code. The success path reloads the
            // whole list through confirmOrder.
            ChooseDialogV2 chooseDialogV2 = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                @Override
                public void call(boolean isConfirm) {
                    if (isConfirm) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("orderCode", orderItemBean.getOrderCode());
                        mPresenter.confirmOrder(map, position);
                    }
                }
            });
            chooseDialogV2.setTextDes("确认收货", "您是否已收到该订单商品？ ", "确认", "取消");
            chooseDialogV2.show(getChildFragmentManager(), "deleteorder");
        }
        //再次开团
        else if ("openGroupAgain".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }
        //打开拼团详情
        else if ("checkGroupDetail".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }

        //查看罚单
        else if ("checkTicket".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }
        //立即评价
        else if ("evaluateOrder".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }
        //推荐小伙伴
        else if ("sendFriend".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        }
        //申请售后
        else if ("applyForSale".equals(buttonBean.routing)) {
            if (!TextUtils.isEmpty(buttonBean.url)) {
                JumpUtils.toActivity(buttonBean.url);
            }
        } else if ("noApplyForSale".equals(buttonBean.routing)) {
            // Rows that cannot apply for after-sale show a reminder pointing the user to customer
            // service.
            showTipDialog();
        } else if (!TextUtils.isEmpty(buttonBean.url)) {//其他按钮逻辑已跳转链接为准
            JumpUtils.toActivity(buttonBean.url);
        }
    }

    /**
     * The negative button opens a phone popup anchored on the list, and the positive button only
     * closes the dialog. If the fragment is detached, getActivity() is null and the resulting
     * exception is caught and printed.
     */
    private void showTipDialog() {
        try {
            ChooseDialogV2 chooseDialogV2 = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                @Override
                public void call(boolean isConfirm) {
                    if (!isConfirm)//取消不跳转,电话联系客服
                    {
                        KFPhonePopupWindow phonePopupWindow = new KFPhonePopupWindow(getActivity(), getResources().getString(R.string.about_workTime), getResources().getString(R.string.about_phoneNum));
                        phonePopupWindow.show(rv_orderlist);
                    }
                }
            });
            // The arguments are title, message, positive label and negative label, followed by two
            // display flags.
            chooseDialogV2.setText(getString(R.string.reminder), getString(R.string.customer_service), getString(R.string.know), getString(R.string.contact_customer_service), true, false);
            chooseDialogV2.show(getActivity().getSupportFragmentManager(), "tipTag");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Each time the page becomes visible with no request running, page 1 is reloaded, so switching
     * back to this tab refreshes the list.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isFragmentVisible) {
        super.onVisibleToUserChanged(isVisibleToUser, isFragmentVisible);
        if (!loading && isVisibleToUser) {
            initData();
        }
    }

}
