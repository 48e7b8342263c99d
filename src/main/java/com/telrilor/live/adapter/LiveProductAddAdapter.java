/*
 * Lists live products in a product-picking screen and turns each LivePersonalProductBean into one
 * row with image, padded title, code, stock, type tag, price and an action button. The button's
 * state comes from state the adapter shares with its owner: the isAdded flag set through setAdded
 * and the map of products already chosen, which SelectCallBack.getProducts supplies. A tap passes
 * the row's bean to SelectCallBack.selectProduct. The owner then has to rebind the rows itself so
 * that the labels follow the new selection.
 */
package com.telrilor.live.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.utils.LiveTypeTools;

import java.util.LinkedHashMap;

/**
 * Uses BaseQuickAdapter with a custom holder type so that convert gets views that were looked up
 * once in the holder's constructor.
 */
public class LiveProductAddAdapter extends BaseQuickAdapter<LivePersonalProductBean, LiveProductAddAdapter.LivePersonalProductViewHolder> {
    /**
     * When true, every enabled button reads "删除" rather than reflecting the shared product map or
     * stock.
     */
    private boolean isAdded = false;
    private SelectCallBack selectCallBack;

    public LiveProductAddAdapter() {
        super(R.layout.live_product_add_item_layout);
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public LiveProductAddAdapter setSelectCallBack(SelectCallBack callBack) {
        this.selectCallBack = callBack;
        // Rebinds all rows, because whether the button shows at all depends on the callback being
        // non-null.
        notifyDataSetChanged();
        return this;
    }

    @Override
    protected void convert(LivePersonalProductViewHolder holder, LivePersonalProductBean item) {
        Glide.with(mContext).load(item.productPic).into(holder.proImage);

        // Puts a run of leading spaces before the name whose length depends on liveType (8, 9 or
        // 11 for types 0, 1 and 2). Any other type gets no padding.
        StringBuffer stringBuffer = new StringBuffer();
        if (item.liveType == 0) {
            stringBuffer.append("     ");
            stringBuffer.append("   ");
        } else if (item.liveType == 1) {
            stringBuffer.append("     ");
            stringBuffer.append("    ");
        } else if (item.liveType == 2) {
            stringBuffer.append("     ");
            stringBuffer.append("      ");
        }

        stringBuffer.append("%s");

        holder.titleText.setText(String.format(stringBuffer.toString(), item.channelSkuName));
        holder.numberText.setText(String.format("编号: %s", item.skuCode));

        // Type 1 products show no stock line. Further down they are also never marked sold out.
        if (item.liveType == 1) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.format("库存: %d", item.availableQty));
        }

        holder.tvTag.setText(LiveTypeTools.getLiveTypeName2(item.liveType));

        //价格
        if (item.promotionPrice == null) {
            // Writes back into the bean so that a null promotion price is treated the same as an
            // empty one from here on.
            item.promotionPrice = "";
        }
        if (TextUtils.isEmpty(item.promotionPrice)) {
            holder.priceText.setText("¥ " + item.price);
        } else {
            holder.priceText.setText("¥ " + item.promotionPrice);
        }

        holder.promotionText.setText("¥ " + item.price);
        holder.promotionText.setVisibility(TextUtils.isEmpty(item.price) ? View.INVISIBLE : View.VISIBLE);
        holder.promotionText.setVisibility(View.GONE);

        if (selectCallBack == null) {
            holder.selectText.setVisibility(View.GONE);
        } else {
            holder.selectText.setVisibility(View.VISIBLE);
            // Resets alpha, text, enabled state and background first, because recycled holders may
            // still carry the sold-out or already-added state of a row bound earlier.
            holder.selectText.setAlpha(1);
            holder.selectText.setText("添加");
            holder.selectText.setEnabled(true);
            holder.selectText.setOnClickListener(v -> {
                selectCallBack.selectProduct(item);
            });

            holder.selectText.setBackgroundResource(R.drawable.live_buttom_circle_shape);

            // Priority order: the isAdded mode wins over the added check, which wins over the
            // stock check. A product that is already in the map therefore reads "已添加" even when
            // its stock is 0.
            if (isAdded) {
                holder.selectText.setText("删除");
            } else if (selectCallBack.getProducts().containsKey(item.number)) {
                holder.selectText.setAlpha(.4f);
                holder.selectText.setText("已添加");
                holder.selectText.setEnabled(false);
            } else {
                if (1 != item.liveType) {
                    // Zero or negative stock disables the button and shows "售罄" with the grey
                    // background.
                    if (item.availableQty <= 0) {
                        holder.selectText.setText("售罄");
                        holder.selectText.setEnabled(false);
                        holder.selectText.setBackgroundResource(R.drawable.live_disable_cccccc_23);
                    }
                }
            }
        }

    }

    /**
     * Supplied by the owning screen. It receives taps and exposes the current selection, which
     * convert reads on every bind.
     */
    public interface SelectCallBack {
        void selectProduct(LivePersonalProductBean item);

        LinkedHashMap<String, LivePersonalProductBean> getProducts();
    }

    public static class LivePersonalProductViewHolder extends BaseViewHolder {
        private ImageView proImage;
        private TextView titleText;
        private TextView numberText;
        private TextView countText;
        private TextView selectText;
        private TextView priceText;
        private TextView tvTag;
        private TextView promotionText;

        public LivePersonalProductViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tag_text);
            proImage = itemView.findViewById(R.id.pro_image);
            titleText = itemView.findViewById(R.id.title_text);
            numberText = itemView.findViewById(R.id.number_text);
            countText = itemView.findViewById(R.id.count_text);
            priceText = itemView.findViewById(R.id.price_text);
            selectText = itemView.findViewById(R.id.select_text);
            promotionText = itemView.findViewById(R.id.promotion_text);
            // Sets the strike-through flag on the paint, so any text shown in this view is drawn
            // crossed out.
            promotionText.getPaint().setFlags(promotionText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
