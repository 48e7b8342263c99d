/*
 * Fills one product cell in a category grid from a FreeTexBean.FreeTexData.Categorys.Items entry.
 * initView inflates the cell layout and binds the fields through ButterKnife. refreshView then
 * shows the image, buy count, name, current price and struck-through market price, blanking each
 * one when its value is empty so a reused cell shows nothing stale. It also sets a click on the
 * second image that adds the item to the shopping cart.
 */
package com.telrilor.app.view.holder.freetex;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class GridContentHolder extends BaseHolder<FreeTexBean.FreeTexData.Categorys.Items> {
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_img_horizontal_number_2)
    ImageView mCommonImgHorizontalNumber2;
    private Context mCtx;

    /**
     * Passes the context to BaseHolder and keeps it for the cart call in the click listener.
     */
    public GridContentHolder(Context context) {

        super(context);

        mCtx = context;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_freetex_content, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView() {

        // The display fields below read mData, while the click listener uses this local data taken
        // from getData().
        final FreeTexBean.FreeTexData.Categorys.Items data = getData();

        //绑定显示图片
        if (!TextUtils.isEmpty(mData.imgSmallurl)) {
            ViewUtils.bindView(mCommonImgHorizontalNumber1, mData.imgSmallurl);
        } else {
            mCommonImgHorizontalNumber1.setImageURI((Uri) null);
        }

        //绑定文字
        if (!TextUtils.isEmpty(mData.buy_count)) {
            // The buy count is shown exactly as given, with no cap and no suffix.
            mCommonTvHorizontalNumber2.setText(mData.buy_count);
        } else {
            mCommonTvHorizontalNumber2.setText("");
        }
        //绑定文字
        if (!TextUtils.isEmpty(mData.name)) {
            mCommonTvHorizontalNumber3.setText(mData.name);
        } else {
            mCommonTvHorizontalNumber3.setText("");
        }

        //绑定文字
        if (!TextUtils.isEmpty(mData.price)) {
            // The current price goes to field number 5 and the market price to number 4, the
            // reverse of the id order; a price of "59" shows as "￥59".
            mCommonTvHorizontalNumber5.setText("￥" + mData.price);
        } else {
            mCommonTvHorizontalNumber5.setText("");
        }

        //绑定文字
        if (!TextUtils.isEmpty(mData.mktprice)) {
            mCommonTvHorizontalNumber4.setText("￥" + mData.mktprice);
            // setFlags adds strike-through to the existing paint flags.
            mCommonTvHorizontalNumber4.getPaint().setFlags(mCommonTvHorizontalNumber4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mCommonTvHorizontalNumber4.setText("");
        }

        // A new listener replaces the old one on each refresh and captures this pass's item; an
        // empty sku_id makes the tap do nothing, and otherwise one unit is added as type
        // "product".
        mCommonImgHorizontalNumber2.setOnClickListener(v -> {

            // 添加购物车
            if (!TextUtils.isEmpty(data.sku_id)) {

                AddShopCarUtils.addShopCar(mCtx, data.sku_id, "1", "product");

            }

        });

    }


}
