/*
 * Caches the child views of one order card so bind code can fill and toggle them without repeated
 * lookups. It holds the shop name, status, product container, totals and the bottom row of action
 * buttons. It also holds three marker icons, each found once in the constructor.
 */
package com.telrilor.order.orderlist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;

/**
 * description：我的订单holder
 */

public class ShopOrderItemViewHolder extends BaseViewHolder {
    public final TextView tvName;
    public final TextView tvStatus;
    /**
     * The product rows are added into this container by the binding code rather than being fixed
     * children of the layout.
     */
    public final LinearLayout llProduct;
    /**
     * The bottom row that groups every order action button, so the whole row can be shown or
     * hidden at once.
     */
    public final LinearLayout ll_control_bottom;
    public final TextView tvProductNum;
    public final TextView tvCombined;
    public final TextView tvOrderCancel;
    public final TextView tvOrderDelet;
    public final TextView tvOrderLogistice;
    public final TextView tvOrderEvaluation;
    public final TextView tvOrderConfirmGoods;
    public final TextView tvOrderTopay;
    /**
     * Typed as a plain View rather than a TextView, so callers can only change its visibility or
     * click handling without a cast.
     */
    public final View tvOrderBuyAgain;
    public final ImageView ivKanJia;
    public final ImageView ivHome;
    public final ImageView ivRedPackage;

    /**
     * Every lookup runs once here. If the inflated layout lacks one of these ids, findViewById
     * returns null and that final field stays null for the life of the holder.
     */
    public ShopOrderItemViewHolder(View itemView) {
        super(itemView);
        ivKanJia = itemView.findViewById(R.id.iv_kanjia);
        ivHome = itemView.findViewById(R.id.iv_home);
        tvName = itemView.findViewById(R.id.tv_name);
        ivRedPackage = itemView.findViewById(R.id.iv_readpackage);
        tvStatus = itemView.findViewById(R.id.tv_status);
        llProduct = itemView.findViewById(R.id.ll_product);
        ll_control_bottom = itemView.findViewById(R.id.ll_control_bottom);
        tvProductNum = itemView.findViewById(R.id.tv_product_num);
        tvCombined = itemView.findViewById(R.id.tv_combined);
        tvOrderCancel = itemView.findViewById(R.id.tv_order_cancel);
        tvOrderDelet = itemView.findViewById(R.id.tv_order_delete);
        tvOrderLogistice = itemView.findViewById(R.id.tv_order_logistics);
        tvOrderEvaluation = itemView.findViewById(R.id.tv_order_evaluation);
        tvOrderConfirmGoods = itemView.findViewById(R.id.tv_order_confirm_goods);
        tvOrderTopay = itemView.findViewById(R.id.tv_order_topay);
        tvOrderBuyAgain = itemView.findViewById(R.id.tv_order_buy_again);
    }
}
