/*
 * A RecyclerView adapter for a list of delivery days that marks one chosen day. The selection is
 * held in each SendDayBean's isSelect flag. convert draws the marker and background from that
 * flag, stores the bound position in selectPosition and calls SelectCallBack for the selected row.
 * setSelectPosition clears the old row, marks a new one and relies on notifyItemChanged to rebind
 * both rows through convert.
 */
package com.telrilor.takeout2.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SendDayBean;

import java.util.List;

public class TakeOut2OrderSendDayAdapter extends BaseQuickAdapter<SendDayBean, BaseViewHolder> {
    public TakeOut2OrderSendDayAdapter(@Nullable List<SendDayBean> data) {
        super(R.layout.takeout2_select_send_time_day_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SendDayBean item) {
        RoundConstraintLayout layout = helper.getView(R.id.rcl_root);
        View selectView = helper.getView(R.id.view_select);
        ((TextView) helper.getView(R.id.view_select_Text)).setText(item.dateDesc);
        if (item.isSelect) {
            // selectPosition is set here, when a selected row binds, and in setSelectPosition. Example: rows 0 to 2
            // with row 1 selected. Binding gives selectPosition 1. setSelectPosition(2) clears row
            // 1 and marks row 2, and rebinding row 2 moves selectPosition to 2.
            selectPosition = helper.getAdapterPosition();
            selectView.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(layout.getResources().getColor(R.color.white));
            // Fires each time the selected row binds, including rebinds, so the same item can be
            // reported more than once.
            if (selectCallBack != null) {
                selectCallBack.select(item);
            }
        } else {
            selectView.setVisibility(View.INVISIBLE);
            layout.setBackgroundColor(layout.getResources().getColor(R.color.background_color));
        }


    }

    private int selectPosition = -1;

    public void setSelectPosition(int selectPosition) {

        if (this.selectPosition >= 0) {
            ((SendDayBean) getData().get(this.selectPosition)).isSelect = false;
            notifyItemChanged(this.selectPosition);
            this.selectPosition = -1;
        }
        // A negative or out-of-range index only clears the previous selection.
        if (selectPosition >= 0) {
            if (getData().size() > selectPosition) {
                ((SendDayBean) getData().get(selectPosition)).isSelect = true;
                notifyItemChanged(selectPosition);
                this.selectPosition = selectPosition;
            }


        }


    }

    public interface SelectCallBack {
        void select(SendDayBean item);
    }

    private SelectCallBack selectCallBack;

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
