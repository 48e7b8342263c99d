/*
 * Renders nearby store rows for TakeOut2ChooseStoreActivity with the same item layout as
 * NearNewStoreAdapter, but without label chips or an expand control. Each row gets a selected mark
 * by store code, a logo, its text fields and open or closed styling.
 */
package com.telrilor.takeout2.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.store.TakeOut2ChooseStoreActivity;

import java.util.List;

public class NearStoreAdapter extends BaseQuickAdapter<TakeOut2StoreInfoBean, BaseViewHolder> {
    private String mSelectedStoreId;
    public NearStoreAdapter(List<TakeOut2StoreInfoBean> data, TakeOut2ChooseStoreActivity activity, String selected_code) {
        super(R.layout.takeout2_near_store_item, data);

        // Sets the library context field before any binding, since convert reads colours from it.
        this.mContext = activity;
        this.mSelectedStoreId = selected_code;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOut2StoreInfoBean item) {
        try {
            // Only the row whose code equals selected_code shows the mark; setGone(false) hides it
            // on every other row, which a reused holder needs.
            if(item.getStoreCode().equals(this.mSelectedStoreId)) {
                helper.setGone(R.id.item_selected, true);
            }else{
                helper.setGone(R.id.item_selected, false);
            }

            RoundAngleImageView iconView = helper.getView(R.id.rv_icon);
            GlideUtil.load(mContext,item.getStoreLogo(), iconView);

            helper.setText(R.id.store_name, item.getStoreName())
                    .setText(R.id.shop_distance_text, item.getAwayFromStr())
                    .setText(R.id.store_address, item.getStoreAddress())
                    .setText(R.id.store_open_time,item.getBusinessTime());
            // Status 1 means open, with dark name text; any other value greys the name and shows
            // the disabled badge. Both branches set both views, so reused rows are reset.
            if (item.getBusinessStatus() == 1) {
                helper.setTextColor(R.id.store_name, mContext.getResources().getColor(R.color.c333333));
                helper.setGone(R.id.store_status_disable, false);
            }else{
                helper.setTextColor(R.id.store_name, mContext.getResources().getColor(R.color.c999999));
                helper.setGone(R.id.store_status_disable, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
