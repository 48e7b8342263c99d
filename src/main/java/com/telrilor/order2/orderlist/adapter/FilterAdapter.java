/*
 * Renders filter options as a single-selection list of titles, highlighting the row at
 * selectPosition and greying the rest. A click on a title goes through setSelectPosition, which
 * stores the new index, passes the matching FilterBean to the registered SelectItemListener and
 * redraws every row so only one stays highlighted.
 */
package com.telrilor.order2.orderlist.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;
import com.telrilor.order2.orderlist.beans.FilterBean;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * -1 means no row is highlighted until a click or an outside setSelectPosition call.
     */
    private int selectPosition = -1;
    private SelectItemListener selectItemListener;

    public FilterAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        tvTitle.setText(item.typeName);
        if (helper.getAdapterPosition() == selectPosition) {
            tvTitle.setBackgroundResource(R.drawable.order2_checked_bg);
            tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.mainColor));
        } else {
            tvTitle.setBackgroundResource(R.drawable.order2_normal_bg);
            tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.text_med_grey));
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than bind time, so the index stays
                // correct after rows move.
                setSelectPosition(helper.getAdapterPosition());
            }
        });
    }

    public void setSelectPosition(int selectPosition) {
        // Selecting the current row again is ignored, so the listener fires only on a change.
        if (selectPosition == this.selectPosition) return;
        this.selectPosition = selectPosition;
        if (selectItemListener != null)
            selectItemListener.SelectItemLister(getItem(selectPosition));
        notifyDataSetChanged();
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public interface SelectItemListener {
        void SelectItemLister(FilterBean item);
    }
}
