/*
 * Lists gifts in a grid and marks the one whose id matches a single selected id. A caller sets the
 * selection with setGiftId, which redraws every row, and later reads the chosen item back with
 * getChoiceGiftData. Each bound row gets a highlight background and orange price for the selected
 * gift, or a transparent background and white price for all others.
 */
package com.telrilor.live.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.GiftItem;

public class LiveGiftAdapter extends BaseQuickAdapter<GiftItem, BaseViewHolder> {
    /**
     * -1 is the starting value, so no gift is highlighted until setGiftId is called with an id
     * that appears in the data.
     */
    private int giftId = -1;


    public LiveGiftAdapter() {
        super(R.layout.live_item_gift_list);
    }

    /**
     * A full notifyDataSetChanged is needed because both the old and the new selected rows must be
     * redrawn.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first gift whose id matches; returns null when nothing matches,
     * including before any selection has been made.
     */
    public GiftItem getChoiceGiftData() {
        for (GiftItem giftItem : getData()) {
            if (giftItem.getId() == giftId) {
                return giftItem;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItem giftItem) {
        View llItem = helper.getView(R.id.ll_item);
        TextView tvPrice = helper.getView(R.id.tv_price);
        // Both branches set the background and text colour, so a recycled row never keeps the
        // highlight from an earlier gift.
        if (giftItem.getId() == giftId) {
            llItem.setBackgroundResource(R.drawable.live_gift_list_item_bg);
            tvPrice.setTextColor(Color.parseColor("#FD6800"));
        } else {
            llItem.setBackgroundColor(Color.parseColor("#00000000"));
            tvPrice.setTextColor(Color.parseColor("#ffffff"));
        }
        GlideUtil.load(mContext, giftItem.getLogo(), (ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, giftItem.getGiftName());
        tvPrice.setText(giftItem.getLoveHeart() + " 爱心");
    }

    private void setImageViewBg(final ImageView imageView, GiftItem giftItem) {
        try {
            // Looks up a drawable named "no_" plus the gift code by name; any exception is
            // swallowed and the image is left unchanged.
            int imgResId = mContext.getResources().getIdentifier("no_" + giftItem.getGiftCode(), "drawable", mContext.getPackageName());
            imageView.setImageResource(imgResId);
        } catch (Exception e) {
        }
    }
}
