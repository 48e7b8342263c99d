/*
 * Abstract row holder whose subclasses fill their own views from an OrderBuyAgainBean, so callers
 * bind every row type the same way.
 */
package com.telrilor.order2.buyagain.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order2.buyagain.beans.OrderBuyAgainBean;

public abstract class BaseBuyAgainViewHolder extends BaseViewHolder {
    public BaseBuyAgainViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(OrderBuyAgainBean buyAgainBean);
}
