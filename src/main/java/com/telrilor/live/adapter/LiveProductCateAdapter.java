/*
 * Shows a single-choice list of goods categories. The adapter keeps the selected index in
 * mPosition, which starts at 0. A tap on a row stores that row's bound position, redraws every row
 * so that only the selected one shows its background and darker text, and then tells the optional
 * listener. getCategoryId reads the same index to return the selected category's id.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.bean.LiveGoodsCate;

import java.util.List;

public class LiveProductCateAdapter extends RecyclerView.Adapter<LiveProductCateAdapter.ItemViewHolder> {

    private Context mContext;
    private List<LiveGoodsCate> goodsCates;
    /**
     * Shared by all holders. It is not moved when goodsCates changes, so it can end up pointing
     * past the end of the list.
     */
    private int mPosition = 0;
    private OnItemClickListener onItemClickListener;

    public LiveProductCateAdapter(Context context, List<LiveGoodsCate> goodsCates) {
        this.mContext = context;
        this.goodsCates = goodsCates;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_goods_item_cate, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    public String getCategoryId() {
        // The range check covers an empty list: with size 0 and mPosition 0, the call returns ""
        // instead of throwing.
        if (mPosition >= 0 && mPosition < goodsCates.size()) {
            return goodsCates.get(mPosition).categoryId;
        } else {
            return "";
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return goodsCates.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Non-static so that its click handler can write mPosition and call notifyDataSetChanged on
     * the adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llBackground;
        private TextView tvName;
        /**
         * Updated on each bind because the click listener is attached only once, in the
         * constructor, and has to act on whatever position the holder currently shows.
         */
        private int position;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                mPosition = position;
                // A full refresh is needed so that the row that was selected before loses its
                // highlight as well.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });

            llBackground = itemView.findViewById(R.id.ll_background);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void bindPosition(int position) {
            this.position = position;
            tvName.setText(goodsCates.get(position).categoryName);

            if (mPosition == position) {
                llBackground.setVisibility(View.VISIBLE);
                tvName.setTextColor(Color.parseColor("#333333"));
            } else {
                llBackground.setVisibility(View.GONE);
                tvName.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}
