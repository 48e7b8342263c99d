/*
 * Rows of a lucky draw's winners (name and prize) for a list view; it starts with none.
 */
package com.telrilor.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.live.bean.LiveWinnerRecordBean;

import java.util.ArrayList;
import java.util.List;

public class LiveWinnerListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<LiveWinnerRecordBean> winners = new ArrayList<>();

    public LiveWinnerListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public LiveWinnerRecordBean getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        LiveWinnerRecordBean winner = getItem(position);
        row.setText(winner.getNickName() + "  " + winner.getPrizeName());
        return row;
    }
}
