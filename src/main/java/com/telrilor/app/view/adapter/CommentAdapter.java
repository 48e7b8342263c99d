/*
 * Shows a list of product reviews in a RecyclerView. The adapter keeps the caller's list by
 * reference, so getItemCount and each bind read it live. Each row is inflated from one layout, and
 * its holder gets its four views through ButterKnife. setData then copies the reviewer name, text,
 * date and rating of the row's entry into those views.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.AssessBeen;
import com.umaman.telrilor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

    private Context mContext;

    private List<AssessBeen.AssessData.Content> mDatas;

    public CommentAdapter(Context context, List<AssessBeen.AssessData.Content> datas) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the RecyclerView supplies no layout params for
        // the row root at this point.
        View inflate = View.inflate(mContext, R.layout.item_good_detail, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.rb_start)
        RatingBar mRbStart;
        @Bind(R.id.tv_content)
        TextView mTvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Name and content are cleared when empty; every other field is written only when
         * non-empty, otherwise that view keeps whatever it already shows.
         */
        public void setData(int position) {
            if (!TextUtils.isEmpty(mDatas.get(position).name)) {
                mTvName.setText(mDatas.get(position).name);
            } else {
                mTvName.setText("");
            }
            if (!TextUtils.isEmpty(mDatas.get(position).ass_content)) {
                mTvContent.setText(mDatas.get(position).ass_content);
            } else {
                mTvContent.setText("");
            }

            if (!TextUtils.isEmpty(mDatas.get(position).ass_time + "")) {
                // ass_time is treated as seconds, and the 1000L factor turns it into epoch
                // milliseconds using long arithmetic; 86400 becomes 86400000 ms, one day after the
                // epoch, printed as year/month/day in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String data = sdf.format(new Date(mDatas.get(position).ass_time * 1000L));
                mTvTime.setText(data);
            }
            // composite is trimmed and parsed as a float for the rating bar; text that is not a
            // number makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(mDatas.get(position).composite)) {
                mRbStart.setRating(Float.parseFloat(mDatas.get(position).composite.trim()));
            }
        }
    }
}
