/*
 * Binds channel tiles: a name and its color, an image sized to the dimensions set by setWidthSum,
 * and an optional tag icon. Tapping a tile that has a link sends a tracking event, then opens the
 * link. If a DotService can be found through ARouter, it also adds a page event with the link and
 * the tile's position.
 */
package com.telrilor.home6.top.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class King6Adapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    /**
     * Image size in pixels applied to every tile; both values stay 0 until setWidthSum is called.
     */
    private int width;
    private int height;
    private int floorPosition;
    private int size;

    public King6Adapter(List<PicBean> data) {
        super(R.layout.home6_item_new_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        try {
            TextView tv = helper.getView(R.id.tv);
            ImageView tag = helper.getView(R.id.iv_img_tip);

            tv.setText(item.name);
            tv.setTextColor(ColorUtils.getColorByStr(item.color, R.color.c666666));

            ImageView iv = helper.getView(R.id.iv_img);
            // The cast requires the image's parent in the layout to be a ConstraintLayout.
            // Otherwise the exception is caught at the end of the method, after the name has
            // already been set.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
            params.width = this.width;
            params.height = this.height;

            GlideUtil.loadNoReplace(mContext, item.picUrl, iv);

            // The tag icon is loaded and shown only when tagUrl is non-empty.
            if (!TextUtils.isEmpty(item.tagUrl)) {
                Glide.with(mContext).load(item.tagUrl).into(tag);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setImageDrawable(null);
                tag.setVisibility(View.GONE);
            }

            helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.linkUrl)) {
                                try {
                                    // Wrapped in its own try, so a tracking failure cannot stop
                                    // the jump below; the position sent is 0-based.
                                    scVajraClick(String.valueOf(helper.getAdapterPosition()), item.name);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JumpLink.Jump(item);

                                // The service is looked up by its router path on every click and
                                // may be null, in which case only the jump happens.
                                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData ubtPageData = new UbtPageData();
                                    ubtPageData.tc = "jinGangV5";
                                    ubtPageData.href = item.linkUrl;
                                    ubtPageData.type = item.linkUrl;
                                    // pnum counts from the first data row: layout position 3 with
                                    // one header gives "2".
                                    ubtPageData.pnum = (helper.getLayoutPosition() - getHeaderLayoutCount()) + "";
                                    dotService.addEvent("mainpage", "32", ubtPageData);
                                }
                            }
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


    /**
     * Stores the image size used at bind time, together with size. Call it before binding, or
     * refresh the list, so that existing tiles pick up the change.
     */
    public void setWidthSum(int width, int height, int size) {
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    /**
     * Sends a scVajraClick event with a fixed area label, the position and the tile name.
     */
    private void scVajraClick(String position, String flowName) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("flowArea_var", "金刚位");
        valuesMap.put("position_var", position);
        valuesMap.put("flowName_var", flowName);
        GrowingIOUtils.growingOne("scVajraClick", valuesMap);
    }
}
