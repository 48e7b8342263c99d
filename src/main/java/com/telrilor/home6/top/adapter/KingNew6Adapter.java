/*
 * Binds promotion tiles with a title, a subtitle, their colors, and an image whose height is fixed
 * at 24dp and whose width follows the item's aspect ratio. Tapping a tile with a non-empty link
 * opens it and, through a DotService found by ARouter, logs a page event. Every tap also sends a
 * scVajraClick event with the tile title.
 */
package com.telrilor.home6.top.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home6.bean.floor.PromotionProduct;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingNew6Adapter extends BaseQuickAdapter<PromotionProduct, BaseViewHolder> {

    private int floorPosition;

    public KingNew6Adapter(List<PromotionProduct> data) {
        super(R.layout.home6_item_new_channel_modify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionProduct item) {
        // Null items are skipped, and the recycled view stays as it was.
        if (item == null) {
            return;
        }
        try {
            // Missing colors fall back to title_text_color and text_min_grey through ColorUtils.
            helper.setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvSubTitle, item.subtitle)
                    .setTextColor(R.id.tvTitle, ColorUtils.getColorByStr(item.titleColor, R.color.title_text_color))
                    .setTextColor(R.id.tvSubTitle, ColorUtils.getColorByStr(item.subtitleColor, R.color.text_min_grey));

            ImageView iv = helper.getView(R.id.iv_img);
            double width = item.getWidth();
            double height = item.getHeight();
            // Resizing happens only when both dimensions are non-zero, which also keeps the
            // division below away from zero; otherwise the layout's own size is kept.
            if (width != 0 && height != 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(iv.getContext(), 24);
                // Width scales with the height. A 120 by 60 image at 3x density gets height 72px
                // and width (120/60)*72 = 144px, truncated to an int.
                layoutParams.width = (int) ((width / height) * layoutParams.height);
                iv.setLayoutParams(layoutParams);
            }

            GlideUtil.loadNoReplace(mContext, item.picUrl, iv);
            helper.getView(R.id.roundConstraintLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.linkUrl)) {
                                // Uses JumpLink.startJump, whereas the PicBean adapters use
                                // JumpLink.Jump.
                                JumpLink.startJump(item);

                                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData ubtPageData = new UbtPageData();
                                    ubtPageData.tc = "jinGangV5";
                                    ubtPageData.href = item.linkUrl;
                                    ubtPageData.type = item.linkUrl;
                                    // pnum is the position after headers; layout position 2 with
                                    // no header gives "2".
                                    ubtPageData.pnum = (helper.getLayoutPosition() - getHeaderLayoutCount()) + "";
                                    dotService.addEvent("mainpage", "32", ubtPageData);
                                }
                            }
                            // Sits outside the link check, so a tile with no link still sends the
                            // event, with its 0-based adapter position.
                            scVajraClick(String.valueOf(helper.getAdapterPosition()), item.title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    private void scVajraClick(String position, String flowName) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("flowArea_var", "金刚位");
        valuesMap.put("position_var", position);
        valuesMap.put("flowName_var", flowName);
        GrowingIOUtils.growingOne("scVajraClick", valuesMap);
    }
}
