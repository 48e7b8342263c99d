/*
 * Coupon picker screen in checkout: it loads the coupon list through the presenter, lets the user
 * choose at most one available coupon, shows the amount it saves, and on confirm saves the choice
 * and closes. The list is loaded in initData and on pull-to-refresh; result fills the adapter and
 * restores any coupon the server already marks as selected. Taps update the adapter beans'
 * selected flags and the summary via selectItem, and the confirm button sends currentItem's id, or
 * no id to use no coupon.
 */
package com.telrilor.order.couponlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.order.R;
import com.telrilor.order.bean.ConfirmCouponBean;
import com.telrilor.order.bean.CouponBean;
import com.telrilor.order.couponlist.adapter.CouponAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

public class SelectCouponListActivity extends CommonActivity<SelectCouponM, SelectCouponP> implements SelectCoupon.SelectCouponV {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView recyclerview;
    private CouponAdapter adapter;
    private AmountTextView tv_balance;
    private AmountTextView tv_tag;

    /**
     * Coupon that confirm will save; null means no coupon. selectItem keeps it in step with the
     * adapter's selected flags.
     */
    private CouponBean.DataBean.CanUseCouponListBean currentItem;

    private TextView count;
    private TextView tv_submit;

    @Override
    public int bindLayout() {
        return R.layout.order_coupon_list_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("优惠券");
        tv_tag = (AmountTextView) findViewById(R.id.tv_tag);
        count = findViewById(R.id.count);
        tv_balance = findViewById(R.id.tv_balance);
        tv_submit = findViewById(R.id.tv_submit);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        tv_submit.setOnClickListener(this);

        // Pull-to-refresh reloads the whole list with an empty parameter map, same as initData;
        // load more is switched off below because all coupons arrive in one response.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HashMap<String, String> hashMap = new HashMap<>();
                mPresenter.getCouponList(hashMap);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        refresh_layout.setEnableLoadMore(false);

        // Starts empty; rows arrive in result through setNewData.
        adapter = new CouponAdapter(null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                CouponBean.DataBean.CanUseCouponListBean couponListBean = (CouponBean.DataBean.CanUseCouponListBean) this.adapter.getItem(position);
                //当前优惠券不可用
                if (couponListBean.isAvailable != 1) {
                    return;
                }
                // Single-choice toggle: the tapped row flips and every other row is cleared.
                // Tapping the chosen row leaves nothing selected, so selectItem(null) runs after
                // the loop; tapping another row selects it inside the loop. With rows A(1), B(0),
                // tapping B gives A(0), B(1) and shows B's amount.
                boolean isSelected = false;
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    CouponBean.DataBean.CanUseCouponListBean bean = (CouponBean.DataBean.CanUseCouponListBean) this.adapter.getData().get(i);
                    if (i == position) {
                        if (bean.selected == 1) {
                            bean.selected = 0;
                        } else {
                            bean.selected = 1;
                            selectItem(bean);
                            isSelected = true;
                        }
                    } else {
                        bean.selected = 0;
                    }
                }
                this.adapter.notifyDataSetChanged();
                if (!isSelected) {
                    selectItem(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Type 1 coupons show their capped discount price, other types their face value; both go
     * through the bean's formatters, which throw on a null or non-numeric value, and the catch
     * keeps the screen up.
     */
    public void selectItem(CouponBean.DataBean.CanUseCouponListBean item) {
        try {
            currentItem = item;
            if (currentItem != null) {
                tv_tag.setVisibility(View.VISIBLE);
                count.setText("已选择1张，可抵扣");
                tv_balance.setVisibility(View.VISIBLE);
                if (currentItem.couponDiscountType == 1) {
                    tv_balance.setText(currentItem.getDiscountPrice());
                } else {
                    tv_balance.setText(currentItem.getCouponAmount());
                }
                tv_submit.setText("确认使用");
            } else {
                count.setText("不使用优惠券");
                tv_tag.setVisibility(View.GONE);
                tv_balance.setVisibility(View.INVISIBLE);
                tv_submit.setText("确认使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        mPresenter.getCouponList(hashMap);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The button stays disabled until saveCouponResult, so repeated taps cannot send a second
        // save while one is in flight.
        if (tv_submit == view) {
            tv_submit.setEnabled(false);
            mPresenter.saveCoupon(currentItem == null ? null : currentItem.couponId, null);
        }
    }

    @Override
    public void result(ConfirmCouponBean confirmOrderBean) {
        try {
            refresh_layout.finishRefresh();
            // Only a non-empty list replaces the adapter data; the presenter passes null
            // otherwise, which clears the rows and currentItem and shows the empty state.
            if (confirmOrderBean != null && confirmOrderBean.coupons != null && !confirmOrderBean.coupons.isEmpty()) {
                adapter.setNewData(confirmOrderBean.coupons);
                boolean isSelected = false;
                // The first row the server marks selected becomes currentItem; without one the
                // summary shows no coupon.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CouponBean.DataBean.CanUseCouponListBean bean = (CouponBean.DataBean.CanUseCouponListBean) adapter.getData().get(i);
                    if (bean.selected == 1) {
                        isSelected = true;
                        selectItem(bean);
                        break;
                    }
                }
                if (!isSelected) {
                    selectItem(null);
                }
            } else {
                count.setText("暂无可用优惠券");
                tv_submit.setText("暂无优惠券");
                tv_tag.setVisibility(View.GONE);
                tv_balance.setVisibility(View.INVISIBLE);
                adapter.setNewData(null);
                currentItem = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveCouponResult(boolean b, String v) {
        tv_submit.setEnabled(true);
        // Success closes the screen; failure shows the server message and keeps the selection for
        // another try.
        if (b) {
            finish();
        } else {
            ToastLibUtils.show(v);
        }
    }

    @Override
    public void addCouponResult(boolean b, String v) {

    }

    @Override
    public void onNetStart(String tag, String url) {
        showLoading();
    }

    /**
     * The loading dialog shown by onNetStart cannot be dismissed by touching outside it.
     */
    @Override
    public Dialog createProgressDialog() {
        Dialog dialog = super.createProgressDialog();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
