/*
 * Shows one package from an order confirmation as an image, a name, a price and a count. initView
 * inflates the row and binds the annotated views through ButterKnife. refreshView afterwards reads
 * the PkgEntity from getData() and writes its fields into those views. The views are null until
 * initView has run, so refreshView has to come after it.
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
 * 优惠套装容器
 */
public class OrderSubPkgHolder extends BaseHolder<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.PkgEntity> {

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

    public OrderSubPkgHolder(Context context) {
        mContext = context;
    }

    @Override
    protected View initView() {
        // Uses the same row layout as OrderSubProductHolder, so both holders rely on the same view
        // ids. With no parent given, the root's layout attributes wait until the view is attached.
        View rootView = View.inflate(UIUtils.getContext(), R.layout.item_order_comfirm_producht_sub, null);
        // Fills the @Bind fields from rootView and throws if any annotated id is absent from this
        // layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void refreshView() {
        // A null entity from getData() would throw a NullPointerException on the first field
        // access below.
        OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.PkgEntity data = getData();

        // The package image comes from img, not imgSmallurl as in the other two holders. Like each
        // check here, it skips null or "" values and leaves the previous content in place.
        if (!TextUtils.isEmpty(data.img)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, data.img);
        }
        if (!TextUtils.isEmpty(data.name)) {
            mCommonTvHorizontalNumber1.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.price)) {
            // Price text gains a leading yuan sign unchanged, for example "99" displays as "¥99".
            mCommonTvHorizontalNumber2.setText("¥" + data.price);
        }

        if (!TextUtils.isEmpty(data.number)) {
            // A count of "1" displays as "x1"; an empty count leaves the view untouched.
            mCommonTvHorizontalNumber3.setText("x" + data.number);
        }

    }
}
