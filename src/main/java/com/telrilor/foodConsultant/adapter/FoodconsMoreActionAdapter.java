/*
 * Feeds the evaluation's more-actions bubble one text row per action name (edit, delete), with a
 * divider line under every row but the last, as the order list's more-actions adapter does.
 */
package com.telrilor.foodConsultant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.order.R;

import java.util.List;

public class FoodconsMoreActionAdapter extends BaseAdapter {
    private final List<String> data;

    public FoodconsMoreActionAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = View.inflate(parent.getContext(), R.layout.order2_order_more_action_item, null);
        ((TextView) item.findViewById(R.id.tv_action)).setText(data.get(position));
        item.findViewById(R.id.m_line).setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        return item;
    }
}
