/*
 * Renders nearby store rows for TakeOut2NewChooseStoreActivity. It marks the row whose store code
 * matches the code given at construction, greys out closed stores, and fills a float layout with
 * one small text chip per store label. An expand control, shown only when labels exist, toggles
 * the bean's expand flag and switches the feature text, arrow icon and chip line limit. Any
 * exception during binding is printed and leaves the row partly bound.
 */
package com.telrilor.takeout2.store.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.store.TakeOut2NewChooseStoreActivity;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.List;

public class NearNewStoreAdapter extends BaseQuickAdapter<TakeOut2StoreInfoBean, BaseViewHolder> {

    /**
     * The store code each row is compared against; nothing here reassigns it after construction.
     */
    private String mSelectedStoreId;

    public NearNewStoreAdapter(List<TakeOut2StoreInfoBean> data, TakeOut2NewChooseStoreActivity activity, String selectedStoreId) {
        super(R.layout.takeout2_near_store_item, data);
        // Fills the library's context field up front so convert can resolve colours and build chip
        // views.
        this.mContext = activity;
        this.mSelectedStoreId = selectedStoreId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeOut2StoreInfoBean item) {
        try {
            // setGone(id, true) shows the view and false hides it as GONE, so only the matching
            // store shows its selected mark.
            if (item.getStoreCode().equals(this.mSelectedStoreId)) {
                helper.setGone(R.id.item_selected, true);
            } else {
                helper.setGone(R.id.item_selected, false);
            }

            QMUIFloatLayout qfl_benefit = helper.getView(R.id.qfl_benefit);
            RoundAngleImageView iconView = helper.getView(R.id.rv_icon);
            GlideUtil.load(mContext, item.getStoreLogo(), iconView);

            helper.setText(R.id.store_name, item.getStoreName())
                    .setText(R.id.shop_distance_text, item.getAwayFromStr())
                    .setText(R.id.store_address, item.getStoreAddress())
                    .setText(R.id.store_open_time, item.getBusinessTime())
                    .setGone(R.id.imageExpand,item.getLabels() != null && item.getLabels().size()>0)
                    .setGone(R.id.viewExpand,item.getLabels() != null && item.getLabels().size()>0);
            // Status 1 counts as open; any other value, 0 included, greys the name and shows the
            // disabled badge.
            if (item.getBusinessStatus() == 1) {
                helper.setTextColor(R.id.store_name, mContext.getResources().getColor(R.color.c333333));
                helper.setGone(R.id.store_status_disable, false);
            } else {
                helper.setTextColor(R.id.store_name, mContext.getResources().getColor(R.color.c999999));
                helper.setGone(R.id.store_status_disable, true);
            }

            if (item.getLabels() != null && item.getLabels().size() > 0) {
                qfl_benefit.setVisibility(View.VISIBLE);
                // A recycled holder still carries chips from an earlier store, so they are cleared
                // before new ones are added; without this, chips would pile up on every rebind.
                if (qfl_benefit.getChildCount() > 0) {
                    qfl_benefit.removeAllViews();
                }

                for (int i = 0; i < item.getLabels().size(); i++) {
                    String title = item.getLabels().get(i);

                    TextView textView = new TextView(mContext);
                    textView.setText(title);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(10);
                    textView.setIncludeFontPadding(false);
                    // Chip colour and background follow the same open check as the name, so a
                    // closed store's chips are grey too.
                    textView.setTextColor(mContext.getResources().getColor(item.getBusinessStatus() == 1 ?
                            R.color.mainColor : R.color.c999999));
                    textView.setBackgroundResource(item.getBusinessStatus() == 1 ?
                            R.drawable.takeout2_lable_list_bg :
                            R.drawable.takeout2_lable_list_disable_bg);
                    // Padding is 4dp left and right and 2dp top and bottom, converted to pixels
                    // for the screen density.
                    textView.setPadding(DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 4), DensityUtils.dip2px(mContext, 2));
                    qfl_benefit.addView(textView);
                }
            } else {
                qfl_benefit.setVisibility(View.GONE);
            }

            helper.setGone(R.id.tvFeatures, item.isExpand());
            helper.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.takeout2_icon_up : R.drawable.takeout2_icon_down);
            qfl_benefit.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);

            // Each bind replaces the listener, so a tap always acts on the item and float layout
            // of the current binding; after the flip, a collapsed row limits the chips to one line
            // and an expanded row removes the limit.
            helper.getView(R.id.viewExpand).setOnClickListener(view -> {
                item.setExpand(!item.isExpand());
                helper.setGone(R.id.tvFeatures, item.isExpand());
                helper.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.takeout2_icon_up : R.drawable.takeout2_icon_down);
                qfl_benefit.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
