/*
 * Feeds a looping banner pager that mixes video and image pages from one BannerData list.
 * getItemCount reports a thousand times the list size, and every position is reduced modulo the
 * list size, so scrolling looks endless while the same entries are reused. Entries with type -1
 * get the video holder, which loads a cover and hands playback to OnStartCallback. All other
 * entries get the image holder, and a tap on it reports the real list index. Without a callback,
 * videos never start and image taps do nothing.
 */
package com.telrilor.productdetail.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.video.view.banner2.BannerData;
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerImgViewHolder;
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder;
import com.telrilor.productdetail2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails2BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BannerData> list;
    private final Context context;
    private LayoutInflater inflater;
    private OnStartCallback onStartCallback;

    public ProductDetails2BannerAdapter(List<BannerData> list, Context context) {
        // A null list becomes an empty one, so size checks never see null. A non-null list is kept
        // by reference, so later changes to it show after a notify call.
        this.list = list == null ? new ArrayList<BannerData>() : list;
        this.context = context;
    }

    public void setOnStartCallback(OnStartCallback onStartCallback) {
        this.onStartCallback = onStartCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily for the first holder and reused for every holder after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Type 1 is the video page and anything else is the image page; these codes must match the
        // values getItemViewType returns.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.productdetail2_banner_media_item, parent, false);
            return new ProductDetails2BannerViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.productdetail2_banner_img_item, parent, false);
            return new ProductDetails2BannerImgViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no entries there is nothing to index, so the method returns the video type without
        // dividing by zero.
        if (list.size() == 0) {
            return 1;
        }
        if (list.get(position % list.size()).type == -1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (list.size() == 0) return;
        // Positions wrap around the list: with 3 entries, position 1004 maps to 1004 % 3 = 2, the
        // third entry.
        final BannerData bannerData = list.get(position % list.size());
        if (holder instanceof ProductDetails2BannerViewHolder) {
            final ProductDetails2BannerViewHolder viewHolder = ((ProductDetails2BannerViewHolder) holder);
            viewHolder.url = bannerData.url;
            final String coverUrl = bannerData.previewurl;
            GlideUtil.load(context, coverUrl, viewHolder.ivTarget);
            // Playback is delegated to the callback; with no callback set, the page shows only its
            // cover.
            if (onStartCallback != null) {
                onStartCallback.startPlayVideo(bannerData, viewHolder);
            }
        } else if (holder instanceof ProductDetails2BannerImgViewHolder) {
            ProductDetails2BannerImgViewHolder viewHolder = ((ProductDetails2BannerImgViewHolder) holder);
            GlideUtil.load(context, bannerData.url, viewHolder.ivTarget);
            viewHolder.ivTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStartCallback != null) {
                        // The listener captures the pager position and wraps it when tapped, so
                        // the callback receives the entry's index in the list, not the inflated
                        // pager position.
                        onStartCallback.startPlayImage(position % list.size());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // With 3 entries this reports 3000 items; an empty list reports 0, so no page is ever
        // bound.
        return list.size() * 1000;
    }

    public interface OnStartCallback {
        void startPlayVideo(BannerData data, ProductDetails2BannerViewHolder tag);

        void startPlayImage(int position);
    }
}
