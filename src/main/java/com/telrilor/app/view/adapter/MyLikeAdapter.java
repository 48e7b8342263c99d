/*
 * Lists products in a RecyclerView with a favourite toggle and an add-to-cart button on each row.
 * onBindViewHolder hands the row's Product to the holder's setData, which fills the name, brief,
 * prices and image, picks the cart icon from is_virtual and wires the click listeners. The
 * favourite toggle calls GoodFavUtils, and its callback writes the new state into both the Product
 * and the holder's isfav field before showFoucsNumber redraws the count. The list is kept by
 * reference, so the Product objects carry the updated favourite state across rebinds.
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

public class MyLikeAdapter extends RecyclerView.Adapter<MyLikeAdapter.LvAdapter> {
    List<ProductListBeen.Product> been;
    Context mContext;


    public MyLikeAdapter(Context activity, List<ProductListBeen.Product> been) {
        this.been = been;
        mContext = activity;
    }


    @Override
    public LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LvAdapter lvAdapter = new LvAdapter(View.inflate(parent.getContext(), R.layout.item_product_list, null));
        return lvAdapter;
    }

    @Override
    public void onBindViewHolder(LvAdapter holder, int position) {
        holder.setData(been.get(position));
    }

    @Override
    public int getItemCount() {
        return been.size();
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
        /**
         * Holds the favourite state of the row last bound with a non-empty isfav; the like click
         * listener reads this field, not the Product, to choose between adding and removing.
         */
        String isfav;


        public LvAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final ProductListBeen.Product data) {
            if (!TextUtils.isEmpty(data.name)) {
                tv_name.setText(data.name);
            }
            if (!TextUtils.isEmpty(data.brief)) {
                tv_info.setText(data.brief);
            }
            if (!TextUtils.isEmpty(data.price)) {
                tv_price.setText("\uffe5" + data.price);
            }

            if (!TextUtils.isEmpty(data.imgSmallurl)) {
                ViewUtils.bindView(iv_show, data.imgSmallurl);
            }

            if (!TextUtils.isEmpty(data.mktprice)) {
                // setFlags adds strike-through to the paint flags already set.
                tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_old_price.setText("\uffe5" + data.mktprice);
            }

            // is_virtual must not be null here; "1" selects the virtual-goods cart icon and, in
            // the click listener below, the virtualAdd call.
            if (data.is_virtual.equals("1")) {
                iv_add_car.setBackgroundResource(R.drawable.shoping_iv_car);
            } else {
                iv_add_car.setBackgroundResource(R.drawable.shoping_car);
            }

            // Rows whose Product has no isfav hide the like icon but keep its space, since
            // INVISIBLE still takes part in layout.
            iv_like.setVisibility(TextUtils.isEmpty(data.isfav) ? View.INVISIBLE : View.VISIBLE);

            if (!TextUtils.isEmpty(data.isfav)) {

                this.isfav = data.isfav;

                LikeSetState.tvState(iv_like, true, isfav, 1);

                iv_like.setOnClickListener(view -> {

                    // Toggling runs only when needLogin returns true; otherwise this click does
                    // nothing.
                    if (LoginHelper.needLogin(mContext)) {

                        // "0" means the product is not yet a favourite, so the click adds it; any
                        // other value, including "1", takes the delete branch.
                        if ("0".equals(isfav)) {
                            // Both local copies of the state change only once addGoodFav calls
                            // back, so the next click's branch follows the completed toggle.
                            GoodFavUtils.addGoodFav(mContext, data.product_id, s -> {
                                LikeSetState.tvState(iv_like, false, s, 1);
                                data.isfav = "1";
                                isfav = "1";
                                showFoucsNumber(favnumber, data, isfav);
                            });
                        } else {
                            GoodFavUtils.delGoodFav(mContext, data.product_id, s -> {
                                LikeSetState.tvState(iv_like, true, s, 1);
                                data.isfav = "0";
                                isfav = "0";
                                showFoucsNumber(favnumber, data, isfav);
                            });
                        }

                    }
                });
            }
            iv_add_car.setOnClickListener(view -> {
                if (data.is_virtual.equals("1")) {
                    AddShopCarUtils.virtualAdd(mContext, data.sku_id, "1", "virtual");
                } else {
                    AddShopCarUtils.addShopCar(mContext, data.sku_id, "1", "product");
                }
            });
            // data.isfav is checked here, so a recycled holder does not reuse an old state.
            if (!TextUtils.isEmpty(data.isfav)) {
                showFoucsNumber(favnumber, data, isfav);
            } else {
                showFoucsNumber(favnumber, data, "0");
            }
        }
    }

    /**
     * Shows data.favnumber, plus one when isfav is "1"; a favnumber of 5 shows "6" while
     * favourited and "5" otherwise. This method leaves data.favnumber unchanged, so toggling only
     * moves the display between these two values.
     */
    private void showFoucsNumber(TextView textView, ProductListBeen.Product data, String isfav) {
        if (isfav.equals("1")) {
            int favnumber = data.favnumber;
            int newFavnumber = ++favnumber;
            textView.setText("" + newFavnumber);
        } else {
            textView.setText(data.favnumber + "");
        }
    }

}
