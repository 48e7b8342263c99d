/*
 * Placeholder row for a category that labels its item view with the category's front name. Binding
 * goes through the base class first, so the overridden setContentDescription sets the label before
 * bindViewHolder sets the same value again.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.content.Context;
import android.view.View;

import com.telrilor.classification.mainclassification2.adapter.ClassGoodsAdapter;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;

public class ClassificationEmptyViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> {

    private Context mContext;
    private ClassGoodsAdapter.OnGoodsViewClickCallBack mOnGoodsViewClickCallBack;

    public ClassificationEmptyViewHolder(Context context,View itemView,ClassGoodsAdapter.OnGoodsViewClickCallBack onGoodsViewClickCallBack) {
        super(itemView);
        mContext = context;
        mOnGoodsViewClickCallBack = onGoodsViewClickCallBack;
    }

    @Override
    public void bindViewHolder(GoodsClassificationBean.GoodsBean goodsBean) {
        super.bindViewHolder(goodsBean);
        // A null bean still reaches setContentDescription through super. The dereference there
        // throws, is caught and printed, so no label is set.
        if (goodsBean == null) {
            return;
        }
        try {
            this.itemView.setContentDescription(goodsBean.towClassificationBean.frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentDescription(GoodsClassificationBean.GoodsBean data) {
        // The catch turns a null bean or a missing towClassificationBean into a printed stack
        // trace instead of a crash during binding.
        try {
            itemView.setContentDescription(data.towClassificationBean.frontCategoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
