/*
 * Shows one gift in the cart list: its image, name, quantity and promotion text, taken from a
 * GiftEntity. initView inflates the gift row layout and binds its views; refreshView then fills
 * each view from the holder's current data.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class CartGiftHolder extends BaseHolder<CartEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity> {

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

    public CartGiftHolder(Context context) {
        mContext = context;
    }

    @Override
    protected View initView() {
        // ButterKnife.bind fills the @Bind fields right after inflation, before any refreshView.
        View view = View.inflate(UIUtils.getContext(), R.layout.item_order_comfirm_gift_sub, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        CartEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity entity = getData();
        // Empty fields are cleared so that a recycled view does not keep the previous gift's
        // text or image.
        if (!TextUtils.isEmpty(entity.imgSmallurl)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, entity.imgSmallurl);
        } else {
            mCommonImgHorizontalNumber1.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(entity.name)) {
            mCommonTvHorizontalNumber1.setText(entity.name);
        } else {
            mCommonTvHorizontalNumber1.setText("");
        }

        // INVISIBLE keeps the view's space in the row, unlike GONE, and it is hidden for every
        // gift.
        mCommonTvHorizontalNumber2.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(entity.number)) {
            // Shows the quantity with an "x" prefix: number "2" gives "x2".
            mCommonTvHorizontalNumber3.setText("x" + entity.number);
        } else {
            mCommonTvHorizontalNumber3.setText("");
        }

        if (!TextUtils.isEmpty(entity.promotionDesc)) {
            mCommonTvHorizontalNumber4.setText(entity.promotionDesc);
        } else {
            mCommonTvHorizontalNumber4.setText("");
        }
    }
}
