/*
 * Base row holder for after-sale records: the constructor looks up the shared header views, hides
 * the arrow and pickup-type views, sets the refund title and makes the whole row clickable. bind
 * fills in the merchant, refund amount, status and latest tracking event from the record and keeps
 * the record for clicks. Subclasses call super.bind first and then fill their own product area.
 */
package com.telrilor.order2.aftersale.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PriceUtils;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;

public class BaseOrderAfterSaleReverseViewHolder extends BaseViewHolder implements View.OnClickListener {


    public ImageView iv_merchant_icon;


    //各种小标题
    public TextView tv_total_price_title;
    //商户名称
    public TextView tv_merchant_name;

    //货币符号,金额
    public TextView tv_total_price;

    public TextView iv_get_type;
    public ImageView iv_go;
    public TextView tv_status;
    public ImageView iv_status;


    /**
     * Last bound record; clicks read its detail route, so bind must set it before any navigation
     * can happen.
     */
    public AfterSaleReverseItemBean orderItemBean;
    public View view;
    public TextView tv_after_sale_time;
    public TextView tv_after_sale_state;
    public ViewGroup cl_after_sale_frame;

    public BaseOrderAfterSaleReverseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        iv_merchant_icon = itemView.findViewById(R.id.iv_merchant_icon);
        tv_total_price_title = itemView.findViewById(R.id.tv_total_price_title);
        tv_merchant_name = itemView.findViewById(R.id.tv_merchant_name);
        iv_get_type = itemView.findViewById(R.id.iv_get_type);
        iv_go = itemView.findViewById(R.id.iv_go);
        tv_status = itemView.findViewById(R.id.tv_status);
        iv_status = itemView.findViewById(R.id.iv_status);
        tv_total_price = itemView.findViewById(R.id.tv_total_price);
        tv_after_sale_time = itemView.findViewById(R.id.tv_after_sale_time);
        tv_after_sale_state = itemView.findViewById(R.id.tv_after_sale_state);
        cl_after_sale_frame = itemView.findViewById(R.id.cl_after_sale_frame);

        iv_go.setVisibility(View.GONE);
        iv_get_type.setVisibility(View.GONE);

        if (iv_go != null) {
            iv_go.setOnClickListener(this);
        }
        tv_total_price_title.setText("退款金额：");
        // Status text is drawn in R.color.c999999 for every row.
        tv_status.setTextColor(tv_status.getResources().getColor(R.color.c999999));

        view.setOnClickListener(this);
    }

    public void bind(AfterSaleReverseItemBean orderItemBean) {
        this.orderItemBean = orderItemBean;

        // The amount goes through PriceUtils.getNoZeroStr and gets a leading space and the yuan
        // sign, giving text such as " ¥12" when the helper returns "12".
        tv_total_price.setText(String.format(" ¥%s", PriceUtils.getNoZeroStr(orderItemBean.applyReturnAmount)));
        // An empty logo URL skips loading and clears the icon.
        if (!TextUtils.isEmpty(orderItemBean.getMerchantLogo())) {
            GlideUtil.load(iv_merchant_icon.getContext(), orderItemBean.getMerchantLogo(), iv_merchant_icon);
        } else {
            iv_merchant_icon.setImageDrawable(null);
        }
        tv_merchant_name.setText(orderItemBean.getMerchantName());

        tv_status.setText(orderItemBean.tradeStatusName);
        if (orderItemBean.trackInfo != null) {
            if (cl_after_sale_frame != null) {
                cl_after_sale_frame.setVisibility(View.VISIBLE);
            }
            tv_after_sale_time.setText(orderItemBean.trackInfo.getCreateTimeStr());
            tv_after_sale_state.setText(orderItemBean.trackInfo.getEventName());
        } else {
            // Without tracking info the tracking frame is hidden; the layout may lack that frame,
            // hence the null check.
            if (cl_after_sale_frame != null) {
                cl_after_sale_frame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row root navigate; a missing record or an empty route does nothing.
        if (v == view) {
            if (orderItemBean == null) {
                return;
            } else if (TextUtils.isEmpty(orderItemBean.reverseDetailRouting)) {
                return;
            }
            JumpUtils.toActivity(orderItemBean.reverseDetailRouting);
        }
    }
}
