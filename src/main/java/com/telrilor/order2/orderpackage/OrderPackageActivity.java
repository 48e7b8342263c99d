/*
 * Shows the packages of one order as a list, with an optional hint line above it. initView reads
 * the order code from the intent and sets up the adapter, and initData asks the presenter for the
 * packages. The presenter answers through showOrderDeleveryDetails: a usable body fills the hint
 * and the rows, and anything else shows a toast and an error view whose retry calls initData
 * again. Tapping a row opens that package's tracking route URL.
 */
package com.telrilor.order2.orderpackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.order.R;
import com.telrilor.order2.orderpackage.adapter.OrderPackageAdapter;
import com.telrilor.order2.orderpackage.bean.OrderPackageBean;
import com.telrilor.order2.orderpackage.bean.OrderPackageResponse;
import com.telrilor.order2.orderpackage.mvp.OrderPackage;
import com.telrilor.order2.orderpackage.mvp.OrderPackageM;
import com.telrilor.order2.orderpackage.mvp.OrderPackageP;

/**
 * @Description: 查看物流 包裹列表
 */
public class OrderPackageActivity extends CommonActivity<OrderPackageM, OrderPackageP>
        implements OrderPackage.OrderPackageV, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rcv_transport;
    private OrderPackageAdapter orderPackageAdapter;
    /**
     * Read once in initView and reused by every initData call, including retries; it is null if
     * the intent has no "ORDERCODE" extra.
     */
    private String orderCode;
    private TextView tv_transport_hint;
    /**
     * Both divider lines are shown and hidden together with the hint, through showInfoView.
     */
    private View v_line;
    private View v_line2;
    /**
     * A new instance is built on each failed load.
     */
    private ErrorLoadView errorLoadView;

    @Override
    public int bindLayout() {
        return R.layout.order2_order_transport_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("查看物流");

        rcv_transport = findViewById(R.id.rcv_transport);
        tv_transport_hint = findViewById(R.id.tv_transport_hint);
        v_line = findViewById(R.id.v_line);
        v_line2 = findViewById(R.id.v_line2);

        // The adapter starts with no rows; they arrive later through setNewData.
        orderPackageAdapter = new OrderPackageAdapter(null);
        rcv_transport.setLayoutManager(new LinearLayoutManager(this));
        rcv_transport.setAdapter(orderPackageAdapter);

        // 订单code
        orderCode = getIntent().getStringExtra("ORDERCODE");
        // Row taps are handled by onItemClick below.
        orderPackageAdapter.setOnItemClickListener(this);
    }

    /**
     * The error view's retry action also calls this, so it must stay safe to repeat.
     */
    @Override
    public void initData(Context context) {
        // 获取物流列表
        mPresenter.getOrderDeliveryDetail(orderCode);
    }

    @Override
    public void onNetStart(String method, String url) {
        // Every request that starts shows the loading indicator, after the base class's own
        // handling.
        super.onNetStart(method, url);
        // 显示进度框
        showLoading();
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, and applies it to the
     * hint and both lines at once.
     */
    private void showInfoView(int type) {
        tv_transport_hint.setVisibility(type);
        v_line.setVisibility(type);
        v_line2.setVisibility(type);
    }

    @Override
    public void showOrderDeleveryDetails(boolean isSuccess, OrderPackageResponse bean, String msg) {
        // Both the flag and a body are required. The presenter sends true with a null body when
        // the response code is not "0", so that case also falls into the else branch.
        if (isSuccess && bean != null) {
            // The hint and its lines appear only when the server message is non-empty.
            if (!TextUtils.isEmpty(bean.message)) {
                tv_transport_hint.setText(bean.message);
                showInfoView(View.VISIBLE);
            } else {
                showInfoView(View.GONE);
            }
            orderPackageAdapter.setNewData(bean.deliveryList);
        } else {
            // msg is null after a network error, because the presenter passes no message then.
            ToastLibUtils.show(msg);
            showInfoView(View.GONE);
            errorLoadView = new ErrorLoadView(this);
            errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View view) {
                    // A retry repeats the same request with the stored orderCode.
                    initData(OrderPackageActivity.this);
                }
            });
            // The error view is set as the adapter's empty view, so it shows only while the list
            // has no rows.
            orderPackageAdapter.setEmptyView(errorLoadView);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // If the row has no trackInfo, this throws a NullPointerException, which is caught and
            // printed, so the tap opens nothing.
            JumpUtils.toActivity(((OrderPackageBean)adapter.getData().get(position)).getTrackInfo().getTrackRouteUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
