/*
 * Common base for the flash-sale list's view holders: it stores an optional purchase listener that
 * subclasses call from their click handlers, and a no-op bind that subclasses override to fill
 * views for each item.
 */
package com.telrilor.activity.panicbuying.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener;

public class PanicBaseViewHolder extends BaseViewHolder {

    public OnPanicBuyListener onPanicBuyListener;

    public PanicBaseViewHolder(View view) {
        super(view);
    }

    public void setOnPanicBuyListener(OnPanicBuyListener onPanicBuyListener) {
        this.onPanicBuyListener = onPanicBuyListener;
    }

    public void bind(PanicItemBean panicItemBean, long nowTime) {
    }
}
