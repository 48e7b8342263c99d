/*
 * Shows conversion-history entries in a RecyclerView, one row per item in the list handed to the
 * constructor. onCreateViewHolder inflates the row layout into the view field, and the holder's
 * constructor has ButterKnife bind its three TextViews from that field. onBindViewHolder then has
 * the holder copy the title, datetime and score of the item at that position into them.
 */
package com.telrilor.app.view.adapter.jifen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.jifen.ConverHistoryBean;
import com.umaman.telrilor.R;

import java.util.List;

public class ConverHistoryAdapter extends RecyclerView.Adapter<ConverHistoryAdapter.MyViewHolder> {
    private Context ctx;
    List<ConverHistoryBean.ConverHistoryData.Item> mData;

    public ConverHistoryAdapter(Context ctx, List<ConverHistoryBean.ConverHistoryData.Item> mData) {
        this.ctx = ctx;
        this.mData = mData;
    }

    @Override
    public ConverHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be assigned before the holder is created, because the MyViewHolder constructor
        // binds against this field rather than its itemView argument.
        view = View.inflate(ctx, R.layout.activity_converthistory_item, null);
        return new ConverHistoryAdapter.MyViewHolder(view);
    }

    private View view;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.common_tv_horizontal_number_1)
        TextView commonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView commonTvHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView commonTvHorizontalNumber3;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, view);

        }

        /**
         * An empty field leaves its TextView's earlier text in place. The score is prefixed with a
         * minus sign, so a score of "50" shows as "-50".
         */
        public void setData(int position) {
            if (!TextUtils.isEmpty(mData.get(position).title)) {
                commonTvHorizontalNumber1.setText(mData.get(position).title);
            }
            if (!TextUtils.isEmpty(mData.get(position).datetime)) {

                commonTvHorizontalNumber2.setText(mData.get(position).datetime);
            }
            if(!TextUtils.isEmpty(mData.get(position).score)){
                commonTvHorizontalNumber3.setText("-" + mData.get(position).score);
            }
        };


    }
}
