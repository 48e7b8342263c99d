/*
 * Renders one recommended product in a grid cell: small image, name and price. Tapping the cell
 * opens GoodDetailActivity for that product. initView inflates and binds the cell. refreshView
 * writes each field, clearing it when the value is empty, and installs a new click listener each
 * time. The listener captures the current item's product_id.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsRecommendInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class GoodDetailRecommendGridHolder extends BaseHolder<GetOPGoodsRecommendInfoByGoodsIdEntity.RecommendsEntity> {
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    /**
     * Context used to start the detail activity; it is kept separately from the UIUtils context
     * that inflates the layout.
     */
    private Context mCtx;

    public GoodDetailRecommendGridHolder(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_recommendgride, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        GetOPGoodsRecommendInfoByGoodsIdEntity.RecommendsEntity data = getData();
        // Empty fields are cleared, so a reused cell does not keep the old image, name or
        // price.
        if (data!=null&&!TextUtils.isEmpty(data.imgSmallurl)){
            ViewUtils.bindView(mCommonImgHorizontalNumber1,data.imgSmallurl);
        } else {
            // The cast picks the Uri overload of setImageURI for the null argument.
            mCommonImgHorizontalNumber1.setImageURI((Uri) null);
        }
        if (data!=null&&!TextUtils.isEmpty(data.name)){
            mCommonTvHorizontalNumber1.setText(data.name);
        } else {
            mCommonTvHorizontalNumber1.setText("");
        }
        if (data!=null&&!TextUtils.isEmpty(data.price)){
            // A price string "12.5" is shown as "￥12.5". The value is prefixed as-is, with no
            // number formatting.
            mCommonTvHorizontalNumber2.setText("￥"+data.price);
        } else {
            mCommonTvHorizontalNumber2.setText("");
        }
        //查看推荐商品详情
        mCommonLllayoutHorizontalNumber1.setOnClickListener((v)->{
            // The listener uses data without a null check, so a null item crashes on tap even
            // though the texts were cleared.
            Intent intent = new Intent(mCtx, GoodDetailActivity.class);
            // The product_id is sent under the key "goods_id", so the detail screen reads it under
            // that name.
            intent.putExtra("goods_id", data.product_id);
            mCtx.startActivity(intent);
        });
    }
}
