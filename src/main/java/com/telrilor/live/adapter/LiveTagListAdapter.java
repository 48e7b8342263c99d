/*
 * Renders LiveLabelInfoBean labels as tags, where only the row at selectPosition shows its check
 * icon and has its text view enabled.
 */
package com.telrilor.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveLabelInfoBean;

public class LiveTagListAdapter extends BaseQuickAdapter<LiveLabelInfoBean, BaseViewHolder> {

    /**
     * -1 means no row is selected. The field is public and can be set directly, but only
     * setSelectPosition triggers a redraw.
     */
    public int selectPosition = -1;

    public LiveTagListAdapter() {
        super(R.layout.live_tag_layout);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveLabelInfoBean item) {

        // Selection follows the holder's adapter position, not the bean. Inserting or removing
        // rows therefore shifts which label looks selected until selectPosition is updated.
        boolean check = helper.getAdapterPosition() == selectPosition;
        helper.setVisible(R.id.iv_tag, check);
        helper.setEnabled(R.id.tv_tag, check);
        helper.setText(R.id.tv_tag, item.label);
    }
}
