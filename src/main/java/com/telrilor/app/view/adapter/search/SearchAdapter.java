/*
 * Shows a list of search-history strings in a RecyclerView, one row per string, and deletes an
 * entry when its row's frame layout is tapped. setStrings must be called before the RecyclerView
 * asks for the item count, because getItemCount and onBindViewHolder read the list directly. A
 * delete writes the remaining entries back to preferences under "search_history", refreshes every
 * row and reports the new size to the optional getFootStatus callback.
 */
package com.telrilor.app.view.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowFrameLayout;
import com.umaman.telrilor.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ListHolder>{
    private Context mContext;
    private getFootStatus mGetFootStatus;
    private List<String> mStrings;

    public SearchAdapter(Context context, getFootStatus getFootStatus) {
        mContext = context;
        mGetFootStatus = getFootStatus;
    }

    public void setStrings(List<String> strings) {
        mStrings = strings;
    }
    public List<String> getStrings() {
        return mStrings;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params of the row's root are not applied against the
        // RecyclerView.
        View inflate = View.inflate(mContext, R.layout.item_search_hirstory,null);
        return new ListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        holder.setData(mStrings.get(position));
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public interface  getFootStatus{
        void getListSize(int listSize);
    }
    public class ListHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_fllayout_horizontal_number_1)
        ClickShowFrameLayout mCommonFllayoutHorizontalNumber1;
        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void setData(final String data) {
            mCommonTvHorizontalNumber1.setText(data);
            // The listener captures this row's string, so removal matches by value; with duplicate
            // entries, List.remove drops only the first equal one.
            mCommonFllayoutHorizontalNumber1.setOnClickListener(v -> {
                getStrings().remove(data);
                // Every entry is followed by a comma, including the last, so ["a","b"] is stored
                // as "a,b,".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < getStrings().size(); i++) {
                    stringBuffer.append(getStrings().get(i)).append(",");
                }
                PreferenceUtils.edit().putString("search_history", stringBuffer.toString()).apply();
                // Every row is rebound, because the removed position is not tracked.
                notifyDataSetChanged();
                if(mGetFootStatus!=null){
                    mGetFootStatus.getListSize(getStrings().size());
                }
            });
        }
    }
}
