/*
 * Renders promotion labels in a small list: each PromotionNewBean's tag text and tag code go to
 * the ActivityTagTextView in the item layout. Null items are skipped, and exceptions during
 * binding are printed instead of propagated.
 */
package com.telrilor.activity.top.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.activity.R;
import com.telrilor.library.promotion.PromotionNewBean;
import com.telrilor.library.view.ActivityTagTextView;

public class TobLableAdapter extends BaseQuickAdapter<PromotionNewBean, BaseViewHolder> {

    public TobLableAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionNewBean item) {
        if (item == null) return;
        try {

            ((ActivityTagTextView) helper.getView(R.id.mTv)).setTextAndColor(item.activityTag,item.activityTagCode);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
