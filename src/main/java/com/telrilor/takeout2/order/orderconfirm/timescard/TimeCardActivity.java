/*
 * Screen where the user picks deduction cards for an order. It reads the order code and card list
 * from the launching Intent, applies any cards the server already marked as selected, and asks the
 * presenter for the deduction amount of that selection. The list adapter reports every later
 * change through select(), which asks for the amount again. The pay button returns the chosen card
 * entries to the caller under the same "cardlist" key, after a confirm dialog when any card is
 * chosen.
 */
package com.telrilor.takeout2.order.orderconfirm.timescard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.orderconfirm.bean.CalculateTimeCartRequest;
import com.telrilor.takeout2.order.orderconfirm.bean.ProductCouponSelectionListBean;
import com.telrilor.takeout2.order.orderconfirm.bean.TimeCardBean;
import com.telrilor.takeout2.order.orderconfirm.bean.TimeCartListBean;

import java.util.ArrayList;
import java.util.List;

public class TimeCardActivity extends CommonActivity<TimeCardM, TimeCardP> implements TimeCard.TimeCardV, TimeCardListAdapter.SelectCallBack {
    private RecyclerView mCouponList;
    private TimeCardListAdapter mAdapter;

    private AmountTextView tv_select_coupon_price;
    private TextView btn_pay;
    private TextView tv_select_count;
    /**
     * Initial selection built in initView and sent as the first calculation request; later
     * selections are held by the adapter.
     */
    private List<ProductCouponSelectionListBean> selectData = new ArrayList<>();
    private TimeCardBean timeCardBean;
    /**
     * Created on the first confirm and then reused, so its title and buttons are set only once.
     */
    private CommonDialog commonDialog;
    /**
     * Order code from the Intent, sent with every calculation request.
     */
    private String orderCode;
    /**
     * Count of the most recent selection, so responses for an earlier selection are ignored.
     */
    private int lastRequestCount;
    private TextView tv_tip_discont;
    private Group view_content;
    private TextView tv_time_tip;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_timecard_select_activity;
    }

    @Override
    public void initData(Context mContext) {

    }


    @Override
    public void initView(Activity activity) {
        try {
            mCouponList = findViewById(R.id.coupon_list);
            view_content = findViewById(R.id.view_content);
            tv_select_coupon_price = findViewById(R.id.tv_select_coupon_price);
            btn_pay = findViewById(R.id.btn_pay);
            tv_select_count = findViewById(R.id.tv_select_count);
            tv_tip_discont = findViewById(R.id.tv_tip_discont);
            tv_time_tip = findViewById(R.id.tv_time_tip);

            setTitleText("商品抵扣券");

            mAdapter = new TimeCardListAdapter(null, this);
            mCouponList.setLayoutManager(new LinearLayoutManager(this));
            mCouponList.setItemAnimator(null);
            View foot = getLayoutInflater().inflate(R.layout.takeout2_item_footer_layout, mCouponList, false);
            mAdapter.addFooterView(foot);
            mAdapter.bindToRecyclerView(mCouponList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mAdapter.selectPosition(position);
                }
            });

            // Both extras are needed: without the card list the loop below throws, the catch only
            // logs it, and the rest of the setup is skipped.
            orderCode = getIntent().getStringExtra("ORDERCODE");
            timeCardBean = (TimeCardBean) getIntent().getSerializableExtra("cardlist");
            // Cards the server already marked as selected start fully used. Their selected count
            // becomes the working count and is added to the adapter's running total, so two cards
            // pre-selected at 2 and 1 make the first request carry count 3.
            for (TimeCartListBean bean : timeCardBean.productDiscountCouponDTOS) {
                if (bean.selectedNum > 0) {
                    //初选的时候将已选的抵扣卡全部使用
                    bean.__currentNum = bean.selectedNum;
                    bean.__isSelect = true;

                    // maxCardnum comes from availableNum for type 1 and from maxNumForUse for type
                    // 2, and is 0 for any other type; the adapter's buttons check maxNumForUse
                    // instead.
                    if (bean.cardType == 1) {
                        bean.maxCardnum = bean.availableNum;
                    } else if (bean.cardType == 2) {
                        bean.maxCardnum = bean.maxNumForUse;
                    } else {
                        bean.maxCardnum = 0;
                    }

                    mAdapter.selectNum += bean.__currentNum;
                    selectData.add(new ProductCouponSelectionListBean(bean.cardOrderNo, bean.__currentNum));
                }
            }
            CalculateTimeCartRequest calculateTimeCartRequest = new CalculateTimeCartRequest();
            calculateTimeCartRequest.productCouponSelectionList = selectData;
            // Sent even when nothing was pre-selected; the response then comes back with count 0
            // and shows the no-card text.
            lastRequestCount = mAdapter.selectNum;
            mPresenter.calculatetimeCard(orderCode, calculateTimeCartRequest, mAdapter.selectNum);

            mAdapter.setNewData(timeCardBean.productDiscountCouponDTOS);
            // The overall cap is set after the first request because only later taps in the
            // adapter read it.
            mAdapter.maxSelect = timeCardBean.maxNum;


            btn_pay.setOnClickListener(this);
            mAdapter.setSelectCallBack(this);

            tv_select_coupon_price.setVisibility(View.VISIBLE);
            // Placeholder text until the first calculation response replaces it.
            tv_select_count.setText("请选择抵扣券");

            if (!TextUtils.isEmpty(timeCardBean.declaration)) {
                tv_tip_discont.setVisibility(View.VISIBLE);
                tv_tip_discont.setText(timeCardBean.declaration);
            } else {
                tv_tip_discont.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(timeCardBean.useSuggestion)) {
                tv_time_tip.setVisibility(View.VISIBLE);
                tv_time_tip.setText(timeCardBean.useSuggestion);
            } else {
                tv_time_tip.setVisibility((View.GONE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            if (v == btn_pay) {
                // Recomputes the adapter's totals and returns the adapter's own internal list, so
                // the entries passed on are its live selection.
                ArrayList<ProductCouponSelectionListBean> selectData = mAdapter.updateSelectCount();
                if (selectData.size() > 0) {
                    showConfirmDialog(selectData);
                } else {
                    // With nothing chosen the result is returned at once, and it carries an empty
                    // list rather than no extra.
                    Intent intent = new Intent();
                    intent.putExtra("cardlist", selectData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculatetimeCard(String data, boolean isSuccess, String message, int count) {
        try {
            if (isSuccess) {
                if (count != lastRequestCount) {
                    return;
                }
                // count is the number sent with the request. At 0 the amount is hidden and the
                // no-card text is shown; otherwise the server's amount string is shown after a
                // yuan sign.
                if (count == 0) {
                    tv_select_coupon_price.setVisibility(View.GONE);
                    tv_select_count.setText("不使用抵扣券");
                } else {
                    tv_select_count.setText("已选择" + count + "张，可抵扣");
                    tv_select_coupon_price.setVisibility(View.VISIBLE);
                    tv_select_coupon_price.setText("¥" + data);
                }
            } else {
                // On failure the earlier text and amount stay as they were and only the message is
                // shown as a toast.
                ToastLibUtils.show(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConfirmDialog(ArrayList<ProductCouponSelectionListBean> selectData) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setTitle("温馨提示")
                    .setMessage("提交订单后，无论是否支付完成，抵扣券均无法退回。")
                    .setPositive("确认使用")
                    .setNegtive("取消");
        }
        // The listener is replaced on every call so that the positive button returns the list
        // passed to this call.
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("cardlist", selectData);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        });
        // Stops an already visible dialog from being shown a second time when the button is tapped
        // again.
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids the window leak Android reports when an activity is destroyed
        // while a dialog is still showing.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void select(List<ProductCouponSelectionListBean> productCouponSelectionList, int count) {
        CalculateTimeCartRequest calculateTimeCartRequest = new CalculateTimeCartRequest();
        calculateTimeCartRequest.productCouponSelectionList = productCouponSelectionList;
        lastRequestCount = count;
        // Clearing every card is handled here without a request; any other count starts a
        // recalculation, and its response updates the labels.
        if (count == 0) {
            tv_select_coupon_price.setVisibility(View.INVISIBLE);
            tv_select_count.setText("不使用抵扣券");
        } else {
            mPresenter.calculatetimeCard(orderCode, calculateTimeCartRequest, count);
        }
    }
}
