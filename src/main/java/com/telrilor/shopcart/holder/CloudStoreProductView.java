/*
 * Caches the child views of a swipeable product row in the cloud-store cart. Construction only
 * forwards its arguments to CloudStoreRecyclerViewDragHolder; the fields stay null until initView
 * runs and fills them from the view it is given. Compared with ProductView it adds
 * tv_combin_title, tv_temp_icon and temp_time and lacks tv_collection.
 */
package com.telrilor.shopcart.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.recycleviewutils.CloudStoreRecyclerViewDragHolder;
import com.telrilor.library.view.countdown.CountDownTextView;
import com.telrilor.library.view.widget.TemporaryView;
import com.telrilor.shopcart.R;

public class CloudStoreProductView extends CloudStoreRecyclerViewDragHolder {

    /**
     * None of these fields has an initializer; if initView runs inside the super constructor, an
     * added initializer would run after it and overwrite the looked-up view with its own value.
     */
    public ConstraintLayout conterper;
    public TextView tv_combin_title;
    public LinearLayout ll_collection;
    public LinearLayout ll_delete;
    public ImageView img_item_icon_url;
    public LinearLayout linear_promas;
    public TextView tv_number;
    public TemporaryView temp_time;
    public CountDownTextView tv_promas;
    public TextView tv_sub_title;
    public ImageView checkbox_buttom;
    public TextView tv_tipsMsg;
    public TextView tv_product_name;
    public LinearLayout linear_editproduct_num;
    public TextView tv_shopcart_price;
    public TextView mTvOriginalPrice;
    public TextView tv_temp_icon;
    public ImageView img_shopcart;
    public TextView tv_shopcart_num;
    public ImageView btn_shopcart_sub;
    public ImageView btn_shopcart_add;
    public TextView tv_product_kucun;

    /**
     * Passes the row view, the drag view and maxHeight straight to the superclass and assigns no
     * field itself.
     */
    public CloudStoreProductView(Context context, View itemView, View dragView, int maxHeight) {
        super(context, itemView, dragView, maxHeight);
    }

    /**
     * Every lookup is independent, so the order of these lines does not matter; an id missing from
     * the given view leaves its field null.
     */
    @Override
    public void initView(View view) {
        mTvOriginalPrice = view.findViewById(R.id.mTvOriginalPrice);
        tv_combin_title = view.findViewById(R.id.tv_combin_title);
        img_item_icon_url = view.findViewById(R.id.img_item_icon_url);
        linear_promas = view.findViewById(R.id.linear_promas);
        tv_number = view.findViewById(R.id.tv_number);
        tv_promas = view.findViewById(R.id.tv_promas);
        ll_collection = view.findViewById(R.id.ll_collection);
        ll_delete = view.findViewById(R.id.ll_delete);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        tv_tipsMsg = view.findViewById(R.id.tv_tipsMsg);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        checkbox_buttom = view.findViewById(R.id.checkbox_buttom);
        linear_editproduct_num = view.findViewById(R.id.linear_editproduct_num);
        tv_shopcart_price = view.findViewById(R.id.tv_shopcart_price);
        img_shopcart = view.findViewById(R.id.img_shopcart);
        tv_shopcart_num = view.findViewById(R.id.tv_shopcart_num);
        btn_shopcart_sub = view.findViewById(R.id.btn_shopcart_sub);
        conterper = view.findViewById(R.id.conterper);
        btn_shopcart_add = view.findViewById(R.id.btn_shopcart_add);
        tv_product_kucun = view.findViewById(R.id.tv_product_kucun);
        tv_temp_icon = view.findViewById(R.id.tv_temp_icon);
        // The TemporaryView and CountDownTextView casts are implied by the field types; a
        // different widget under these ids throws ClassCastException on assignment.
        temp_time = view.findViewById(R.id.temp_time);
    }
}
