/*
 * Renders one HaiTao sub-product as a grid cell with an add-to-cart button. initView inflates
 * item_layout_recommend and binds its views, and refreshView fills the image, buy count, name,
 * price and market price from getData() before setting the cart icon and its click action from the
 * stock level. Since one holder may be refreshed with different entries, each text is set or
 * cleared and the icon background is reset before the stock check.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class HaiTaoItemHolder extends BaseHolder<HaiTaoEntity.DataEntity.ItemsEntity.ItemsSubEntity> {


    @Bind(R.id.iv1)
    SimpleDraweeView mIv1;
    @Bind(R.id.tv3)
    TextView mTv3;
    @Bind(R.id.tv1)
    TextView mTv1;
    @Bind(R.id.ll)
    LinearLayout mLl;
    @Bind(R.id.tv2)
    TextView mTv2;
    @Bind(R.id.tv4)
    TextView mTv4;
    @Bind(R.id.tv5)
    TextView mTv5;
    @Bind(R.id.tv_store)
    TextView tv_store;

    @Bind(R.id.iv2)
    ImageView mIv2;


    /**
     * The context is kept for the add-to-cart call; the view itself is inflated with the context
     * from UIUtils.
     */
    public HaiTaoItemHolder(Context context) {
        mContext=context;
    }


    private Context mContext;
    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_layout_recommend, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {

        HaiTaoEntity.DataEntity.ItemsEntity.ItemsSubEntity data = getData();

        // An empty image url keeps whatever image the view already shows.
        if(!TextUtils.isEmpty(data.imgSmallurl)) {
            ViewUtils.bindView(mIv1,data.imgSmallurl);
        }
        mTv1.setTextColor(UIUtils.getColor(R.color.C673baa));
        // An empty count, name or price clears the previous text when the holder is reused.
        if(!TextUtils.isEmpty(data.buy_count)) {
            mTv1.setText(data.buy_count);
        } else {
            mTv1.setText("");
        }
        if(!TextUtils.isEmpty(data.name)) {
            mTv2.setText(data.name);
        } else {
            mTv2.setText("");
        }
        if(!TextUtils.isEmpty(data.price)) {
            // Prices get a yen sign before the raw string, so '12.5' becomes '￥12.5'.
            mTv4.setText("￥" + data.price);
        } else {
            mTv4.setText("");
        }
        if(!TextUtils.isEmpty(data.mktprice)) {
            mTv5.setText("￥" + data.mktprice);
            // setFlags adds strike-through to the paint flags already set.
            mTv5.getPaint().setFlags(mTv5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The purple icon is set before the stock check so that a reused holder greyed out for an
        // out-of-stock entry turns purple again.
        mIv2.setBackground(UIUtils.getDrawable(R.drawable.icon_shop_cat_purple));
        // The listener captures this refresh's entry and replaces the previous one; without a sku
        // id a tap does nothing, otherwise the sku is added with the fixed arguments "1" and
        // "product".
        mIv2.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(data.sku_id)) {
                AddShopCarUtils.addShopCar(mContext,data.sku_id,"1","product");
            }

        });

        // Zero or negative stock shows the out-of-stock label and greys out and disables the cart
        // button; positive stock hides the label and enables the button again.
        if(data.store<=0) {
            tv_store.setVisibility(View.VISIBLE);
            mIv2.setBackground(UIUtils.getDrawable(R.drawable.btn_car_gray));
            mIv2.setEnabled(false);
        } else {
            tv_store.setVisibility(View.GONE);
            mIv2.setEnabled(true);
        }
    }

}
