/*
 * Lists point-history entries in a RecyclerView, one PointHistoryData per row. onCreateViewHolder
 * inflates a row and wraps it in LvAdapter, which binds its five text views through ButterKnife.
 * onBindViewHolder passes the entry at that position to setData, which copies five string fields
 * into the views.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.PointHistoryBean;
import com.umaman.telrilor.R;

import java.util.List;

public class PointSelectHistoryAdapter extends RecyclerView.Adapter<PointSelectHistoryAdapter.LvAdapter> {

    /**
     * Read by position and size and never copied here, so it must be non-null. Being public, it
     * can be replaced from outside.
     */
    public List<PointHistoryBean.PointHistoryData> mDatas;
    public Context mContext;

    public PointSelectHistoryAdapter(Context context, List<PointHistoryBean.PointHistoryData> datas) {

        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context and no parent. The RecyclerView attaches the row
        // later.
        View view = View.inflate(mContext, R.layout.point_history_item, null);
        return new LvAdapter(view);
    }

    @Override
    public void onBindViewHolder(LvAdapter holder, int position) {
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class LvAdapter extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_organize)
        TextView tv_organize;
        @Bind(R.id.tv_number)
        TextView tv_number;
        @Bind(R.id.tv_saleNmb)
        TextView tv_saleNmb;
        @Bind(R.id.tv_point)
        TextView tv_point;
        @Bind(R.id.tv_date)
        TextView tv_date;

        public LvAdapter(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Empty or null fields are cleared, so a recycled row does not keep the value bound
         * by an earlier entry for that field.
         */
        public void setData(PointHistoryBean.PointHistoryData data) {
            // Each field follows the same pattern. For example, an entry whose addtime is null or
            // "" shows an empty date, while "x" shows "x".
            if (!TextUtils.isEmpty(data.orgname)) {
                tv_organize.setText(data.orgname);
            } else {
                tv_organize.setText("");
            }
            if (!TextUtils.isEmpty(data.related_id)) {
                tv_number.setText(data.related_id);
            } else {
                tv_number.setText("");
            }
            if (!TextUtils.isEmpty(data.amount)) {
                tv_saleNmb.setText(data.amount);
            } else {
                tv_saleNmb.setText("");
            }
            if (!TextUtils.isEmpty(data.change_point)) {
                tv_point.setText(data.change_point);
            } else {
                tv_point.setText("");
            }
            if (!TextUtils.isEmpty(data.addtime)) {
                tv_date.setText(data.addtime);
            } else {
                tv_date.setText("");
            }
        }
    }
}
