/*
 * Shows report reasons as a single-choice list. Tapping a row stores its position and rebinds
 * every row, so only that row's checkbox is checked. getChooseItem returns the chosen bean, or
 * null before any tap.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.viewholder.LiveReportViewHolder;

import java.util.List;

public class LiveReportAdapter extends RecyclerView.Adapter<LiveReportViewHolder> {
    private Context mContext;
    private List<LiveReporBean> liveReporBeans;
    /**
     * -1 means nothing is chosen yet.
     */
    private int mposition=-1;

    public LiveReportAdapter(Context mContext, List<LiveReporBean> liveReporBeans) {
        this.mContext = mContext;
        this.liveReporBeans = liveReporBeans;
    }

    @Override
    public LiveReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_choose_report_item, parent, false);
        LiveReportViewHolder viewHolder = new LiveReportViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the index follows the row's current position. A
                // NO_POSITION value of -1 reads back as no choice.
                mposition = viewHolder.getAdapterPosition();
                // A full refresh is needed so the previously checked row is rebound unchecked.
                notifyDataSetChanged();

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LiveReportViewHolder holder, int position) {
        if (position == mposition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.reporText.setText(liveReporBeans.get(position).content);

    }

    @Override
    public int getItemCount() {
        return liveReporBeans.size();
    }

    public LiveReporBean getChooseItem(){
        // Returns null until a row has been tapped.
        if(mposition==-1)
        return null;
        return liveReporBeans.get(mposition);
    }

}
