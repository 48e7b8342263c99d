/*
 * Lists the anchor's products with image, title, channel and click count, current and original
 * price, a two-digit sort number and a push button. A click on the push text is registered as a
 * child click for the adapter's listener to handle. The view holder looks up every view once and
 * strikes through the original price text.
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

public class LiveDataPersonalProductAdapter extends BaseQuickAdapter<LivePersonalProductBean, LiveDataPersonalProductAdapter.LivePersonalProductViewHolder> {
    public LiveDataPersonalProductAdapter() {
        super(R.layout.live_data_personal_product_item_layout);
    }

    @Override
    protected void convert(LivePersonalProductViewHolder helper, LivePersonalProductBean item) {
        // Registered on each bind so a tap on the push button reaches the adapter's item child
        // click listener, not the row click.
        helper.addOnClickListener(R.id.push_text);

        helper.titleText.setText(item.productName);

        // Null fields are replaced on the bean itself, so the normalised values stay in the list
        // data after binding.
        if (item.channelCode == null) {
            item.channelCode = "";
        }

        if (TextUtils.isEmpty(item.clickNum)) {
            item.clickNum = "0";
        }
        helper.subText.setText(String.format("商品渠道: %s   点击: %s", item.channelCode, item.clickNum));

        // Glide loads the product photo into the view, replacing the image left by a recycled row.
        Glide.with(mContext).load(item.productPhoto).into(helper.proImage);

        if (item.promotionPrice == null) {
            item.promotionPrice = "";
        }
        // With no promotion price the normal price becomes the main price.
        if (TextUtils.isEmpty(item.promotionPrice)) {
            helper.priceText.setText("\u00A5 " + item.price);
            helper.promotionText.setVisibility(View.GONE);
        } else {
            // With a promotion the promotion price is the main price and the normal price goes to
            // the struck-through view; INVISIBLE keeps its space when there is no normal price.
            helper.priceText.setText("\u00A5 " + item.promotionPrice);
            helper.promotionText.setText("\u00A5 " + item.price);
            helper.promotionText.setVisibility(TextUtils.isEmpty(item.price) ? View.INVISIBLE : View.VISIBLE);
        }

        try {
            // Pads to two digits, e.g. sort "3" shows "03".
            helper.sortText.setText(String.format("%02d", Integer.parseInt(item.sort)));
        } catch (Exception e) {
            // A missing or non-numeric sort counts down from the list size, e.g. 10 items at
            // position 0 shows "10" and position 9 shows "01".
            helper.sortText.setText(String.format("%02d", mData.size() - helper.getLayoutPosition()));
        }

        // Only "1" counts as pushed; that disables the button so it cannot be pushed again.
        if ("1".equals(item.isTop)) {
            helper.pushText.setText("已推送");
            helper.pushText.setEnabled(false);
        } else {
            helper.pushText.setText("推送");
            helper.pushText.setEnabled(true);
        }
    }

    public static class LivePersonalProductViewHolder extends BaseViewHolder {

        private ImageView proImage;
        private TextView sortText;
        private TextView subText;
        private TextView pushText;
        private TextView titleText;
        private TextView priceText;
        private TextView promotionText;

        public LivePersonalProductViewHolder(View view) {
            super(view);
            proImage = view.findViewById(R.id.pro_image);
            sortText = (TextView) view.findViewById(R.id.sort_text);
            subText = (TextView) view.findViewById(R.id.sub_text);
            pushText = (TextView) view.findViewById(R.id.push_text);
            titleText = (TextView) view.findViewById(R.id.title_text);
            priceText = (TextView) view.findViewById(R.id.price_text);
            promotionText = (TextView) view.findViewById(R.id.promotion_text);
            // setFlags adds the strike-through flag to the paint's flags, so the original price
            // is drawn crossed out.
            promotionText.getPaint().setFlags(promotionText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
