/*
 * Fills the product-info block of the detail screen from a GetOPGoodsInfoByGoodsIdEntity. initView
 * inflates the layout and binds its TextViews. refreshView then sets the supplier name and
 * styling, the product name, the price or points, the promotion tag, the struck-through market
 * price, the sales count and the stock. Most fields are written only when their value is
 * non-empty, so a blank value leaves the layout's own text in place.
 */
package com.telrilor.app.view.holder;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class GoodInfoHolder extends BaseHolder<GetOPGoodsInfoByGoodsIdEntity> {
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView mCommonTvHorizontalNumber6;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView mCommonTvHorizontalNumber7;
    @Bind(R.id.common_tv_horizontal_number_8)
    TextView mCommonTvHorizontalNumber8;

    @Override
    protected View initView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_info, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void refreshView() {
        // getData() must be non-null, since every field below is read from it.
        GetOPGoodsInfoByGoodsIdEntity data = getData();

        //1、供货商名称
        if (!TextUtils.isEmpty(data.supplier_name)){
            mCommonTvHorizontalNumber1.setText(data.supplier_name);
        }
        //2、供货商颜色、边框颜色
        if (!TextUtils.isEmpty(data.supplier_id)){
            // Supplier ids "1", "2" and "3" each pick one color for both the text and the border;
            // any other non-empty id keeps the layout's colors.
            if ("1".equals(data.supplier_id)){
                mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.app_brand));
                // The label's background must be a GradientDrawable, or this cast throws
                // ClassCastException; setStroke draws a 1 px border in the same color as the text.
                GradientDrawable bgShape = (GradientDrawable) mCommonTvHorizontalNumber1.getBackground();
                bgShape.setStroke(1,UIUtils.getColor(R.color.app_brand));
            }else if ("2".equals(data.supplier_id)){
                mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.shengxian));
                GradientDrawable bgShape = (GradientDrawable) mCommonTvHorizontalNumber1.getBackground();
                bgShape.setStroke(1,UIUtils.getColor(R.color.shengxian));
            }else if ("3".equals(data.supplier_id)){
                mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.haitao));
                GradientDrawable bgShape = (GradientDrawable) mCommonTvHorizontalNumber1.getBackground();
                bgShape.setStroke(1,UIUtils.getColor(R.color.haitao));
            }
        }else {
            // With no supplier id the whole supplier label is hidden, even if a name was set
            // above.
            mCommonTvHorizontalNumber1.setVisibility(View.GONE);
        }
        //3、商品名称
        if (!TextUtils.isEmpty(data.name)){
            mCommonTvHorizontalNumber2.setText(data.name);
        }
        //4、价格、积分

        if (!TextUtils.isEmpty(data.is_point)&&"1".equals(data.is_point)){
            mCommonTvHorizontalNumber3.setText(data.point_score+"积分");
        }else if (!TextUtils.isEmpty(data.is_point)&&"0".equals(data.is_point)){
            if (!TextUtils.isEmpty(data.price)){
                mCommonTvHorizontalNumber3.setText(data.price);
            }
        }
        //5、促销标签
        if (!TextUtils.isEmpty(data.pmtag)){
            mCommonTvHorizontalNumber4.setText(data.pmtag);
        }else {
            // Hiding the tag view removes its space when there is no promotion tag.
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);
        }
        //6、市场价
        if (!TextUtils.isEmpty(data.mktprice)){
            mCommonTvHorizontalNumber8.setText(data.mktprice);
            // setFlags adds strike-through to the paint flags, keeping anti-alias.
            mCommonTvHorizontalNumber8.getPaint().setFlags(mCommonTvHorizontalNumber8.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        //7、销量
        if (!TextUtils.isEmpty(data.buy_count)){

            // A buy_count of "25" shows "已售 25".
            mCommonTvHorizontalNumber6.setText("已售 "+data.buy_count);
        }
        //8、库存
        if (!TextUtils.isEmpty(data.store+"")){

            mCommonTvHorizontalNumber7.setText("库存 "+data.store);
        }

    }
}
