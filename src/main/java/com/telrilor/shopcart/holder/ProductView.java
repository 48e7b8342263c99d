/*
 * Caches the child views of a swipeable product row in the cart. The constructor only forwards its
 * arguments to RecyclerViewDragHolder; the fields remain null until initView runs and fills them
 * from the view it receives. It carries tv_collection, which CloudStoreProductView lacks.
 */
package com.telrilor.shopcart.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.recycleviewutils.RecyclerViewDragHolder;
import com.telrilor.library.view.countdown.CountDownTextView;
import com.telrilor.shopcart.R;

public class ProductView extends RecyclerViewDragHolder {

    /**
     * No field has an initializer, so values set by initView are kept even if the superclass calls
     * it during construction; adding one would overwrite them.
     */
    public ConstraintLayout conterper;
    public TextView tv_sub_title;
    public LinearLayout ll_collection;
    public LinearLayout ll_delete;
    public ImageView img_item_icon_url;
    public LinearLayout linear_promas;
    public TextView tv_number;
    public CountDownTextView tv_promas;
    public ImageView checkbox_buttom;
    public TextView tv_tipsMsg;
    public TextView tv_product_name;
    public LinearLayout linear_editproduct_num;
    public TextView tv_shopcart_price;
    public TextView mTvOriginalPrice;
    public ImageView img_shopcart;
    public TextView tv_shopcart_num;
    public ImageView btn_shopcart_sub;
    public ImageView btn_shopcart_add;
    public TextView tv_product_kucun;
    public TextView tv_collection;

    /**
     * Assigns nothing itself; context, both views and maxHeight go to the superclass unchanged.
     */
    public ProductView(Context context, View itemView, View dragView, int maxHeight) {
        super(context, itemView, dragView, maxHeight);
    }

    /**
     * Lookups are independent and unordered; any id absent from the given view leaves that field
     * null rather than failing here.
     */
    @Override
    public void initView(View view) {
        tv_collection = view.findViewById(R.id.tv_collection);
        ll_collection = view.findViewById(R.id.ll_collection);
        ll_delete = view.findViewById(R.id.ll_delete);
        img_item_icon_url = view.findViewById(R.id.img_item_icon_url);
        linear_promas = view.findViewById(R.id.linear_promas);
        tv_number = view.findViewById(R.id.tv_number);
        // The CountDownTextView cast is implied; another widget class under tv_promas throws
        // ClassCastException at this assignment.
        tv_promas = view.findViewById(R.id.tv_promas);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        tv_tipsMsg = view.findViewById(R.id.tv_tipsMsg);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        checkbox_buttom = view.findViewById(R.id.checkbox_buttom);
        linear_editproduct_num = view.findViewById(R.id.linear_editproduct_num);
        tv_shopcart_price = view.findViewById(R.id.tv_shopcart_price);
        mTvOriginalPrice = view.findViewById(R.id.mTvOriginalPrice);
        img_shopcart = view.findViewById(R.id.img_shopcart);
        tv_shopcart_num = view.findViewById(R.id.tv_shopcart_num);
        btn_shopcart_sub = view.findViewById(R.id.btn_shopcart_sub);
        conterper = view.findViewById(R.id.conterper);
        btn_shopcart_add = view.findViewById(R.id.btn_shopcart_add);
        tv_product_kucun = view.findViewById(R.id.tv_product_kucun);
    }
}
