/*
 * Binds service entrance cards: a main picture, a title picture, an optional subtitle with its
 * color, and a click that opens the card's link and records a click point with the card's title,
 * link and subtitle.
 */
package com.telrilor.home6.top.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.home4.R;
import com.telrilor.home6.bean.floor.ServiceEntranceBean;
import com.telrilor.home6.utils.HomeGIOUtils;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class EntranceV2Adapter extends BaseQuickAdapter<ServiceEntranceBean, BaseViewHolder> {


    public EntranceV2Adapter(List<ServiceEntranceBean> data) {
        super(R.layout.home9_service_entrance_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceEntranceBean item) {
        if (item == null) {
            return;
        }
        ImageView imageComeStore = holder.getView(R.id.imageComeStore);
        ImageView imageSubName = holder.getView(R.id.imageSubName);
        TextView tvName = holder.getView(R.id.tvName);

        GlideUtil.load(mContext, item.getPicUrl(), imageComeStore);
        GlideUtil.loadNoReplace(mContext, item.getTitlePicture(), imageSubName);

        // When the subtitle is empty, the text is cleared so no text from an earlier bind
        // remains on the view.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            tvName.setText(item.getSubtitle());
            tvName.setTextColor(ColorUtils.getColorByStr(item.getSubtitleColor(), R.color.title_text_color));
        } else {
            tvName.setText("");
        }

        // The listener is wrapped in a ViewClickProxy. Any exception from navigation or tracking
        // is caught and printed, so a bad link does not end the tap with a crash.
        holder.itemView.setOnClickListener(new ViewClickProxy(v -> {
            try {
                JumpUtils.toActivity(item.getLinkUrl());
                String title = item.getTitle();
                // This position is the 0-based binding position, so the first card sends "0".
                HomeGIOUtils.addHomePageMainClickPoint("APPSYdayewujinggangq", holder.getBindingAdapterPosition()+"", title, item.getLinkUrl(), item.getSubtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

    }
}
