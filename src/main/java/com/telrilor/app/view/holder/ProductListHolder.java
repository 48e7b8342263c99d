/*
 * Fills one product row of a list from a ProductListBeen.Product and handles its like and
 * add-to-cart taps. initView inflates the row and binds the annotated fields, and refreshView then
 * reads getData(), writes text, image and icons, and installs the click listeners. The like
 * listener calls GoodFavUtils to add or remove a favourite. Its callback updates both the
 * product's isfav and the holder's copy, then redraws the count through showFoucsNumber. Because
 * the listeners read the data and isfav fields rather than locals, they act on whichever product
 * was bound last.
 */
package com.telrilor.app.view.holder;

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
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.AddShopCarUtils;
import com.telrilor.app.utils.GoodFavUtils;
import com.telrilor.app.utils.LikeSetState;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class ProductListHolder extends BaseHolder<ProductListBeen.Product> {

    @Bind(R.id.iv_show)
    SimpleDraweeView iv_show;
    @Bind(R.id.iv_like)
    ImageView iv_like;
    @Bind(R.id.favnumber)
    TextView favnumber;
    @Bind(R.id.layout_like)
    LinearLayout layoutLike;

    @Bind(R.id.product)
    LinearLayout product;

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

    private Context mCtx;

    public ProductListHolder(Context context) {
        super(context);
        mCtx = context;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_product_list, null);
        // ButterKnife.bind fills the @Bind fields from this view, so it must run before
        // refreshView touches any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Holds the product last passed to refreshView and its last non-empty fav state as text; the
     * click callbacks read and update both.
     */
    private ProductListBeen.Product data;
    private String isfav;

    /**
     * An empty brief or market price clears that field, so a recycled row shows nothing of the
     * previous product there.
     */
    @Override
    public void refreshView() {
        data = getData();

        if (!TextUtils.isEmpty(data.name)) {
            tv_name.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.brief)) {
            tv_info.setText(data.brief);
        } else {
            tv_info.setText("");
        }

        if (!TextUtils.isEmpty(data.price)) {
            tv_price.setText("￥" + data.price);
        }

        if (!TextUtils.isEmpty(data.imgSmallurl)) {
            ViewUtils.bindView(iv_show, data.imgSmallurl);
        }

        if (!TextUtils.isEmpty(data.mktprice)) {
            // The strike-through flag is OR'd into the existing paint flags, so any other flags on
            // the text stay set.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_old_price.setText("￥" + data.mktprice);
        } else {
            tv_old_price.setText("");
        }

        // is_virtual must not be null here. "1" picks the virtual cart icon and, on tap, the
        // virtual add path; any other value picks the normal product ones.
        if(data.is_virtual.equals("1")){
            iv_add_car.setBackgroundResource(R.drawable.shoping_iv_car);
        }else{
            iv_add_car.setBackgroundResource(R.drawable.shoping_car);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the row, and the listener below is
        // only set when a fav state exists.
        iv_like.setVisibility(TextUtils.isEmpty(data.isfav) ? View.INVISIBLE : View.VISIBLE);

        if (!TextUtils.isEmpty(data.isfav)) {
            isfav = data.isfav;

            LikeSetState.tvState(iv_like, true, isfav, 1);
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The favourite change goes ahead only when LoginHelper.needLogin returns
                    // true.
                    if (LoginHelper.needLogin(context)) {

                        // "0" adds the favourite, and any other value, including "1", removes it.
                        if ("0".equals(isfav)) {
                            GoodFavUtils.addGoodFav(mCtx, data.product_id, new GoodFavUtils.CallBack() {
                                @Override
                                public void getData(String result) {
                                    LikeSetState.tvState(iv_like, false, result, 1);
                                    // Both copies change so that a rebind of this product and the
                                    // next tap both see the new state.
                                    data.isfav = "1";
                                    isfav = "1";
                                    showFoucsNumber(isfav);
                                }
                            });
                        } else {
                            GoodFavUtils.delGoodFav(mCtx, data.product_id, new GoodFavUtils.CallBack() {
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

        iv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.is_virtual.equals("1")){
                    AddShopCarUtils.virtualAdd(context,data.sku_id,"1","virtual");
                }else{
                    AddShopCarUtils.addShopCar(context,data.sku_id,"1","product");
                }
            }
        });


        // The count always refreshes. Without a fav state, the product's own count is shown as is.
        showFoucsNumber(TextUtils.isEmpty(data.isfav) ? "0" : isfav);
    }

    /**
     * Shows data.favnumber plus one when isfav is "1" and the stored count otherwise; with
     * favnumber 12, "1" shows 13 and "0" shows 12. isfav must not be null.
     */
    private void showFoucsNumber(String isfav) {
        if (isfav.equals("1")) {
            int count = data.favnumber;
            ++count;
            favnumber.setText(count + "");
        } else {
            favnumber.setText(data.favnumber + "");
        }
    }
}
