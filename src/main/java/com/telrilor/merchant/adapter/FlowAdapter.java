/*
 * Supplies string tags to an AdapterView, inflating the search-history tag layout for each row and
 * reusing views through a tag-stored holder. Data only enters through setDatas, which appends, or
 * clearAndAddAll, which replaces. Both refresh attached views.
 */
package com.telrilor.merchant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrilor.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FlowAdapter extends BaseAdapter {

    private final List<String> mDataList = new ArrayList<>();

    /**
     * Appends rather than replaces. It notifies even when given null or an empty list, which
     * re-renders the current contents.
     */
    public void setDatas(List<String> data) {
        if (data != null && data.size() > 0) {
            this.mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing first and then delegating gives replace semantics. Passing null or an empty list
     * leaves the adapter empty.
     */
    public void clearAndAddAll(List<String> data) {
        this.mDataList.clear();
        setDatas(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflating without a parent means the root layout parameters from the tag layout are not
        // applied. The holder saved in the view's tag avoids calling findViewById again when the
        // view is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_item_search_history_tag, null);
            viewHolder.tv_tag = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_tag.setText(mDataList.get(position).toString());
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_tag;
    }

    @Override
    public int getCount() {
        // mDataList is final and initialised on declaration, so the null branch never applies
        // here.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }
}
