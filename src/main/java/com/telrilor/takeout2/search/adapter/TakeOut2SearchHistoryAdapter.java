/*
 * Supplies the flow-layout tag views for search history: each history string becomes one inflated
 * item whose text view shows that string, using the context passed to the constructor for
 * inflation.
 */
package com.telrilor.takeout2.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.view.flow2.FlowLayout;
import com.telrilor.library.view.flow2.TagAdapter;
import com.telrilor.takeout2.R;

import java.util.List;

public class TakeOut2SearchHistoryAdapter extends TagAdapter<String> {

    private Context mContext;

    public TakeOut2SearchHistoryAdapter(List<String> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String data) {
        // Inflated without a parent, so a fresh view is built for every tag on each call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.takeout2_item_search_history, null);
        TextView historyTxt = (TextView) view.findViewById(R.id.history_txt);
        historyTxt.setText(data);
        return view;
    }

}
