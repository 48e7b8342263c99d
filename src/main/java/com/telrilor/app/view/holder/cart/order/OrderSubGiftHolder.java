/*
 * Shows one gift line of an order confirmation as a row with an image, a name, a price and a
 * quantity. initView inflates the row layout and has ButterKnife fill the annotated fields.
 * refreshView then copies the GiftEntity from getData() into those views. initView must have run
 * before refreshView, because until then every view field is null.
 */
package com.telrilor.app.view.holder.cart.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

/**
 * 订单赠品容器
 */
public class OrderSubGiftHolder extends BaseHolder<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity> {

    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    private Context mContext;

    public OrderSubGiftHolder(Context context) {
        mContext = context;
    }

    /**
     * Inflates with no parent, so layout attributes on the row's root element take effect only
     * once a container adds the returned view.
     */
    @Override
    protected View initView() {
        View rootView = View.inflate(UIUtils.getContext(), R.layout.item_order_comfirm_gift_sub, null);
        // Binding has to come after inflation because ButterKnife searches rootView for each @Bind
        // id, and a missing id throws here.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void refreshView() {
        // getData() must not return null here, or the first field read below throws a
        // NullPointerException.
        OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity data = getData();

        // TextUtils.isEmpty is true for both null and "", so a field is written only when it has
        // content; otherwise the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.imgSmallurl)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, data.imgSmallurl);
        }
        if (!TextUtils.isEmpty(data.name)) {
            mCommonTvHorizontalNumber1.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.price)) {
            // The price text is shown unchanged after a yuan sign, for example "12.50" becomes
            // "¥12.50", with no parsing or rounding.
            mCommonTvHorizontalNumber2.setText("¥" + data.price);
        }

        if (!TextUtils.isEmpty(data.number)) {
            // The quantity gets an x prefix, for example "3" becomes "x3".
            mCommonTvHorizontalNumber3.setText("x" + data.number);
        }

    }
}
