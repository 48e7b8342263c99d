/*
 * Binds products for the live stream's product list through BaseQuickAdapter, using one item
 * layout per LivePersonalProductBean. convert fills the custom holder's views. The push button is
 * registered as a child click, so the host's child-click listener handles pushing. Items whose
 * isTop is "1" show 已推送 with the button disabled.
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

/**
 * 直播 添加商品适配器
 */
public class LivePersonalProductAdapter extends BaseQuickAdapter<LivePersonalProductBean, LivePersonalProductAdapter.LivePersonalProductViewHolder> {
    public LivePersonalProductAdapter() {
        super(R.layout.live_personal_product_item_layout);
    }

    @Override
    protected void convert(LivePersonalProductViewHolder helper, LivePersonalProductBean item) {
        helper.addOnClickListener(R.id.push_text);

        Glide.with(mContext).load(item.productPic).into(helper.proImage);
        helper.titleText.setText(String.format("%s", item.channelSkuName));
        helper.subText.setText("");
        // Replaces a null promotion price on the item itself, so the text reads "¥ " instead of "¥
        // null".
        if(item.promotionPrice==null){item.promotionPrice = "";}
        helper.priceText.setText("¥ " + item.promotionPrice);
        helper.promotionText.setText("¥ " + item.price);
        // When the original price is empty, it is hidden with INVISIBLE, so its space in the row
        // stays.
        helper.promotionText.setVisibility(TextUtils.isEmpty(item.price)?View.INVISIBLE:View.VISIBLE);

        try{
            helper.sortText.setText(String.format("%02d", Integer.parseInt(item.sort)));
        }catch (Exception e){
            helper.sortText.setText(String.format("%02d", (mData.size() - helper.getLayoutPosition())));
        }
        // The shown number is the 1-based layout position padded to two digits, e.g. position 0
        // gives "01" and position 11 gives "12".
        helper.sortText.setText(String.format("%02d", helper.getLayoutPosition() + 1));

        if ("1".equals(item.isTop)) {
            helper.pushText.setText("已推送");
            helper.pushText.setEnabled(false);
        } else {
            helper.pushText.setText("推送");
            helper.pushText.setEnabled(true);
        }
    }

    public static class LivePersonalProductViewHolder extends BaseViewHolder {

        private ImageView proImage;//商品图片
        private TextView sortText;//排序
        private TextView subText;//副标题
        private TextView pushText;//推送

        private TextView titleText;//主标题
        private TextView priceText;
        private TextView promotionText;

        public LivePersonalProductViewHolder(View view) {
            super(view);


            proImage = view.findViewById(R.id.pro_image);
            sortText = view.findViewById(R.id.sort_text);
            subText = view.findViewById(R.id.sub_text);
            pushText = view.findViewById(R.id.push_text);
            titleText = view.findViewById(R.id.title_text);
            priceText = view.findViewById(R.id.price_text);
            promotionText = view.findViewById(R.id.promotion_text);
            // Set once per holder, so the original price is drawn struck through for every item
            // the holder later shows.
            promotionText.getPaint().setFlags(promotionText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
    }

}
