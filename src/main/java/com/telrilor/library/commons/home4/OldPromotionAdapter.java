/*
 * Shows a list of image URLs as a row of ImageViews in a RecyclerView. A constructor or
 * setPromotionlist supplies the list, onCreateViewHolder builds each cell from the stored height,
 * margin and fitxy flag, and onBindViewHolder either loads the URL through GlideUtil or hides the
 * cell when the URL is empty.
 */
package com.telrilor.library.commons.home4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OldPromotionAdapter extends RecyclerView.Adapter<OldPromotionAdapter.ImageViewViewHolder> {

    public static class ImageViewViewHolder extends RecyclerView.ViewHolder {
        public ImageViewViewHolder(View itemView) {
            super(itemView);
        }
    }


    private List<String> promotionlist;
    /**
     * Right margin between cells, in pixels.
     */
    private int dip4;
    private int dipheight;
    private boolean fitxy;

    /**
     * Keeps the caller's list by reference, or an empty list for null; fitxy stays false, and the
     * height is three times the 4 dp margin, so if 4 dp converts to 8 px each cell is 24 px tall.
     */
    public OldPromotionAdapter(Context context,List<String> promotionlist) {
        if (promotionlist == null) {
            this.promotionlist=new ArrayList<String>();
        } else {
            this.promotionlist = promotionlist;
        }
        this.dip4=DensityUtils.dip2px(context,4);
        this.dipheight=dip4*3;
    }

    public OldPromotionAdapter(List<String> promotionlist,int dipwidth,int dipheight,int dip4,boolean fitxy) {
        if (promotionlist == null) {
            this.promotionlist=new ArrayList<String>();
        } else {
            this.promotionlist = promotionlist;
        }
        this.dip4=dip4;
        this.dipheight=dipheight;
        this.fitxy=fitxy;
    }

    /**
     * Clears and refills the held list in place, so a list passed to a constructor changes too,
     * then redraws every row; passing null leaves the adapter empty.
     */
    public void setPromotionlist(List<String> promotionlist) {
        if (this.promotionlist==null)
        {
            this.promotionlist=new ArrayList<String>();
        }
        if (promotionlist==this.promotionlist)
        {
            notifyDataSetChanged();
            return;
        }
        this.promotionlist.clear();
        if (promotionlist!=null)
        {
            this.promotionlist.addAll(promotionlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        if (fitxy)imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,dipheight);
        layoutParams.setMargins(0,0,dip4,0);
        imageView.setLayoutParams(layoutParams);
        return new ImageViewViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewViewHolder holder, int position) {
        try {
            ImageView imageView=(ImageView) holder.itemView;
            // Null or empty URLs make the cell INVISIBLE so it still holds its slot; the other
            // branch sets VISIBLE again because a recycled holder may have been hidden before.
            if (TextUtils.isEmpty(promotionlist.get(position)))
            {
                imageView.setVisibility(View.INVISIBLE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.load(holder.itemView.getContext(),promotionlist.get(position),((ImageView) holder.itemView));
            }
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        return promotionlist.size();
    }
}
