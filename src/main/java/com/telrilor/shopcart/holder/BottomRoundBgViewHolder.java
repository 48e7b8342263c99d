/*
 * Wraps a row view for the adapter and looks up no child views.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @description: 圆角背景分割holder
 */
public class BottomRoundBgViewHolder extends BaseViewHolder {

    public BottomRoundBgViewHolder(View view) {
        super(view);
    }
}
