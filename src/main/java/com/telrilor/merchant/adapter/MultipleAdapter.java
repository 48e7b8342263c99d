package com.telrilor.merchant.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.merchant.bean.MerchantInfo;

import java.util.List;

/**
 * The sort options of the store's product list, one row each; the chosen one is marked selected
 * (coloured by the given state list) and handed to the item click.
 */
public class MultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClick {
        void click(int position);
    }

    private final List<MerchantInfo.SortBean> list;
    private final Context context;
    private final ColorStateList colorStateList;
    private ItemClick itemClick;

    public MultipleAdapter(List<MerchantInfo.SortBean> list, Context context, int selectIndex, ColorStateList colorStateList) {
        this.list = list;
        this.context = context;
        this.colorStateList = colorStateList;
        if (selectIndex >= 0 && selectIndex < list.size()) {
            list.get(selectIndex).setSelected(true);
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = DensityUtils.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (colorStateList != null) {
            row.setTextColor(colorStateList);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        MerchantInfo.SortBean bean = list.get(position);
        row.setText(bean.getSortTypeName());
        row.setSelected(bean.isSelected());
        row.setOnClickListener(v -> {
            // read before the change below, after which the row has no adapter position until laid out again
            int tapped = holder.getAdapterPosition();
            for (MerchantInfo.SortBean sort : list) {
                sort.setSelected(sort == bean);
            }
            notifyDataSetChanged();
            if (itemClick != null) {
                itemClick.click(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
