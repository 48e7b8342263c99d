/*
 * A plain RecyclerView adapter that shows at most four image URLs as wrap-content ImageViews with
 * a 4dp right margin, loading each one through GlideUtil. setPromotionlist swaps the list and
 * refreshes every row, and a null list shows nothing.
 */
package com.telrilor.productdetail.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter <PromotionAdapter.ImageViewViewHolder>{
    /**
     * Held as passed, without a copy; may be null, which getItemCount treats as empty.
     */
    private List<String> promotionlist;

    public PromotionAdapter(@Nullable List<String> data) {
        this.promotionlist = data;
    }

    public void setPromotionlist(@Nullable List<String> data){
        this.promotionlist = data;
        // Refreshes every row, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        // The right margin keeps adjacent promotion images 4dp apart.
        layoutParams.setMargins(0,0, DensityUtils.dip2px(parent.getContext(),4),0);
        imageView.setLayoutParams(layoutParams);
        return new ImageViewViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewViewHolder holder, int position) {
        // position is always below getItemCount, which is at most the list size, so get stays in
        // range.
        GlideUtil.load(holder.itemView.getContext(),promotionlist.get(position),(ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A list of 6 URLs shows 4, a list of 2 shows 2, and null shows 0.
        return promotionlist == null? 0 : Math.min(promotionlist.size(),4);
    }

    public static class ImageViewViewHolder extends RecyclerView.ViewHolder{
        public ImageViewViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
