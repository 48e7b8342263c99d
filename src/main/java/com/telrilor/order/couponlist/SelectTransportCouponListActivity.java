/*
 * Lets the user pick at most one coupon of type "4" from a server list and save that choice.
 * initData and pull-to-refresh both ask the presenter for the list, and result fills the adapter
 * and restores any coupon the server already marks as selected. Row taps toggle the single
 * selected flag across the adapter data. selectItem then copies the choice into currentCoupon and
 * the footer. The submit button sends currentCoupon's id through saveCoupon, and saveCouponResult
 * closes the screen on success or shows the message otherwise.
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

/**
 * 选择运费券
 */
public class SelectTransportCouponListActivity extends CommonActivity<SelectCouponM, SelectCouponP> implements SelectCoupon.SelectCouponV {

    private AmountTextView tv_tag;
    private TextView count;
    private AmountTextView tv_balance;
    private TextView tv_submit;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refresh_layout;
    private CouponAdapter adapter;
    /**
     * Coupon whose id is submitted; null means no coupon is chosen. selectItem keeps it in step
     * with the footer.
     */
    private CouponBean.DataBean.CanUseCouponListBean currentCoupon;

    @Override
    public int bindLayout() {
        return R.layout.order_coupon_list_activity;
    }

    @Override
    public void initView(Activity context) {
        setTitleText("运费券");
        tv_tag = (AmountTextView)findViewById(R.id.tv_tag);
        count = (TextView)findViewById(R.id.count);
        tv_balance = (AmountTextView)findViewById(R.id.tv_balance);
        tv_submit = (TextView)findViewById(R.id.tv_submit);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        refresh_layout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);

        tv_submit.setOnClickListener(this);
        // Pull-to-refresh repeats the same request as initData; load-more is turned off just
        // below, so onLoadMore stays empty.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HashMap<String, String> paramMaps = new HashMap<>();
                paramMaps.put("couponType", "4");
                mPresenter.getCouponList(paramMaps);
            }
        });
        refresh_layout.setEnableLoadMore(false);

        adapter = new CouponAdapter(null);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Keeps at most one row selected: tapping the selected row clears it, and tapping any
        // other row selects it and clears the rest. For rows A (selected) and B, tapping B gives
        // A=0, B=1 and selectItem(B); tapping A instead gives A=0, B=0 and selectItem(null).
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            try {
                CouponBean.DataBean.CanUseCouponListBean bean= (CouponBean.DataBean.CanUseCouponListBean)adapter.getItem(position);
                // Rows with any isAvailable other than 1 ignore the tap, matching the adapter,
                // which greys out every value other than 1.
                if(bean.isAvailable!=1){
                    return;
                }
                boolean hasSeleceted = false;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CouponBean.DataBean.CanUseCouponListBean bean1 = (CouponBean.DataBean.CanUseCouponListBean) adapter.getData().get(i);
                    if (i == position) {
                        if (bean1.selected == 1) {
                            bean1.selected = 0;//取消选中
                        } else {
                            bean1.selected = 1;
                            selectItem(bean1);
                            hasSeleceted = true;
                        }
                    } else {
                        bean1.selected = 0;
                    }
                }
                // The flags were changed in place on the adapter's own beans, so a full rebind is
                // needed to redraw every selection mark.
                adapter.notifyDataSetChanged();
                // Resets currentCoupon and the footer when the tap only cleared a selection.
                if (!hasSeleceted)
                    selectItem(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Updates currentCoupon and the footer. The amount shown is getDiscountPrice for
     * couponDiscountType 1 and getCouponAmount for any other type.
     */
    public void selectItem(CouponBean.DataBean.CanUseCouponListBean coupon) {
        try {
            currentCoupon = coupon;
            if (coupon != null) {
                tv_tag.setVisibility(View.VISIBLE);
                count.setText("已选择1张，可抵扣");
                tv_balance.setVisibility(View.VISIBLE);
                if (coupon.couponDiscountType == 1) {
                    tv_balance.setText(coupon.getDiscountPrice());
                } else {
                    tv_balance.setText(coupon.getCouponAmount());
                }
                tv_submit.setText("确认使用");
            } else {
                count.setText("不使用运费券");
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
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("couponType", "4");
        mPresenter.getCouponList(paramMaps);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(tv_submit==v){
            // Stays disabled until saveCouponResult enables it again, so repeated taps cannot send
            // several saves at once. A null id is sent when no coupon is chosen.
            tv_submit.setEnabled(false);
            mPresenter.saveCoupon(currentCoupon==null ? null:currentCoupon.couponId,"4");
        }
    }

    @Override
    public void result(ConfirmCouponBean item) {
        try {
            // Ends the refresh spinner before any branch, including the empty one below.
            refresh_layout.finishRefresh();
            // A null response, a null list or an empty list all clear the rows and currentCoupon,
            // show the no-coupon state and return.
            if (item == null || item.coupons == null || item.coupons.size() <= 0) {
                count.setText("暂无可用运费券");
                tv_submit.setText("暂无运费券");
                tv_tag.setVisibility(View.GONE);
                tv_balance.setVisibility(View.INVISIBLE);
                adapter.setNewData(null);
                currentCoupon = null;
                return;
            }
            adapter.setNewData(item.coupons);
            boolean hasSeleceted = false;
            // The first row the server flags as selected becomes currentCoupon; the break means
            // later flagged rows are never considered.
            for (int i = 0; i < adapter.getData().size(); i++) {
                CouponBean.DataBean.CanUseCouponListBean bean = (CouponBean.DataBean.CanUseCouponListBean) adapter.getData().get(i);
                if (bean.selected == 1) {
                    selectItem(bean);
                    hasSeleceted = true;
                    break;
                }
            }
            if (!hasSeleceted)
                selectItem(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addCouponResult(boolean success, String msg) {

    }

    @Override
    public void saveCouponResult(boolean success, String msg) {
        tv_submit.setEnabled(true);
        hideLoading();
        if(success){
            finish();
        }else{
            ToastLibUtils.show(msg);
        }
    }

    /**
     * The loading dialog cannot be dismissed by touching outside it, so it stays up while the
     * request runs.
     */
    @Override
    public Dialog createProgressDialog() {
        Dialog dialog= super.createProgressDialog();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Every network start shows the loading dialog; saveCouponResult is where hideLoading is
     * called.
     */
    @Override
    public void onNetStart(String netUrlTag, String cacheKey) {
        showLoading();
    }
}
