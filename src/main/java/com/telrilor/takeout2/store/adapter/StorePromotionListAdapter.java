/*
 * Binds each promotion to a row with a remotely loaded icon and its title text, skipping null
 * items and printing any binding error.
 */
package com.telrilor.takeout2.store.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.StorePromotionBean;

import java.util.List;

public class StorePromotionListAdapter extends BaseQuickAdapter<StorePromotionBean.PromotionListBean, BaseViewHolder> {
    public StorePromotionListAdapter(List<StorePromotionBean.PromotionListBean> data) {
        super(R.layout.takeout2_store_promotion_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorePromotionBean.PromotionListBean item) {
        if (item==null)return;
        try {
            ImageView mIcon = helper.getView(R.id.iv_icon);
            // The icon URL is loaded into the row's image view with the adapter context before the
            // title is set, so if the load call throws, the row keeps its previous title.
            GlideUtil.load(mContext, item.getIconUrl(), mIcon);
            helper.setText(R.id.item_store_coupon, item.getPromotionTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
