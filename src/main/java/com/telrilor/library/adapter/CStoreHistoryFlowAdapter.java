/*
 * Shows a list of strings as tags in a plain list adapter, each row inflated once and reused
 * through a view holder. Callers append with setDatas or replace the whole list with
 * clearAndAddAll. Both refresh the view.
 */
package com.telrilor.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.library.R;

import java.util.ArrayList;
import java.util.List;

public class CStoreHistoryFlowAdapter extends BaseAdapter {
    /**
     * The list is final and only ever copied into, so later changes to a caller's list have no
     * effect here.
     */
    private final List<String> mDataList = new ArrayList<>();

    /**
     * A null or empty list adds nothing but still triggers a refresh.
     */
    public void setDatas(List<String> mDataList) {
        if(mDataList != null && mDataList.size() > 0) {
            this.mDataList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing first means a null or empty list leaves the adapter empty.
     */
    public void clearAndAddAll(List<String> mDataList){
        this.mDataList.clear();
        setDatas(mDataList);
    }

    @Override
    public int getCount() { return mDataList == null ? 0 : mDataList.size();  }

    @Override
    public Object getItem(int position) { return mDataList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds its holder as a tag, so only new rows are inflated and
        // looked up.
        ViewHolder viewHolder = null;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cstore_item_search_history_tag, null);
            viewHolder.mTvTagCStore = (TextView) convertView.findViewById(R.id.mTvTagCStore);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvTagCStore.setText(mDataList.get(position).toString());
        return convertView;
    }

    public class ViewHolder {
        private TextView mTvTagCStore;
    }
}
