/*
 * Lists points-shop products in a RecyclerView and handles taps on them. Each row is inflated into
 * the view field, whose contents the holder's constructor binds through ButterKnife.
 * onBindViewHolder fills the row through the holder's setData and attaches two listeners: a row
 * tap opens GoodDetailActivity for the item's product_id, and a tap on the fifth text view adds
 * the item's sku through AddShopCarUtils. setData lets the caller swap in a new list and redraw.
 */
package com.telrilor.app.view.adapter.jifen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.jifen.JifenShopBean;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class JifenShopAdapter extends RecyclerView.Adapter<JifenShopAdapter.MyViewHolder> {
    private Context ctx;
    List<JifenShopBean.JifenShopData.Item> mData;

    public JifenShopAdapter(Context ctx, List<JifenShopBean.JifenShopData.Item> mData) {
        this.ctx = ctx;
        this.mData = mData;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every visible row rebinds
     * against the new items.
     */
    public void setData(List<JifenShopBean.JifenShopData.Item> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Assigned before the holder is constructed, because MyViewHolder binds against this
        // field.
        view = View.inflate(ctx, R.layout.activity_jifenshop_item, null);
        return new MyViewHolder(view);
    }

    private View view;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.setData(position);

        // Both listeners capture the position passed to this bind and look the item up in mData
        // when tapped.
        holder.itemView.setOnClickListener(v -> {
                //将当前的商品id传递到详情页面
                Intent intent = new Intent(ctx, GoodDetailActivity.class);
                // The detail screen receives the item's product_id under the key goods_id.
                intent.putExtra("goods_id", mData.get(position).product_id);
                ctx.startActivity(intent);

        });
        holder.mCommonTvHorizontalNumber5.setOnClickListener(v -> {

                // is_virtual selects the cart call: "0" uses addShopCar with type "product", and
                // "1" uses virtualAdd with type "exchange"; both pass the sku_id with the string
                // "1". Any other value, or an empty one, does nothing.
                if (!TextUtils.isEmpty(mData.get(position).is_virtual) && "0".equals(mData.get(position).is_virtual)) {
                    AddShopCarUtils.addShopCar(ctx, mData.get(position).sku_id, "1", "product");
                }
                if (!TextUtils.isEmpty(mData.get(position).is_virtual) && "1".equals(mData.get(position).is_virtual))  {
                    AddShopCarUtils.virtualAdd(ctx, mData.get(position).sku_id, "1", "exchange");
                }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;
        @Bind(R.id.common_img_horizontal_number_1)
        SimpleDraweeView mCommonImgHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView mCommonTvHorizontalNumber3;
        @Bind(R.id.common_tv_horizontal_number_4)
        TextView mCommonTvHorizontalNumber4;
        @Bind(R.id.common_tv_horizontal_number_5)
        TextView mCommonTvHorizontalNumber5;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, view);

        }

        /**
         * An empty name, brief or image clears that field, so a recycled row shows nothing of the
         * previous item there.
         */
        public void setData(final int position) {
            if (!TextUtils.isEmpty(mData.get(position).name)) {
                mCommonTvHorizontalNumber1.setText(mData.get(position).name);
            } else {
                mCommonTvHorizontalNumber1.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).brief)) {
                mCommonTvHorizontalNumber2.setText(mData.get(position).brief);
            } else {
                mCommonTvHorizontalNumber2.setText("");
            }
            if (!TextUtils.isEmpty(mData.get(position).imgSmallurl)) {
                ViewUtils.bindView(mCommonImgHorizontalNumber1, mData.get(position).imgSmallurl);
            } else {
                mCommonImgHorizontalNumber1.setImageDrawable(null);
            }
            // The price text depends on price. "0" shows only points, so score "200" gives
            // "200积分"; a price of "15" with score "200" gives "￥15元+200积分". An empty price, or an
            // empty score, leaves the text untouched.
            if (!TextUtils.isEmpty(mData.get(position).price) && "0".equals(mData.get(position).price)) {
                    if(mData != null && !TextUtils.isEmpty(mData.get(position).score)){
                        mCommonTvHorizontalNumber3.setText(mData.get(position).score + "积分");
                    }
            }else if(!TextUtils.isEmpty(mData.get(position).price) && !"0".equals(mData.get(position).price)){
                    if (!TextUtils.isEmpty(mData.get(position).score) && !TextUtils.isEmpty(mData.get(position).price)) {
                        mCommonTvHorizontalNumber3.setText("￥"+mData.get(position).price + "元+" + mData.get(position).score + "积分");
                    }
            }
            if(!TextUtils.isEmpty(mData.get(position).mktprice)){
                mCommonTvHorizontalNumber4.setText("价值："+"￥" + mData.get(position).mktprice);
                // The strike-through flag is OR'd into the current paint flags, so other flags
                // already set on that paint are kept; for example, mktprice "99" shows "价值：￥99"
                // crossed out.
                mCommonTvHorizontalNumber4.getPaint().setFlags(mCommonTvHorizontalNumber4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };


    }
}
