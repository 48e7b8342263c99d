/*
 * Shows one ordered product as a row with a small image, a name, a price and a quantity. initView
 * inflates the row layout and binds the annotated views. refreshView fills them from the
 * ProductEntity returned by getData(). initView must run first, since the views stay null until
 * ButterKnife has bound them.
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
 * 订单产品容器
 */
public class OrderSubProductHolder extends BaseHolder<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity> {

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

    public OrderSubProductHolder(Context context) {
        mContext = context;
    }

    @Override
    protected View initView() {
        // Inflates without a parent, so the row's root layout attributes take effect only once a
        // container adds the returned view.
        View rootView = View.inflate(UIUtils.getContext(), R.layout.item_order_comfirm_producht_sub, null);
        // Must follow inflation, because ButterKnife resolves every @Bind id inside rootView and
        // throws if one is absent.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void refreshView() {
        // The entity must not be null, or the first field read below throws a
        // NullPointerException.
        OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity data = getData();

        // TextUtils.isEmpty treats null and "" alike, so each guarded write is skipped for missing
        // data and the view keeps its earlier content.
        if (!TextUtils.isEmpty(data.imgSmallurl)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, data.imgSmallurl);
        }
        if (!TextUtils.isEmpty(data.name)) {
            mCommonTvHorizontalNumber1.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.price)) {
            // The price string is placed after a yuan sign without parsing, for example "8.00"
            // displays as "¥8.00".
            mCommonTvHorizontalNumber2.setText("¥" + data.price);
        }

        if (!TextUtils.isEmpty(data.number)) {
            // The quantity is shown after an x, for example "4" displays as "x4".
            mCommonTvHorizontalNumber3.setText("x" + data.number);
        }

    }
}
