/*
 * Feeds a list widget one text row per operation button, showing the button's operation name, with
 * a divider line under every row except the last. The constructor keeps the given list itself
 * rather than a copy, so edits to it show once the widget redraws.
 */
package com.telrilor.order2.orderitemlist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;

import java.util.List;

public class OrderMoreActionAdapter extends BaseAdapter {
    private List<OrderItemBean.OperationButtonListBean> data;

    public OrderMoreActionAdapter(List<OrderItemBean.OperationButtonListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never reached with null data.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between positions.
        View infalte = View.inflate(parent.getContext(), R.layout.order2_order_more_action_item, null);
        TextView tv_action = infalte.findViewById(R.id.tv_action);
        View m_line = infalte.findViewById(R.id.m_line);
        tv_action.setText(data.get(position).getOperationName());
        // With three buttons, positions 0 and 1 show the divider and position 2 hides it.
        if (position == data.size() - 1) {
            m_line.setVisibility(View.GONE);
        } else {
            m_line.setVisibility(View.VISIBLE);
        }
        return infalte;
    }
}
