/*
 * Binds recommended products into rows on the detail screen, using BaseQuickAdapter with a custom
 * holder that resolves every child view once. convert fills picture, name, subtitle and price for
 * each TakeOut2ProductBean and empties the activity tag container, while the holder registers the
 * add-to-cart button as a child click so the adapter's listener receives it.
 */
package com.telrilor.takeout2.productdetails.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.List;

public class TakeOut2ProductDetailsRecommendAdapter extends BaseQuickAdapter<TakeOut2ProductBean, TakeOut2ProductDetailsRecommendAdapter.RecommendHolder> {

    private ViewGroup.LayoutParams vp;


    public TakeOut2ProductDetailsRecommendAdapter(List<TakeOut2ProductBean> data) {
        super(R.layout.takeout2_productdetail_recommon_item, data);

    }


    @Override
    protected void convert(RecommendHolder helper, TakeOut2ProductBean item) {
        try {

            GlideUtil.load(mContext, item.getPicUrl(), helper.iv_product_pic);

            helper.tv_product_name.setText(item.getName());

            helper.tv_product_sub_name.setText(item.getSubTitle());

            // An empty or null price prints as "¥ 0"; for example a price of "12.5" prints as "¥
            // 12.5".
            if (TextUtils.isEmpty(item.getPrice())) {
                helper.tv_product_price.setText(String.format("¥ %s", "0"));
            } else {
                helper.tv_product_price.setText(String.format("¥ %s", item.getPrice()));
            }

            // Rows are recycled, so any views left in this float layout from a previous item are
            // removed before the row shows the new one.
            if (helper.rv_activity.getChildCount() > 0) {
                helper.rv_activity.removeAllViews();
            }

        } catch (Exception e) {
            // An exception from a bad item is printed, and the row keeps whatever the earlier
            // steps had already set.
            e.printStackTrace();
        }
    }

    /**
     * Holder type given to BaseQuickAdapter; its fields are private but the enclosing adapter
     * reads them directly.
     */
    public static class RecommendHolder extends BaseViewHolder {


        private ImageView iv_product_pic;
        private TextView tv_product_name;
        private TextView tv_product_sub_name;
        private QMUIFloatLayout rv_activity;
        private AmountTextView tv_product_price;
        private ImageView iv_top_activity;
        private TextView tv_old_price;

        public RecommendHolder(View view) {
            super(view);

            iv_product_pic = (ImageView) view.findViewById(R.id.iv_product_pic);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            tv_product_sub_name = (TextView) view.findViewById(R.id.tv_product_sub_name);
            rv_activity = (QMUIFloatLayout) view.findViewById(R.id.rv_activity);
            tv_product_price = (AmountTextView) view.findViewById(R.id.tv_product_price);
            iv_top_activity = (ImageView) view.findViewById(R.id.iv_top_activity);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            // Strike-through plus anti-aliasing is set once per holder, so the old price text
            // always draws crossed out.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Registers the add-to-cart button so taps reach the adapter's child click listener
            // with this row's position.
            addOnClickListener(R.id.iv_addtocart);
        }
    }
}
