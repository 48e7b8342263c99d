/*
 * Lets the user pick at most one coupon for a takeout order and hands the choice back to the
 * caller. The order code arrives in the ORDERCODE intent extra, and the presenter loads that
 * order's coupons. The results go to getO2OOrderTakeoutCoupon, which either shows an empty state
 * or fills the adapter. The adapter reports selection changes through SelectCallBack, which
 * updates the summary text and the item field. The pay button then finishes with RESULT_OK, adding
 * COUPONID only when a coupon is chosen.
 */
package com.telrilor.takeout2.order.orderconfirm.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.orderconfirm.bean.CouponBeanTakeout;

import java.util.List;

public class TakeOut2CouponActivity extends CommonActivity <TakeoutCouponM, TakeoutCouponP>
        implements TakeoutCoupon.TakeoutCouponV {

    private RecyclerView mCouponList;
    private TakeOut2CouponListAdapter mAdapter;
    private TextView btn_pay;
    private TextView tv_select_count;
    private AmountTextView tv_select_coupon_price;
    private ErrorLoadView elv_empty;
    private Group view_content;
    /**
     * Coupon last reported by the adapter; null means no coupon, in which case onClick returns a
     * result without COUPONID.
     */
    private CouponBeanTakeout item;
    /**
     * Read from the launching intent in initView and sent to the presenter in initData, so
     * initData relies on initView having run first.
     */
    private String orderCode;


    @Override
    public int bindLayout() {
        return R.layout.takeout2_coupon_select_activity;
    }


    @Override
    public void initView(Activity activity) {

        try {
            mCouponList = findViewById(R.id.coupon_list);
            elv_empty = findViewById(R.id.elv_empty);
            view_content = findViewById(R.id.view_content);
            tv_select_coupon_price = findViewById(R.id.tv_select_coupon_price);
            btn_pay = findViewById(R.id.btn_pay);
            tv_select_count = findViewById(R.id.tv_select_count);

            setTitleText("优惠券");

            mAdapter = new TakeOut2CouponListAdapter(null, TakeOut2CouponActivity.this);
            mCouponList.setLayoutManager(new LinearLayoutManager(TakeOut2CouponActivity.this));
            // With no item animator, the notifyItemChanged calls made while toggling selection
            // redraw rows in place instead of animating a change.
            mCouponList.setItemAnimator(null);
            View footer = new View(TakeOut2CouponActivity.this);
            footer.setMinimumHeight(DensityUtils.dip2px(TakeOut2CouponActivity.this, 12));
            mAdapter.addFooterView(footer);
            mAdapter.bindToRecyclerView(mCouponList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mAdapter.selectPosition(position);
                }
            });
            orderCode = getIntent().getStringExtra("ORDERCODE");
            btn_pay.setOnClickListener(this);
            // The adapter calls this with null when a coupon is toggled off, and with the coupon
            // whenever a row with selected == 1 is bound, so the summary follows the checked row.
            mAdapter.setSelectCallBack(new TakeOut2CouponListAdapter.SelectCallBack() {
                @Override
                public void select(CouponBeanTakeout takeout) {
                    setSelectText(takeout);
                }
            });
            tv_select_coupon_price.setVisibility(View.VISIBLE);
            tv_select_count.setText("请选择优惠券");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the selection and rewrites the summary: null hides the amount and shows the no-coupon
     * text; otherwise it shows one coupon selected and its couponSavedAmount after a yuan sign,
     * e.g. 5 becomes ¥5.
     */
    private void setSelectText(CouponBeanTakeout takeout) {
        try {
            item = takeout;
            if (takeout == null) {
                tv_select_coupon_price.setVisibility(View.GONE);
                tv_select_count.setText("不使用优惠券");
            } else {
                tv_select_count.setText("已选择1张，可抵扣");
                tv_select_coupon_price.setVisibility(View.VISIBLE);
                tv_select_coupon_price.setText("¥" + takeout.couponSavedAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context mContext) {
        mPresenter.getO2OOrderTakeoutCoupon(orderCode);
    }

    @Override
    public void getO2OOrderTakeoutCoupon(List<CouponBeanTakeout> couponBeanTakeouts, boolean isSuccess, String msg) {
        try {
            // On failure only a toast is shown; the content and empty views keep their current
            // visibility.
            if (!isSuccess) {
                ToastLibUtils.show(msg);
                return;
            }
            // Null and empty lists are treated alike: the content group is hidden and the empty
            // view is shown with both action buttons removed.
            if (couponBeanTakeouts == null || couponBeanTakeouts.size() == 0) {
                view_content.setVisibility(View.GONE);
                elv_empty.setVisibility(View.VISIBLE);
                elv_empty.setActionVisibility(View.GONE);
                elv_empty.setOtherActionVisibility(View.GONE);
                elv_empty.setErrorText("您还没有获取优惠券哦～");
                elv_empty.setErrorTextSize(15);
                elv_empty.setErrorImage(R.drawable.ic_coupon_list_empty);
                return;
            }

            elv_empty.setVisibility(View.GONE);
            view_content.setVisibility(View.VISIBLE);
            mAdapter.setNewData(couponBeanTakeouts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // Pay returns the choice; with no coupon the result is still RESULT_OK, just without
            // COUPONID.
            if (v == btn_pay) {
                Intent intent = new Intent();
                if (item != null) intent.putExtra("COUPONID", item.couponCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
