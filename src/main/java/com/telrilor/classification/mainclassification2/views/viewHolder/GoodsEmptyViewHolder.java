/*
 * Empty goods row. Binding only reaches the base hook, whose setContentDescription is not
 * overridden here, so nothing is set.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.view.View;

import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;

public class GoodsEmptyViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> {

    public GoodsEmptyViewHolder( View itemView) {
        super(itemView);

    }

    @Override
    public void bindViewHolder(GoodsClassificationBean.GoodsBean goodsBean) {
        super.bindViewHolder(goodsBean);
    }
}
