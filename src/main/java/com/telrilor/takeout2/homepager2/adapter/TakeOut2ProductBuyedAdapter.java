/*
 * Binds one earlier-bought product inside the buy-again header's horizontal list, sizing each cell
 * from mData.size() and marking unavailable products with a status image.
 */
package com.telrilor.takeout2.homepager2.adapter;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.BuyBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class TakeOut2ProductBuyedAdapter extends BaseQuickAdapter<BuyBean.ProductListDTO, BaseViewHolder> {

    public TakeOut2ProductBuyedAdapter(@Nullable List<BuyBean.ProductListDTO> data) {
        super(R.layout.takeout2_products_buy_history_item_one_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyBean.ProductListDTO item) {
        if (item == null) {
            return;
        }
        try {
            RelativeLayout itemView = helper.getView(R.id.rlItem);
            RelativeLayout.LayoutParams layoutParams;
            // A single product fills the width with 72dp of right padding and shows its name. With
            // several products, each wraps its content and hides its name; the last gets a 64dp
            // right margin and the others 8dp. Example: three items get margins of 8, 8 and 64dp.
            if (mData.size() == 1) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemView.setPadding(0, 0, DensityUtils.dip2px(mContext, 72), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (mData.size() > 1 && helper.getBindingAdapterPosition() == mData.size() - 1) {
                    layoutParams.rightMargin = DensityUtils.dip2px(mContext, 64);
                } else {
                    layoutParams.rightMargin = DensityUtils.dip2px(mContext, 8);
                }
            }
            itemView.setLayoutParams(layoutParams);
            helper.setGone(R.id.tvName, mData.size() == 1).setText(R.id.tvName, item.getName());
            // totalStatus 2 shows the shelf-off image and 1 the sold-out image; any other value
            // clears the image and hides it.
            if (item.getTotalStatus() == 2) {
                helper.setGone(R.id.product_status, true);
                helper.setImageResource(R.id.product_status, R.drawable.takeout2_buy_shelf_off);
            } else if (item.getTotalStatus() == 1) {
                helper.setGone(R.id.product_status, true);
                helper.setImageResource(R.id.product_status, R.drawable.takeout2_bug_soldout);
            } else {
                helper.setImageResource(R.id.product_status, 0);
                helper.setGone(R.id.product_status, false);
            }
            // The picture is loaded only for types other than 3; type 3 clears it.
            if(item.getType() != 3) {
                QMUIRadiusImageView civProduct = helper.getView(R.id.civ_product);
                GlideUtil.load(mContext, item.getPicUrl(), civProduct);
            } else {
                helper.setImageDrawable(R.id.civ_product, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
