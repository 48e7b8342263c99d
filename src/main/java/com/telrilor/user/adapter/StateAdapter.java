/*
 * Renders StateBean names as chips and highlights only the one whose adapter position matches the
 * stored selection. The selected chip gets the fff5e6 drawable with mainColor text; every other
 * chip gets the f5f5f5 drawable with c666666 text.
 */
package com.telrilor.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.user.R;
import com.telrilor.user.bean.StateBean;

import java.util.List;

public class StateAdapter extends BaseQuickAdapter<StateBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first chip shows as selected before any choice. There is no bounds
     * check, so an out-of-range value highlights no chip.
     */
    private int mCurrentSelectedPosition = 0;

    public StateAdapter(List<StateBean> data) {
        super(R.layout.shop_select_view_state_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StateBean item) {
        if (item == null)
            return;
        try {
            TextView textView = (TextView) helper.getView(R.id.mTv);
            textView.setText(item.getName());
            // Both branches set the background and the text colour because views are recycled. A
            // chip that was highlighted earlier has to be reset when it is rebound to another
            // position.
            if (helper.getAdapterPosition() == mCurrentSelectedPosition) {
                textView.setBackgroundResource(R.drawable.round_4dp_fff5e6_bg);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.mainColor));
            } else {
                textView.setBackgroundResource(R.drawable.round_4dp_f5f5f5_bg);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.c666666));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        mCurrentSelectedPosition = currentSelectedPosition;
        // notifyDataSetChanged rebinds every row, so the old chip loses its highlight and the new
        // one gains it in one pass.
        notifyDataSetChanged();
    }

}
