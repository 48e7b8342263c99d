/*
 * Wraps a recommendation row and looks up no child views; it only passes the view up.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CloudStoreRecommendViewHolder extends BaseViewHolder {


    public CloudStoreRecommendViewHolder(View view) {
        super(view);

    }
}
