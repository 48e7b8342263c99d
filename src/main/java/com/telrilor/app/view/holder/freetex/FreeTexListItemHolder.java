/*
 * Fills one product row of a list from a FreeTexBean.FreeTexData.Items entry. initView inflates
 * the row layout and binds the @Bind fields through ButterKnife. refreshView then copies the
 * item's images, name, description, prices and buy count into those views, and sets a click
 * listener that adds the item's sku to the shopping cart. initView must run before refreshView,
 * since every view field is null until it is bound.
 */
package com.telrilor.app.view.holder.freetex;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class FreeTexListItemHolder extends BaseHolder<FreeTexBean.FreeTexData.Items> {

    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView commonImgHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    SimpleDraweeView commonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView commonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView commonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView commonTvHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView commonTvHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView commonTvHorizontalNumber6;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView commonTvHorizontalNumber7;
    @Bind(R.id.common_cardview_1)
    CardView commonCardViewNumber1;
    private Context mContext;
    private String mIsVirtual;

    /**
     * Calls no super constructor explicitly, so BaseHolder's no-argument constructor runs; both
     * arguments are only stored here.
     */
    public FreeTexListItemHolder(Context ctx,String isvirtual) {
        this.mContext = ctx;
        this.mIsVirtual=isvirtual;
    }

    @Override
    protected View initView() {

        View view = UIUtils.inflate(R.layout.activity_freetex_recom_listview);

        // Binding before the view is returned means the fields are set by the time refreshView is
        // called on this holder.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView() {


        // The item is dereferenced straight away, so getData must return a non-null item whenever
        // refreshView runs.
        final FreeTexBean.FreeTexData.Items mData = getData();

        // The images, name, description and prices are cleared when empty, so a reused row does
        // not keep them from an earlier item.
        if (!TextUtils.isEmpty(mData.imgSmallurl)) {
            ViewUtils.bindView(commonImgHorizontalNumber1,mData.imgSmallurl);
        } else {
            commonImgHorizontalNumber1.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(mData.icon_url)) {
            ViewUtils.bindView(commonImgHorizontalNumber2,mData.icon_url);
        } else {
            commonImgHorizontalNumber2.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(mData.name)) {
            commonTvHorizontalNumber1.setText(mData.name);
        } else {
            commonTvHorizontalNumber1.setText("");
        }

        if (!TextUtils.isEmpty(mData.desc)) {
            commonTvHorizontalNumber3.setText(mData.desc);
        } else {
            commonTvHorizontalNumber3.setText("");
        }

        if (!TextUtils.isEmpty(mData.mktprice)) {
            // setFlags adds strike-through to the paint flags, so the market price renders
            // crossed out.
            commonTvHorizontalNumber5.setText("￥"+mData.mktprice);
            commonTvHorizontalNumber5.getPaint().setFlags(commonTvHorizontalNumber5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            commonTvHorizontalNumber5.setText("");
        }

        if (!TextUtils.isEmpty(mData.price)) {
            commonTvHorizontalNumber4.setText("￥"+mData.price);
        } else {
            commonTvHorizontalNumber4.setText("");
        }

        // When buy_count is empty, the sold-count text is not set in this pass.
        if (!TextUtils.isEmpty(mData.buy_count)) {


            // parseInt throws NumberFormatException if buy_count is not a plain integer, for
            // example "1.5" or "12 " with a trailing space.
            int number = Integer.parseInt(mData.buy_count);
            // Counts above 999 are capped in the label: "1500" becomes "999+人已买", while "42" stays
            // "42人已买" and "999" itself is shown in full.
            if (number > 999) {

                commonTvHorizontalNumber6.setText("999+人已买");

            } else {

                commonTvHorizontalNumber6.setText(mData.buy_count + "人已买");


            }

        }

        //添加到购物车
        commonTvHorizontalNumber7.setOnClickListener(v -> {

            // The listener is replaced on every refresh and captures this pass's item, so a tap
            // adds the item currently shown; with an empty sku_id the tap does nothing.
            if (!TextUtils.isEmpty(mData.sku_id)) {

                // The quantity is passed as the string "1" and the type as "product", and the
                // context comes from UIUtils rather than from the constructor argument.
                AddShopCarUtils.addShopCar(UIUtils.getContext(), mData.sku_id, "1", "product");

            }

        });


    }


}
