/*
 * Shows a product's promotion tags as a row of icons. setGapDistance sets the space (dp) between
 * icons, before the first and after the last one.
 */
package com.telrilor.library.view.recmmend;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.product.PromotionInfo;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter<PromotionInfo, BaseViewHolder> {

    private int gapDp;
    private int firstStartDp;
    private int lastEndDp;

    public PromotionAdapter(int layoutResId, List<PromotionInfo> data) {
        super(layoutResId, data);
    }

    public void setGapDistance(int gapDp, int firstStartDp, int lastEndDp) {
        this.gapDp = gapDp;
        this.firstStartDp = firstStartDp;
        this.lastEndDp = lastEndDp;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionInfo item) {
        int position = helper.getAdapterPosition();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        if (params != null) {
            params.setMarginStart(DensityUtils.dip2px(mContext, position == 0 ? firstStartDp : 0));
            params.setMarginEnd(DensityUtils.dip2px(mContext, position == getItemCount() - 1 ? lastEndDp : gapDp));
            helper.itemView.setLayoutParams(params);
        }
        ImageView icon = helper.getView(R.id.iv_promotion_icon);
        GlideUtil.load(mContext, item.getIconUrl(), icon);
    }
}
