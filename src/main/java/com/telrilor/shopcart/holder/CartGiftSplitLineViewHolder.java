/*
 * Wraps a divider row and looks up its ImaginaryLineView child once, at construction.
 */
package com.telrilor.shopcart.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.ImaginaryLineView;
import com.telrilor.shopcart.R;

/**
 * @description: 分割线
 */
public class CartGiftSplitLineViewHolder extends BaseViewHolder {

    /**
     * Final, so it is set only in the constructor; it is null if the layout has no view with that
     * id.
     */
    public final ImaginaryLineView mImaginaryLineView;

    public CartGiftSplitLineViewHolder(View view) {
        super(view);
        mImaginaryLineView = view.findViewById(R.id.mImaginaryLineView);
    }
}
