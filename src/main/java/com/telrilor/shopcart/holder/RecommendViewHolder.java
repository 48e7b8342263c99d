/*
 * Wraps a recommendation row; no child views are looked up.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendViewHolder extends BaseViewHolder {


    public RecommendViewHolder(View view) {
        super(view);

    }
}
