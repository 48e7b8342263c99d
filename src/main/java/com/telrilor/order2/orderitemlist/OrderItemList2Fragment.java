/*
 * Shows a paged list of orders, either filtered by business type and status or found by keyword,
 * with the mode chosen by the type argument. initView reads the fragment arguments and wires the
 * list, refresh and cart views. initData asks the presenter for page one, and the adapter's
 * load-more listener asks for later pages; results come back through showOrderList. Item buttons
 * reach onItemOperate, which branches on the button's routing string to navigation, confirmation
 * dialogs or presenter calls, whose answers return through deleteOrder, confirmOrder,
 * remindDelivery, checkEvaluate, evaluateStatus and checkTransferWarn. The loading flag is set
 * when a first-page request starts and cleared when any list result arrives.
 */
package com.telrilor.order2.orderitemlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.ChooseDialogV2;
import com.telrilor.library.view.dialog.InterceptionDialogFragment;
import com.telrilor.library.view.dialog.TransferWarningDialogFragment;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.telrilor.order.R;
import com.telrilor.order2.buyagain.BuyAgainPopWindow;
import com.telrilor.order2.dialog.RemindDeliveryDialogFragment;
import com.telrilor.order2.dialog.ToEvaluatePopView;
import com.telrilor.order2.orderitemlist.adapter.OrderItemListAdapter;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;
import com.telrilor.order2.orderitemlist.mvp.OrderItemList;
import com.telrilor.order2.orderitemlist.mvp.OrderItemListM;
import com.telrilor.order2.orderitemlist.mvp.OrderItemListP;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderItemList2Fragment extends CommonFragment<OrderItemListM, OrderItemListP> implements View.OnClickListener, OrderItemList.OrderItemListV, OnItemOperateListener {

    /**
     * Starts with no data and reports item button taps to this fragment through onItemOperate.
     */
    private OrderItemListAdapter orderItemListAdapter;
    private RecyclerView rv_orderlist;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Filled from the fragment arguments in initView. A type equal to "ORDERLIST" selects the
     * filtered order list, and any other value, null included, selects keyword search.
     */
    private String keyword, type, businessType;
    /**
     * True from initData until showOrderList runs, so onVisibleToUserChanged does not start a
     * second first-page request while one is pending. Load-more requests never set it.
     */
    boolean loading;
    private int statusCode;
    /**
     * Only assigned when the order-list empty view is inflated. onClick compares the clicked view
     * against it.
     */
    private TextView tvBuy;
    private ScrollView sv_preview;
    /**
     * Cart banner views: buy-again shows the banner with an added-item count, and tapping btn_cart
     * hides it again.
     */
    private TextView tv_cart_count, btn_cart;
    private FrameLayout v_cart_bg;

    @Override
    public int bindLayout() {
        return R.layout.order2_orderitemlist_fragment;
    }

    @Override
    public void initView(View rootView) {
        sv_preview = (ScrollView) rootView.findViewById(R.id.sv_preview);
        rv_orderlist = rootView.findViewById(R.id.rv_orderlist);
        rv_orderlist.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing null starts the adapter empty until the first showOrderList call supplies data.
        orderItemListAdapter = new OrderItemListAdapter(null);
        orderItemListAdapter.setOnItemOperateListener(this);
        rv_orderlist.setAdapter(orderItemListAdapter);
        v_cart_bg = rootView.findViewById(R.id.v_cart_bg);
        tv_cart_count = rootView.findViewById(R.id.tv_cart_count);
        btn_cart = rootView.findViewById(R.id.btn_cart);
        orderItemListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // Later pages are requested from the adapter's footer. Their results arrive in
        // showOrderList with a page greater than one.
        orderItemListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreOrderList();
            }
        });
        smartRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // The refresh layout's own load-more is turned off because paging is driven by the adapter
        // footer, so the layout only handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);

        // Arguments are read without checks, so the fragment must be created with an arguments
        // bundle. A missing status key reads as 0, and missing string keys read as null.
        statusCode = getArguments().getInt("ORDER2_SALE_OrderStatus");
        businessType = getArguments().getString("ORDER2_AFTER_SALE_businessType_TYPE");
        type = getArguments().getString("ORDER2_SALE_Item_TYPE");
        keyword = getArguments().getString("keywords");
        // Pull-to-refresh restarts from page one in the same mode through initData.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }

        });
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking data carries the cart button's current text. The cart page opens before
                // the banner is hidden, and any exception is only printed.
                try {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单列表", "", "", "APP", btn_cart.getText().toString()));
                    JumpUtils.toActivity("lyf://shoppingcar", bundle2);
                    v_cart_bg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    public void initData() {
        loading = true;
        // Chooses the presenter call by mode. businessType and statusCode apply only to the order
        // list, and keyword applies only to search.
        if ("ORDERLIST".equals(type)) {
            mPresenter.initOrderList(businessType, statusCode);
        } else {
            mPresenter.initOrderSearch(keyword);
        }
    }


    @Override
    public void onNetStart(String url, String params) {
        super.onNetStart(url, params);
        showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == tvBuy) {
            JumpUtils.toActivity("lyf://mainpage");
            EventBus.getDefault().post(new MainPageTipEvent("lyf://index_home", true));

        }
    }

    @Override
    public void showOrderList(boolean success, int page, List<OrderItemBean> list, String msg) {
        // Cleared for every outcome, failures included, so a later visibility change can trigger a
        // reload.
        loading = false;
        try {
            sv_preview.setVisibility(View.GONE);
            if (smartRefreshLayout != null) {
                // Stops the pull-to-refresh animation whether this result came from a refresh, the
                // first load or a later page.
                smartRefreshLayout.finishRefresh();
            }
            if (success) {
                if (page == 1) {
                    if (list == null || list.size() == 0) {
                        View emptyView = null;
                        if ("ORDERLIST".equals(type)) {
                            emptyView = View.inflate(getActivity(), R.layout.order2_order_list_empty_view, null);
                            tvBuy = emptyView.findViewById(R.id.tv_buy);
                            tvBuy.setOnClickListener(this);
                        } else {
                            emptyView = View.inflate(getActivity(), R.layout.order2_order_search_list_empty_view, null);
                        }

                        // The data is cleared before the empty view is set, so the list shows the
                        // empty view instead of the previous orders.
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
                if (page == 1) {

                    ErrorLoadView view = new ErrorLoadView(getContext());
                    // Retrying from the error view repeats the page-one request in the same mode.
                    view.setOnActionListener(actionView -> {
                        initData();
                    });
                    orderItemListAdapter.setEmptyView(view);
                } else {
                    orderItemListAdapter.loadMoreFail();
                }
                ToastLibUtils.show(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteOrder(int pos) {
        try {
            orderItemListAdapter.getData().remove(pos);
            orderItemListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void confirmOrder(String orderNo) {
        initData();
        mPresenter.checkEvaluate(orderNo);
    }

    @Override
    public void remindDelivery(RemindDeliveryBean remindBean, OrderItemBean userOrderItemBean) {
        try {
            RemindDeliveryDialogFragment remindDeliveryDialogFragment = RemindDeliveryDialogFragment.newInstance(remindBean, userOrderItemBean);
            remindDeliveryDialogFragment.show(getActivity().getSupportFragmentManager(), remindDeliveryDialogFragment.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void checkEvaluate(boolean isEvaluate, final String orderNo) {
        if (isEvaluate) {
            new XPopup.Builder(getContext())
                    .asCustom(new ToEvaluatePopView(mContextView.getContext(), new ToEvaluatePopView.OnEvaluateListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            bundle.putString("ORDERNO", orderNo);
                            JumpUtils.toActivity("lyf://evaluate", bundle);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })).show();
        }

    }


    @Override
    public void evaluateStatus(String status, String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDERNO", orderNo);
        if (status != null) {
            if ("1".equals(status)) {
                JumpUtils.toActivity("lyf://evaluate", bundle);
            } else if ("2".equals(status)) {
                JumpUtils.toActivity("lyf://my_evaluate", bundle);
            }

        }

    }

    @Override
    public void checkTransferWarn(boolean isNeedConfirm, boolean isResendWarn, int interceptionState, OrderItemBean.OperationButtonListBean buttonListBean) {
        if (isNeedConfirm) {
            if (interceptionState == 1) {
                InterceptionDialogFragment.showSafe(getChildFragmentManager());
            } else {
                if (isResendWarn) {
                    TransferWarningDialogFragment.showSafe(getChildFragmentManager(), new TransferWarningDialogFragment.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean doNotShowAgain) {
                            // The acknowledgement is sent before navigating, and only when the
                            // user chose not to see the warning again.
                            if (doNotShowAgain) {
                                mPresenter.ackTransferWarn();
                            }
                            if (!TextUtils.isEmpty(buttonListBean.url)) {
                                JumpUtils.toActivity(buttonListBean.url);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(buttonListBean.url)) {
                        JumpUtils.toActivity(buttonListBean.url);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(buttonListBean.url)) {
                JumpUtils.toActivity(buttonListBean.url);
            }
        }
    }

    @Override
    public void onItemOperate(OrderItemBean.OperationButtonListBean menu, OrderItemBean userOrderItemBean, int pos) {
        try {
            if (TextUtils.isEmpty(menu.routing)) {
                return;
            }
            if ("payOrder".equals(menu.routing)) {
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", userOrderItemBean.getOrderCode());
                bundle.putString("amount", userOrderItemBean.getPaymentAmount());
                // Stays empty unless the channel is "150" or "137", and an empty value is never
                // put into the bundle.
                String backUrl = "";
                // Trade types 7 and 8 also pass the base URL under TakeURL, independent of the
                // channel handling below.
                if (userOrderItemBean.tradeType == 7 || userOrderItemBean.tradeType == 8) {
                    bundle.putString("TakeURL", HttpConfig.BASE_URL);
                }
                if (!TextUtils.isEmpty(userOrderItemBean.channel)) {
                    if ("150".equals(userOrderItemBean.channel)) {
                        backUrl = HttpConfig.H5URL + "/citylife/success?orderNo=" + userOrderItemBean.orderCode;
                        bundle.putString("orderType", "2");
                    } else if ("137".equals(userOrderItemBean.channel)) {
                        // The success URL carries ishj=1 for a paid member and ishj=0 otherwise,
                        // read from the global user at tap time.
                        backUrl = HttpConfig.H5URL + "/hj/success?ishj=" + (GlobalUser.INSTANCE.getUserInfo().isPaidMember() ? "1" : "0");
                        bundle.putString("orderType", "2");
                    }
                    if (!TextUtils.isEmpty(backUrl)) {
                        bundle.putString("backUrl", backUrl);
                    }
                }
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("订单列表", "", "", "APP", "立即支付"));
                JumpUtils.toActivity("lyf://pay", bundle);
            } else if ("deleteOrder".equals(menu.routing)) {
                // Only the left choice deletes. pos travels to the presenter so that it can call
                // deleteOrder(pos) back after the request.
                ChooseDialogV2 mChooseDialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                    @Override
                    public void call(boolean selectLeft) {
                        if (selectLeft) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("orderCode", userOrderItemBean.getOrderCode());
                            map.put("companyId", "30");
                            mPresenter.deleteOrder(map, pos);
                        }
                    }
                });
                mChooseDialog.setTextDes("确认删掉订单？", "删除之后将不在订单列表中显示 ", "确认", "取消");
                mChooseDialog.show(getChildFragmentManager(), "deleteorder");

            } else if ("bugAgain".equals(menu.routing)) {
                // The pop window is anchored to the bottom of the refresh layout. Its count
                // callback reveals the cart banner, for example a count of 3 fills the count into
                // the banner text.
                BuyAgainPopWindow buyAgainPopWindow = new BuyAgainPopWindow(getActivity(), userOrderItemBean.getOrderCode());
                buyAgainPopWindow.showAtLocation(smartRefreshLayout, Gravity.BOTTOM, 0, 0);
                buyAgainPopWindow.setOnBuyAgainClickListener(new BuyAgainPopWindow.OnBuyAgainClickListener() {
                    @Override
                    public void onBuyAgainCount(int count) {
                        v_cart_bg.setVisibility(View.VISIBLE);
                        tv_cart_count.setText(String.format("已有%d件宝贝加入购物车！", count));
                    }
                });
            } else if ("O2OBuyAgain".equals(menu.routing)) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDERCODE", userOrderItemBean.getOrderCode());
                bundle.putString("STORECODE", userOrderItemBean.getShopCode());
                JumpUtils.toActivity("lyf://otohome", bundle);

            } else if ("cancelOrder".equals(menu.routing)) {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                }

            } else if ("receiveComfirm".equals(menu.routing)) {
                // Only the left choice confirms receipt. The presenter answers through
                // confirmOrder, which reloads the list.
                ChooseDialogV2 mChooseDialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                    @Override
                    public void call(boolean selectLeft) {
                        if (selectLeft) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("orderCode", userOrderItemBean.getOrderCode());
                            mPresenter.confirmOrder(map, pos);
                        }
                    }
                });
                mChooseDialog.setTextDes("确认收货", "您是否已收到该订单商品？ ", "已收到", "未收到");
                mChooseDialog.show(getChildFragmentManager(), "deleteorder");
            } else if ("openGroupAgain".equals(menu.routing)) {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                }
            } else if ("checkGroupDetail".equals(menu.routing)) {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                }
            } else if ("modifyAddress".equals(menu.routing)) {
                // A value of 2 with a non-empty message shows the message and stops. A value of 2
                // with an empty message still continues to address selection.
                if (userOrderItemBean.isUpdateAvailable() == 2 && !TextUtils.isEmpty(userOrderItemBean.getUpdateAvailableMsg())) {
                    ToastLibUtils.show(userOrderItemBean.getUpdateAvailableMsg());
                    return;
                }
                Bundle bundle = new Bundle();
                // Channel "188" selects business line "4", select type 4 and passes the store
                // code. Every other channel uses "1" and 1 with no store code.
                if ("188".equals(userOrderItemBean.channel)) {
                    bundle.putString("ORDERCODE", userOrderItemBean.getOrderCode());
                    bundle.putString("BUSINESSLINETYPE", "4");
                    bundle.putInt("SELECTTYPE", 4);
                    bundle.putString("STORECODE", userOrderItemBean.shopCode);
                } else {
                    bundle.putString("BUSINESSLINETYPE", "1");
                    bundle.putInt("SELECTTYPE", 1);
                    bundle.putString("ORDERCODE", userOrderItemBean.getOrderCode());
                }
                // The result goes to the hosting activity with request code 203336, not to this
                // fragment.
                JumpUtils.startActivityForResult(getActivity(), 203336, "lyf://selectaddress", bundle);
            } else if ("checkTicket".equals(menu.routing)) {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                }
            } else if ("evaluateOrder".equals(menu.routing)) {
                // The presenter looks up the evaluation status and answers through evaluateStatus.
                if (userOrderItemBean != null)
                    mPresenter.evaluateStatus(userOrderItemBean.getOrderCode());
            } else if ("sendFriend".equals(menu.routing)) {
                // The presenter decides which transfer warnings apply and passes this menu back to
                // checkTransferWarn, which needs it for the URL.
                mPresenter.checkTransferWarn(menu);
            } else if ("applyForSale".equals(menu.routing) || "communityAfterSale".equals(menu.routing)) {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                }
            } else if ("noApplyForSale".equals(menu.routing)) {
                showTipDialog();
            } else if ("remindDelivery".equals(menu.routing)) {
                // Stops when needLogin returns true. Otherwise the request uses the current user's
                // member id, and the answer arrives in remindDelivery.
                if (JumpUtils.needLogin()) {
                    return;
                }
                mPresenter.remindDelivery(userOrderItemBean.orderCode, GlobalUser.INSTANCE.getUserInfo().getMemberId(), userOrderItemBean);
            } else if ("o2oCancqelOrder".equals(menu.routing)) {
                if (userOrderItemBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ORDERSTATUS", userOrderItemBean.orderStatus);
                    bundle.putString("ORDERNO", userOrderItemBean.orderCode);
                    bundle.putBoolean("isFromCloudStore", true);
                    JumpUtils.toActivity("lyf://takeoutcancleorderreason", bundle);
                }
            } else if ("cancelOrderV2".equals(menu.routing)) {
                // cancelOrderV2 and reverseOrderV2 open the same page and differ only in
                // CANCELORDER, "1" here and "0" below.
                if (userOrderItemBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CANCELORDER", "1");
                    bundle.putString("ORDERNO", userOrderItemBean.orderCode);
                    JumpUtils.toActivity("lyf://aftersaleconfirm", bundle);
                }
            } else if ("reverseOrderV2".equals(menu.routing)) {
                if (userOrderItemBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CANCELORDER", "0");
                    bundle.putString("ORDERNO", userOrderItemBean.orderCode);
                    JumpUtils.toActivity("lyf://aftersaleconfirm", bundle);
                }
            } else {
                if (!TextUtils.isEmpty(menu.url)) {
                    JumpUtils.toActivity(menu.url);
                } else {
                    ToastLibUtils.show("请更新至最新版App");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Choosing anything but the left option opens the customer service phone popup, anchored to
     * the order list. The left option triggers nothing further.
     */
    private void showTipDialog() {
        try {
            ChooseDialogV2 mChooseDialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                @Override
                public void call(boolean selectLeft) {

                    if (!selectLeft) {
                        new KFPhonePopupWindow(getActivity(), getResources().getString(R.string.about_workTime), getResources().getString(R.string.about_phoneNum)).show(rv_orderlist);
                    }
                }
            });
            mChooseDialog.setText(getString(R.string.reminder), getString(R.string.customer_service), getString(R.string.know), getString(R.string.contact_customer_service), true, false);
            mChooseDialog.show(getActivity().getSupportFragmentManager(), "tipTag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isFirstVisible) {
        super.onVisibleToUserChanged(isVisibleToUser, isFirstVisible);
        if (!loading && isVisibleToUser) {
            initData();
        }
    }

}
