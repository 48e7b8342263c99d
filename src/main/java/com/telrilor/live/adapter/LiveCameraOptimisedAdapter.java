/*
 * Shows a grid of image-and-label options where one selected position gets a visible cover view
 * and the whole list can be dimmed. Both setters store their value and rebind every item, so
 * callers only change state through them.
 */
package com.telrilor.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveCameraOptimisedBean;

public class LiveCameraOptimisedAdapter extends BaseQuickAdapter<LiveCameraOptimisedBean, BaseViewHolder> {

    /**
     * When false every item is drawn at 60% opacity; this only affects how items look.
     */
    private boolean enable = true;
    /**
     * Starts at 0, so the first item is shown as selected before any call to setSelectPosition.
     */
    private int selectPosition = 0;

    public LiveCameraOptimisedAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCameraOptimisedBean item) {
        helper.itemView.setAlpha(enable ? 1f : 0.6f);

        helper.setImageResource(R.id.image, item.imageResId);
        helper.setText(R.id.text, item.text);

        View cover = helper.getView(R.id.cover);
        // The cover lookup is null-checked so layouts without a cover view can still be used with
        // this adapter.
        if (cover != null) {
            cover.setVisibility(helper.getAdapterPosition() == selectPosition ? View.VISIBLE : View.GONE);
        }
    }
}
