/*
 * Shows products as list rows in a RecyclerView with name, brief, prices, a favourite toggle with
 * its count, and an add-to-cart button. Each holder is inflated from item_product_list and its
 * fields are bound by ButterKnife. onBindViewHolder passes the product at that position to
 * setData, which fills the views, picks the cart icon by the virtual flag and installs fresh click
 * listeners. showFoucsNumber derives the displayed favourite count from the product in mProduct
 * and the flag it is given.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.LvAdapter> {
    /**
     * Held by reference from the caller; its size is the item count.
     */
    List<ProductListBeen.Product> data;
    private Context mContext;

    public ProductListAdapter(Context activity, List<ProductListBeen.Product> data) {
        this.data = data;
        this.mContext = activity;
    }

    @Override
    public LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LvAdapter(View.inflate(parent.getContext(), R.layout.item_product_list, null));
    }

    @Override
    public void onBindViewHolder(LvAdapter holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class LvAdapter extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_show)
        SimpleDraweeView iv_show;
        @Bind(R.id.iv_like)
        ImageView iv_like;
        @Bind(R.id.favnumber)
        TextView favnumber;
        @Bind(R.id.layout_like)
        LinearLayout layoutLike;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_info)
        TextView tv_info;
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;
        @Bind(R.id.tv_type)
        TextView tv_price;
        @Bind(R.id.iv_add_car)
        ImageView iv_add_car;
        @Bind(R.id.product)
        LinearLayout product;

        public LvAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private String isfav;
        ProductListBeen.Product mProduct;

        /**
         * Shows mProduct's favnumber, plus one when the flag is "1": with favnumber 12, "1"
         * displays 13 and any other flag displays 12. The stored count is never changed, and the
         * flag must not be null.
         */
        private void showFoucsNumber(String isfav) {
            if (isfav.equals("1")) {
                int currentFavnumber = mProduct.favnumber;
                currentFavnumber += 1;
                favnumber.setText("" + currentFavnumber);
            } else {
                favnumber.setText("" + mProduct.favnumber);
            }
        }

        public void setData(final ProductListBeen.Product data) {
            mProduct = data;
            if (!TextUtils.isEmpty(data.name)) {
                tv_name.setText(data.name);
            }

            // An empty brief clears the text, so a reused row does not keep the previous product's
            // line.
            if (!TextUtils.isEmpty(data.brief)) {
                tv_info.setText(data.brief);
            } else {
                tv_info.setText("");
            }

            if (!TextUtils.isEmpty(data.price)) {
                tv_price.setText("\uffe5" + data.price);
            }
            if (!TextUtils.isEmpty(data.imgSmallurl)) {
                ViewUtils.bindView(iv_show, data.imgSmallurl);
            }

            if (!TextUtils.isEmpty(data.mktprice)) {
                // setFlags adds strike-through to the paint flags already set.
                tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                tv_old_price.setText("\uffe5" + data.mktprice);
            }

            // The cart icon is set on every bind, so a reused row never keeps the drawable of the
            // other kind; is_virtual "1" gets shoping_iv_car.
            if (data.is_virtual.equals("1")) {//虚拟商品
                iv_add_car.setBackgroundResource(R.drawable.shoping_iv_car);
            } else { //实体商品
                iv_add_car.setBackgroundResource(R.drawable.shoping_car);
            }

            // INVISIBLE keeps the heart's space in the row. The holder flag and listener are set
            // only when the product carries a flag.
            iv_like.setVisibility(TextUtils.isEmpty(data.isfav) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(data.isfav)) {
                isfav = data.isfav;
                LikeSetState.tvState(iv_like, true, isfav, 1);
                iv_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only when LoginHelper.needLogin returns true; a holder flag of "0"
                        // sends an add, anything else a delete.
                        if (LoginHelper.needLogin(mContext)) {
                            if ("0".equals(isfav)) {
                                GoodFavUtils.addGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                    @Override
                                    public void getData(String result) {
                                        // Both callbacks update the icon and the product and
                                        // holder flags, then redraw the count: with favnumber 12,
                                        // an add shows 13 and a delete shows 12.
                                        LikeSetState.tvState(iv_like, false, result, 1);
                                        // 修改数据
                                        data.isfav = "1";
                                        isfav = "1";
                                        showFoucsNumber(isfav);
                                    }
                                });
                            } else {
                                GoodFavUtils.delGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                    @Override
                                    public void getData(String result) {
                                        LikeSetState.tvState(iv_like, true, result, 1);
                                        data.isfav = "0";
                                        isfav = "0";
                                        showFoucsNumber(isfav);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Replaced on every bind to capture the current product; virtual items use virtualAdd
            // and the others addShopCar, each with the sku_id and "1".
            iv_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.is_virtual.equals("1")) {//虚拟商品
                        AddShopCarUtils.virtualAdd(mContext, data.sku_id, "1", "virtual");
                    } else {
                        AddShopCarUtils.addShopCar(mContext, data.sku_id, "1", "product");
                    }
                }
            });

            // The count always refreshes. Without a flag, the product's own count is shown as is.
            showFoucsNumber(TextUtils.isEmpty(data.isfav) ? "0" : isfav);
        }
    }
}
