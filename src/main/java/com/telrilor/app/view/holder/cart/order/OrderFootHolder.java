/*
 * Fills the footer of the order confirmation list from an OrderInitEntity: a filing-status row, an
 * invoice row and a points row. refreshView sets the labels and visibility, then attaches click
 * listeners that open AuthenticationActivity or InvoiceAndremarkActivity for a result. It also
 * attaches a toggle that reports the points choice back through setUserPoint. Every listener casts
 * mContext to OrderComfirmActivity2, so the holder must be built with that activity. The show flag
 * from the constructor decides last whether the invoice and points rows appear.
 */
package com.telrilor.app.view.holder.cart.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.info.AuthenticationActivity;
import com.telrilor.app.activity.order.InvoiceAndremarkActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

/**
 * 订单列表中的footerHolder
 *
 */
public class OrderFootHolder extends BaseHolder<OrderInitEntity> {

    @Bind(R.id.toggleButton)
    ToggleButton mToggleButton;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    LinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    LinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_vertical_number_1)
    TextView mCommonTvVerticalNumber1;

    private Context mContext;

    boolean show;//发票按钮是否显示

    /**
     * refreshView reads this to restore the toggle's checked state. Nothing in this class writes
     * it, so the owner must set it before each refresh.
     */
    public boolean isUserPoint;//使用积分按钮状态

    public OrderFootHolder(Context mContext,boolean show) {
        this.mContext=mContext;
        this.show=show;

    }

    @Override
    protected View initView() {
        View mFoot = View.inflate(UIUtils.getContext(),R.layout.order_foot_shopping_detail, null);
        ButterKnife.bind(this,mFoot);
        return mFoot;
    }

    @Override
    public void refreshView() {

       final OrderInitEntity orderInitEntity=getData();

        // The filing row is made visible when any supplier has id "3". The loop never hides it, so
        // when no supplier matches, the row keeps whatever visibility it already had.
        for (final OrderInitEntity.DataEntity.SuppliersEntity supplier:orderInitEntity.data.suppliers){
            if ("3".equals(supplier.supplier_id)){
                mCommonLllayoutHorizontalNumber5.setVisibility(View.VISIBLE);
            }
        }
        // The status shows the filed label only when memberInfo exists and email, mobile,
        // shengfenzheng and username are all non-empty. A single blank field shows the pending
        // label.
        if (orderInitEntity.data.memberInfo!=null &&
                !TextUtils.isEmpty(orderInitEntity.data.memberInfo.email)&&
                !TextUtils.isEmpty(orderInitEntity.data.memberInfo.mobile)&&
                !TextUtils.isEmpty(orderInitEntity.data.memberInfo.shengfenzheng)&&
                !TextUtils.isEmpty(orderInitEntity.data.memberInfo.username)){
            mCommonTvHorizontalNumber5.setText("已备案");
        }else {
            mCommonTvHorizontalNumber5.setText("待认证");
        }
        // The listener passes the memberInfo fields only when memberInfo is present.
        mCommonLllayoutHorizontalNumber5.setOnClickListener(v -> {
            Intent intent =new Intent(mContext, AuthenticationActivity.class);
            if (orderInitEntity.data.memberInfo!=null){
            intent.putExtra("username",orderInitEntity.data.memberInfo.username);
            intent.putExtra("shengfenzheng",orderInitEntity.data.memberInfo.shengfenzheng);
            intent.putExtra("zhengjianleixin",orderInitEntity.data.memberInfo.zhengjianleixin);
            intent.putExtra("mobile",orderInitEntity.data.memberInfo.mobile);
            intent.putExtra("email",orderInitEntity.data.memberInfo.email);
            }
            ((OrderComfirmActivity2)mContext).startActivityForResult(intent,0);

        });


        // When isinvoice is false, the row shows the no-invoice label. When it is true,
        // invoiceType "personal" gives the personal label and any other non-empty type gives the
        // company label, while an empty type leaves the text unchanged.
        if(orderInitEntity.data.isinvoice ){
            if(!TextUtils.isEmpty(orderInitEntity.data.invoiceType)&& orderInitEntity.data.isinvoice){
            if(orderInitEntity.data.invoiceType.equals("personal")){
                mCommonTvHorizontalNumber3.setText("个人");
            }else{
                mCommonTvHorizontalNumber3.setText("公司");
            }}
        }else{
            mCommonTvHorizontalNumber3.setText("不需要");
        }
        mCommonLllayoutHorizontalNumber3.setOnClickListener(v -> {
            // The current invoice fields are passed so the invoice screen opens prefilled. Its
            // result returns to the activity with request code 0.
            Intent intent=new Intent(mContext, InvoiceAndremarkActivity.class);
            intent.putExtra("invoice_desc",orderInitEntity.data.invoice_desc);
            intent.putExtra("isinvoice",orderInitEntity.data.isinvoice);
            intent.putExtra("invoiceType",orderInitEntity.data.invoiceType);
            intent.putExtra("invoiceTitle",orderInitEntity.data.invoiceTitle);
            intent.putExtra("remarks",orderInitEntity.data.remarks);
            ((OrderComfirmActivity2)mContext).startActivityForResult(intent,0);

        });
        // usescore 1 shows the points row and toggle, and usescore 0 hides both. Any other value
        // leaves them as they were. Both branches set the points text.
        if(orderInitEntity.data.usescore==1){
            mCommonLllayoutHorizontalNumber2.setVisibility(View.VISIBLE);
            mCommonTvHorizontalNumber1.setText("可使用"+orderInitEntity.data.pointNumber+"可抵");
            mCommonTvVerticalNumber1.setText("¥"+orderInitEntity.data.pointAmount);
            mToggleButton.setVisibility(View.VISIBLE);
            if (isUserPoint){
                mToggleButton.setChecked(true);
            }else{
                mToggleButton.setChecked(false);
            }
            // Each user change of the toggle is forwarded to the activity through setUserPoint.
            mToggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                ((OrderComfirmActivity2)mContext).setUserPoint(isChecked);
            });
        }else if(orderInitEntity.data.usescore==0){
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonTvHorizontalNumber1.setText("可使用"+orderInitEntity.data.pointNumber+"可抵");
            mCommonTvVerticalNumber1.setText("¥"+orderInitEntity.data.pointAmount);
            mToggleButton.setVisibility(View.GONE);

        }



        // These lines run after the usescore branch, so show overrides that branch's visibility
        // for the points row. With show false both rows are hidden; with show true both are
        // visible, even when usescore is 0.
        mCommonLllayoutHorizontalNumber3.setVisibility(show?View.VISIBLE:View.GONE);
        mCommonLllayoutHorizontalNumber2.setVisibility(show?View.VISIBLE:View.GONE);

    }
}
