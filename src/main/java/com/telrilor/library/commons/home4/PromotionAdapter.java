/*
 * Shows a row of promotion tags in a RecyclerView. The list from the constructor or
 * setPromotionlist is read by getItemCount and onBindViewHolder; onCreateViewHolder makes each
 * cell an ActivityTagTextView with wrap-content size and a 6 dp right margin, and binding passes
 * each bean's activityTag and activityTagCode to setTextAndColor.
 */
package com.telrilor.library.commons.home4;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.promotion.PromotionNewBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.ActivityTagTextView;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ImageViewViewHolder> {

    public static class ImageViewViewHolder extends RecyclerView.ViewHolder {
        public ImageViewViewHolder(View itemView) {
            super(itemView);
        }
    }


    private List<PromotionNewBean> promotionlist;

    /**
     * Keeps the caller's list by reference, or an empty list when given null.
     */
    public PromotionAdapter(List<PromotionNewBean> promotionlist) {
        if (promotionlist == null) {
            this.promotionlist=new ArrayList<PromotionNewBean>();
        } else {
            this.promotionlist = promotionlist;
        }
    }

    /**
     * Empties and refills the held list in place, so a list given to the constructor changes too,
     * then redraws all rows.
     */
    public void setPromotionlist(List<PromotionNewBean> promotionlist) {
        if (this.promotionlist==null)
        {
            this.promotionlist=new ArrayList<PromotionNewBean>();
        }
        if (promotionlist == this.promotionlist) promotionlist = new ArrayList<PromotionNewBean>(promotionlist);
        this.promotionlist.clear();
        if (promotionlist!=null)
        {
            this.promotionlist.addAll(promotionlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityTagTextView childView = new ActivityTagTextView(parent.getContext());
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, DensityUtils.dip2px(parent.getContext(),6),0);
        childView.setLayoutParams(layoutParams);
        return new ImageViewViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(ImageViewViewHolder holder, int position) {
        PromotionNewBean promotionNewBean = promotionlist.get(position);
        // A null entry is skipped, so a recycled view keeps whatever tag it last showed.
        if (promotionNewBean == null)
        {
            return;
        }
        // Any exception from the cast or from setTextAndColor is printed and swallowed, so one bad
        // entry does not stop the rest of the list from binding.
        try {
            ActivityTagTextView childView=(ActivityTagTextView) holder.itemView;
            childView.setTextAndColor(promotionNewBean.activityTag, promotionNewBean.activityTagCode);

        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        return promotionlist.size();
    }
}
