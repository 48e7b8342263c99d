/*
 * Binds promotion tiles with a bold title in its color and an image 44dp high whose width follows
 * the item's aspect ratio. A tap opens the link when one is set, and always adds a home page click
 * point with the 1-based position, the title and the link.
 */
package com.telrilor.home6.top.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home6.bean.floor.PromotionProduct;
import com.telrilor.home6.utils.HomeGIOUtils;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingNew9Adapter extends BaseQuickAdapter<PromotionProduct, BaseViewHolder> {

    private int floorPosition;

    public KingNew9Adapter(List<PromotionProduct> data) {
        super(R.layout.home9_item_new_channel_modify, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PromotionProduct item) {
        if (item == null) {
            return;
        }
        try {
            holder.setText(R.id.tvTitle, item.title)
                    .setTextColor(R.id.tvTitle, ColorUtils.getColorByStr(item.titleColor, R.color.title_text_color));
            TextView tvTitle = holder.getView(R.id.tvTitle);
            // Fake bold is set on the paint object on every bind, so a recycled view stays bold.
            tvTitle.getPaint().setFakeBoldText(true);

            ImageView iv = holder.getView(R.id.iv_img);
            double width = item.getWidth();
            double height = item.getHeight();
            // Skipped when either dimension is 0, so the image keeps its layout size. For example,
            // a 100 by 50 image at 2x density gets height 88px and width 176px.
            if (width != 0 && height != 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(iv.getContext(), 44);
                layoutParams.width = (int) ((width / height) * layoutParams.height);
                iv.setLayoutParams(layoutParams);
            }

            GlideUtil.loadNoReplace(mContext, item.picUrl, iv);
            holder.getView(R.id.roundConstraintLayout).setOnClickListener((v) -> {
                if (!TextUtils.isEmpty(item.linkUrl)) {
                    JumpLink.startJump(item);
                }
                // Sent even when linkUrl is empty. The last argument, which EntranceV2Adapter
                // fills with the subtitle, is null here.
                HomeGIOUtils.addHomePageMainClickPoint("APPSYyewujinggangq", String.valueOf(holder.getAdapterPosition() + 1), item.title, item.linkUrl, null);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    /**
     * Builds an hpVajraClick event in which the tile name fills both pagePitName_var and
     * flowName_var, alongside a fixed area label and the position.
     */
    private void scVajraClick(String position, String flowName) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("flowArea_var", "金刚位");
        valuesMap.put("pagePitName_var", flowName);
        valuesMap.put("position_var", position);
        valuesMap.put("flowName_var", flowName);
        GrowingIOUtils.growingOne("hpVajraClick", valuesMap);
    }
}
