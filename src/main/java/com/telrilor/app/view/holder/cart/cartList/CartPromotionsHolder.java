/*
 * Displays one cart promotion row. initView inflates the promotion layout and binds its views
 * through the generated binder. refreshView then fills the two text views from the
 * PromotionsEntity that getData returns, so it needs initView to have bound the fields first.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class CartPromotionsHolder extends BaseHolder<CartEntity.DataEntity.SuppliersEntity.PromotionsEntity> {
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    RelativeLayout mCommonRllayoutHorizontalNumber1;



    private Context mContext;


    public CartPromotionsHolder(Context context) {
        this.mContext=context;

    }


    @Override
    protected View initView() {
        View promotionsView = View.inflate(UIUtils.getContext(),R.layout.item_cart_promotions_list, null);
        ButterKnife.bind(this,promotionsView);
        return promotionsView;
    }

    @Override
    public void refreshView() {

        CartEntity.DataEntity.SuppliersEntity.PromotionsEntity promotionsEntity = getData();
        // Each text is set only when its source field is non-empty, so an empty or null memo or
        // amount leaves the view's existing text. The memo is wrapped in font tags so that
        // Html.fromHtml colours it.
        if(!TextUtils.isEmpty(promotionsEntity.pmt_memo))
            mCommonTvHorizontalNumber1.setText(Html.fromHtml("满足: <font color='#ff8400'>"+promotionsEntity.pmt_memo+ "</font><font color='#ff8400'></font>"));
        if(!TextUtils.isEmpty(promotionsEntity.pmt_amount))
            mCommonTvHorizontalNumber2.setText("— ￥" +promotionsEntity.pmt_amount);
    }
}
