/*
 * Screen where a user picks a reason and cancels an order. It reads the status and order number
 * from the intent, asks the presenter for the matching reasons and lists them with a header and a
 * footer holding a free-text input. Picking a reason marks it as the single selection. Confirm
 * then needs a chosen reason and a yes in a dialog before the cancellation is sent. On success it
 * records an analytics event, shows a toast and closes.
 */
package com.telrilor.takeout2.order.cancleorder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ChooseDialogV2;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOutCancleReasonBean;
import com.telrilor.takeout2.order.cancleorder.adapter.ReasonListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancleOrderReasonActivity extends CommonActivity<CancleOrderM, CancleOrderP> implements
        CancleOrderContract.CancleOrderV, ReasonListAdapter.OnSelectRadioButtonClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ReasonListAdapter mAdapter;
    private TextView tvConfirm;

    /**
     * Read from the ORDERSTATUS extra, defaulting to 0. It picks the after-sale type and is also
     * sent as the order status.
     */
    private int orderstatus;
    private String orderno;

    private EditText etInput;
    private View footerView, viewLine;
    /**
     * Stays null until a reason is picked, and the confirm button refuses to go on while it is
     * empty.
     */
    private String applyReasonId;
    /**
     * Text of the chosen reason, kept only for the analytics event.
     */
    private String mValue;
    private boolean mIsFromCloudStore;

    private LinearLayoutManager linearLayoutManager;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_cancle_order_reason_activity;
    }

    @Override
    public void initView(Activity activity) {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        tvConfirm = findViewById(R.id.tvConfirm);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ReasonListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectRadioButtonClickListener(this);

        setTitleText("取消订单");

        if (getIntent() != null) {
            orderstatus = getIntent().getIntExtra("ORDERSTATUS", 0);
            orderno = getIntent().getStringExtra("ORDERNO");
            mIsFromCloudStore = getIntent().getBooleanExtra("isFromCloudStore", false);
        }

        // Inflated once and reused on each reload, so etInput keeps its text between list
        // refreshes.
        footerView = LayoutInflater.from(this).inflate(R.layout.takeout_cancle_reason_footer_view, null);
        etInput = footerView.findViewById(R.id.etInput);
        viewLine = footerView.findViewById(R.id.viewLine);

        tvConfirm.setOnClickListener(this);

        //列表底边上移时滚动到最后一项
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // When the list's bottom edge moves up (its height shrinks), it scrolls to the end so
            // the footer input stays in view.
            if (bottom < oldBottom) {
                linearLayoutManager.smoothScrollToPosition(mRecyclerView, null, mAdapter.getItemCount());
            }
        });
    }

    @Override
    public void initData(Context context) {
        // Only showCommitResult calls hideLoading, and reaching it needs a successful list load,
        // so the list response does not clear the loading state.
        showLoading();
        String afterSaleType;
        // Status 1 maps to type "6", and every other status, including the default 0, maps to "5".
        if (orderstatus == 1) {
            afterSaleType = "6";
        } else {
            afterSaleType = "5";
        }
        String channelType = "102";
        mPresenter.getAftersaledetailsList(afterSaleType, channelType, String.valueOf(orderstatus));
    }

    @Override
    public void showAftersaledetailsList(List<TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO> aftersaledetailsArray,
                                         boolean status) {
        // Called first so a null or failed result empties the list.
        mAdapter.setNewData(aftersaledetailsArray);
        if (aftersaledetailsArray != null && aftersaledetailsArray.size() > 0) {
            // Header and footer are removed before being added again, so repeated loads don't
            // stack duplicates. They are added only when reasons exist.
            mAdapter.removeAllHeaderView();
            mAdapter.removeAllFooterView();
            View headerView = LayoutInflater.from(this).inflate(R.layout.takeout_cancle_reason_header_view, null);
            mAdapter.addHeaderView(headerView);
            mAdapter.addFooterView(footerView);
        }
    }

    @Override
    public void showCommitResult(boolean state) {
        // Runs on both outcomes. On failure the user stays on the screen and can retry.
        hideLoading();
        if (state) {
            // The analytics event goes out before finish(). Its own try/catch keeps a failure
            // there from blocking the toast or closing the screen.
            gwcLocationClick();
            ToastLibUtils.show("订单取消成功");
            finish();
        }
    }

    /**
     * 选中monitor
     */
    @Override
    public void onSelectRadioButton(TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO item) {
        hideLoading();
        // Key and value are turned into strings, and the key string is what the cancel request
        // sends.
        applyReasonId = String.valueOf(item.getKey());
        mValue = String.valueOf(item.getValue());
        // Only reason key "4" reveals the free-text input. Picking any other reason clears the
        // text so old input isn't sent with it.
        if (!applyReasonId.equals("4")) {
            etInput.setText("");
        }
        etInput.setVisibility(applyReasonId.equals("4") ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(applyReasonId.equals("4") ? View.VISIBLE : View.GONE);
        // Every item's flag is rewritten by key match, so exactly the tapped reason (and any
        // sharing its key) shows as selected.
        for (TakeOutCancleReasonBean.OrderAfterSalesCauseVOsDTO orderAfterSalesCauseVOsDTO : mAdapter.getData()) {
            orderAfterSalesCauseVOsDTO.setSelect(orderAfterSalesCauseVOsDTO.getKey() == item.getKey());
        }
        mAdapter.notifyDataSetChanged();

        // Full opacity marks the confirm button active once a reason is chosen.
        tvConfirm.setAlpha(1);
    }

    private void showCancleDialog() {
        try {
            ChooseDialogV2 showTipsDialog = ChooseDialogV2.getInstance(new ChooseDialogV2.ChrooseCallBack() {
                @Override
                public void call(boolean isSubmit) {
                    // Only the positive choice submits, and dismissing the dialog does nothing.
                    if (isSubmit) {
                        showLoading();
                        Map<String, Object> paramMap = new HashMap<>();
                        // The free-text reason is sent only when typed, while applyReasonId is
                        // always included.
                        if (!TextUtils.isEmpty(etInput.getText().toString())) {
                            paramMap.put("applyReason", etInput.getText().toString());
                        }
                        paramMap.put("applyReasonId", applyReasonId);
                        mPresenter.getO2OOrderDetailCancelReanson(orderno, paramMap);
                    }
                }
            });

            showTipsDialog.setText("温馨提示", "好东西不等人，请三思而行~", "不用了，谢谢", "我再想想", true, false);
            showTipsDialog.show(getSupportFragmentManager(), "showTipsDialogTag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvConfirm) {
            // With no reason chosen, a toast asks for one and no dialog opens.
            if (TextUtils.isEmpty(applyReasonId)) {
                ToastLibUtils.show("请选择取消原因");
            } else {
                showCancleDialog();
            }
        }
    }

    private void gwcLocationClick() {
        try {
            // Analytics payload. Many fields are sent as empty strings, and the order type depends
            // on the isFromCloudStore extra.
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("order_code", orderno);
            hashMap.put("orderType_var", mIsFromCloudStore ? "云店" : "社区外卖");
            hashMap.put("orderstatus", "");
            hashMap.put("campaignId_var", "");
            hashMap.put("yqz_yn", "");
            hashMap.put("yqz_id", "");
            hashMap.put("cancel_reason_desc", mValue);
            hashMap.put("cancel_type", "用户取消");
            // Operator fields come from GlobalUser: the nickname and the member id.
            hashMap.put("cancel_operate_id", GlobalUser.INSTANCE.getUserInfo().getNickname());
            hashMap.put("cancel_operate_id_var", GlobalUser.INSTANCE.getMemberId());
            // Cancel time is the current epoch time in milliseconds, as a string.
            hashMap.put("cancel_time_var", String.valueOf(System.currentTimeMillis()));
            hashMap.put("cancel_reason_id_var", applyReasonId);
            hashMap.put("cancel_reason_id_var", applyReasonId);
            hashMap.put("amount_var", "");
            hashMap.put("orgin_amount_var", "");
            hashMap.put("delivery_fee_var", "");
            hashMap.put("actual_amount_var", "");
            hashMap.put("discount_price_var", "");
            hashMap.put("is_normal_var", "否");
            hashMap.put("expect_receive_type_var", "及时达");
            hashMap.put("order_receive_time_var", "");
            hashMap.put("user_type_var", "");
            // Sent under the event name orderCancel.
            GrowingIOUtils.growingOne("orderCancel", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
