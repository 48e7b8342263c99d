/*
 * The rows of the country-code picker: name and "+code", the chosen one in the app colour.
 */
package com.telrilor.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.app.entity.php.CountryCodeBean;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<CountryCodeBean> mData;

    public CountryCodeAdapter(Context context, List<CountryCodeBean> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryCodeBean bean = mData.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(bean.getCountryName() + "  +" + bean.getCountryCode());
        row.setTextColor(bean.isCheck ? Color.rgb(0xE6, 0x3A, 0x3A) : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
