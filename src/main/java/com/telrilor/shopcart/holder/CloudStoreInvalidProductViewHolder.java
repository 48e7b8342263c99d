/*
 * Caches the header views of the invalid-product section, including the nested RecyclerView for
 * those products. All four fields are final and set once in the constructor.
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
public class CloudStoreInvalidProductViewHolder extends BaseViewHolder {

    public final TextView mTvShowFailProduct;
    public final TextView mClearFailProduct;
    public final RecyclerView mFailProductsRv;
    public final ImageView mIvShowFailProduct;

    public CloudStoreInvalidProductViewHolder(View view) {
        super(view);
        mTvShowFailProduct = view.findViewById(R.id.mTvShowFailProduct);
        mClearFailProduct = view.findViewById(R.id.mClearFailProduct);
        // This holder sets no adapter or layout manager on the nested list, so both have to be
        // supplied elsewhere before it can show rows.
        mFailProductsRv = view.findViewById(R.id.mFailProductsRv);
        mIvShowFailProduct = view.findViewById(R.id.mIvShowFailProduct);
    }
}
