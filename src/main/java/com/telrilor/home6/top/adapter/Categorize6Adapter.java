/*
 * Binds category tiles, each with a name, a text color, an image and a link. Tapping a tile that
 * has a link opens it and records a click event; an optional fixed width from setItemWidth
 * overrides each tile's layout width.
 */
package com.telrilor.home6.top.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home6.utils.HomeGIOUtils;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class Categorize6Adapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
    /**
     * Tile width in pixels; 0, the default, keeps the width from the item layout.
     */
    private int itemWidth;


    public Categorize6Adapter(List<PicBean> data) {
        super(R.layout.home6_item_categorize, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        try {
            if (item == null) {
                return;
            }

            TextView tv = helper.getView(R.id.tv);
            tv.setText(item.name);
            // R.color.c666666 is the fallback color handed to ColorUtils.
            tv.setTextColor(ColorUtils.getColorByStr(item.color, R.color.c666666));

            ImageView iv = helper.getView(R.id.iv_img);
            GlideUtil.load(mContext,item.picUrl,iv);
            // Applied only when positive, so a width set after tiles are bound shows only on their
            // next bind.
            if (itemWidth>0&& helper.itemView.getLayoutParams()!=null){
                helper.itemView.getLayoutParams().width=itemWidth;
            }
            helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!TextUtils.isEmpty(item.linkUrl)) {
                            JumpLink.Jump(item);
                            // The reported position is 1-based, so the first tile sends "1".
                            HomeGIOUtils.gioCategorizeClick(String.valueOf(helper.getAdapterPosition()+1), item.linkUrl, item.name);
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


    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
