/*
 * Shows products as grid cells in a RecyclerView, where each cell can toggle a favourite and add
 * the item to the cart. The adapter inflates item_product_grid for each holder and ButterKnife
 * binds its fields. onBindViewHolder hands each position's product to the holder's setData, which
 * fills the views and installs the click listeners. The holder remembers the product it currently
 * shows, so a favourite request that finishes after the holder was reused leaves the new row's
 * icon alone.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class ProductGirdAdapter extends RecyclerView.Adapter<ProductGirdAdapter.LvAdapter> {
    /**
     * Kept by reference from the caller; getItemCount and onBindViewHolder read it directly.
     */
    List<ProductListBeen.Product> data;
    private Context mContext;

    public ProductGirdAdapter(Context activity, List<ProductListBeen.Product> data) {
        this.data = data;
        this.mContext = activity;
    }

    @Override
    public LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  View.inflate(parent.getContext(), R.layout.item_product_grid, null);
        return new LvAdapter(view);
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
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_type)
        TextView tv_price;
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;
        @Bind(R.id.tv_store)
        TextView tv_store;
        @Bind(R.id.iv_add_car)
        ImageView iv_add_car;
        @Bind(R.id.iv_like)
        ImageView iv_liek;
        private Drawable defaultCarBg;
        private int defaultStoreVisibility;

        public LvAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout's own cart background and stock-label visibility are captured once,
            // before any bind changes them, so setData can restore them when a reused holder shows
            // an in-stock product.
            defaultCarBg = iv_add_car.getBackground();
            defaultStoreVisibility = tv_store.getVisibility();
        }

        /**
         * Favourite flag that the click listener reads; the request callbacks update it only while
         * the holder still shows the same product.
         */
        private String isfav;
        /**
         * Product last passed to setData, compared by reference in the favourite callbacks.
         */
        ProductListBeen.Product mProduct;
        public void setData(final ProductListBeen.Product data) {
            mProduct = data;
            if (!TextUtils.isEmpty(data.name)) {
                tv_name.setText(data.name);
            }

            if (!TextUtils.isEmpty(data.store+"")) {
                // Out-of-stock items get the grey cart icon and a disabled button. In-stock items
                // get the layout's original state back when the holder is reused.
                if(data.store<=0){
                	tv_store.setVisibility(View.VISIBLE);
                	iv_add_car.setBackground(UIUtils.getDrawable(R.drawable.btn_car_gray));
                    iv_add_car.setEnabled(false);
                } else {
                    tv_store.setVisibility(defaultStoreVisibility);
                    iv_add_car.setBackground(defaultCarBg);
                    iv_add_car.setEnabled(true);
                }
            }


            if (!TextUtils.isEmpty(data.price)) {
                tv_price.setText("\uffe5" + data.price);
            }

            if (!TextUtils.isEmpty(data.imgSmallurl)) {
                ViewUtils.bindView(iv_show, data.imgSmallurl);
            }

            if (!TextUtils.isEmpty(data.mktprice)) {
                // Strike-through is added to the existing paint flags.
                tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                tv_old_price.setText("\uffe5" + data.mktprice);
            } else {
                tv_old_price.setText("");
            }

            // The holder's copy starts from the product's flag, so the listener below chooses add
            // or delete from the latest known state.
            isfav = data.isfav;
            LikeSetState.tvState(iv_liek, true, isfav, 1);

            iv_liek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens unless LoginHelper.needLogin returns true. A flag of exactly
                    // "0" sends an add request; any other value, null included, sends a delete.
                    if (LoginHelper.needLogin(mContext)) {
                        if ("0".equals(isfav)) {
                            GoodFavUtils.addGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                @Override
                                public void getData(String result) {
                                    // The product's flag changes even if the holder has moved on,
                                    // so a later bind of this product starts from the new state;
                                    // the icon and holder flag change only while mProduct is still
                                    // this product.
                                    data.isfav = "1";
                                    if (mProduct == data) {
                                        LikeSetState.tvState(iv_liek, false, result, 1);
                                        isfav = "1";
                                    }
                                }
                            });
                        } else {
                            GoodFavUtils.delGoodFav(mContext, data.product_id, new GoodFavUtils.CallBack() {
                                @Override
                                public void getData(String result) {
                                    data.isfav = "0";
                                    if (mProduct == data) {
                                        LikeSetState.tvState(iv_liek, true, result, 1);
                                        isfav = "0";
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // A new listener replaces the previous one on each bind and captures this product.
            // Items with is_virtual "1" go through virtualAdd and the others through addShopCar,
            // both with the sku_id and "1".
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
        }
    }
}
