/*
 * Caches the header views of the invalid-product section, with the same four final fields and ids
 * as CloudStoreInvalidProductViewHolder.
 */
package com.telrilor.shopcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.shopcart.R;

/**
 * @description: 失效商品head
 */
public class InvalidProductViewHolder extends BaseViewHolder {

    public final TextView mTvShowFailProduct;
    public final TextView mClearFailProduct;
    public final RecyclerView mFailProductsRv;
    public final ImageView mIvShowFailProduct;

    public InvalidProductViewHolder(View view) {
        super(view);
        mTvShowFailProduct = view.findViewById(R.id.mTvShowFailProduct);
        mClearFailProduct = view.findViewById(R.id.mClearFailProduct);
        // Only the RecyclerView is looked up; its adapter and layout manager are not set in this
        // class.
        mFailProductsRv = view.findViewById(R.id.mFailProductsRv);
        mIvShowFailProduct = view.findViewById(R.id.mIvShowFailProduct);
    }
}
