/*
 * Shows a picker of up to three local images or videos, with an add tile after them while more
 * media can be added. The list and the canAdd flag are shared state: refresh sets the list and
 * recomputes canAdd, getItemCount reads the flag and clears it once the list is full, and
 * onBindViewHolder uses the count to find the add tile. Taps on the add tile, on a thumbnail, or
 * on a delete icon go to AddSelectListener, which is also told after every refresh. refresh must
 * be called before addData, since the list starts out null.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.live.R;

import java.io.File;
import java.util.ArrayList;

public class LiveImageAdapter extends RecyclerView.Adapter<LiveImageAdapter.ViewHolder> {
    /**
     * Null until refresh is called.
     */
    private ArrayList<MediaInfo> mImages;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Whether the last slot is the add tile; refresh turns it off for a single video and
     * getItemCount turns it off once maxCount is reached.
     */
    public boolean canAdd = true;
    private int maxCount = 3;//最大可选中张数

    public LiveImageAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<MediaInfo> getImages() {
        return mImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.live_community_adapter_selector_media_item_new, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //获取最后的一个索引值
        int lastIndex = getItemCount() - 1;
        //添加不能删除的item
        if (position == lastIndex && canAdd) {
            // The add tile has no duration label and no delete icon, and tapping it asks the
            // listener to add more media.
            holder.ivImage.setImageResource(R.drawable.live_add_image);
            holder.tv_video_duration.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AddSelectListener != null) {
                        AddSelectListener.add(getImages());
                    }
                }
            });

            // Returns before the list is indexed, because the add tile's position has no matching
            // element.
            return;

        } else {
            // Real items open a preview at the bound position.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AddSelectListener != null) {
                        AddSelectListener.preview(getImages(), position);
                    }
                }
            });

        }
        final MediaInfo image = mImages.get(position);
        Glide.with(mContext)
                .load(new File(image.getPath()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ivImage);
        if (image.isVideo()) {
            // Only a video gets a duration label, and its text is taken from the media's duration
            // field.
            holder.tv_video_duration.setVisibility(image.isVideo() ? View.VISIBLE : View.GONE);
            holder.tv_video_duration.setText(image.duration);
        } else {
            holder.tv_video_duration.setVisibility(View.GONE);
        }

        holder.iv_delete.setVisibility(View.VISIBLE);
        // Delete uses the position from the last bind; refresh then rebinds every row, so the
        // captured positions are brought up to date.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mImages.remove(position);
                    refresh(mImages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Empty or null list: a single add tile when adding is allowed, otherwise no rows.
        if (mImages == null || mImages.size() == 0) {
            return canAdd ? 1 : 0;
        }
        // Example: with two images and canAdd set, the count is 3, and position 2 becomes the add
        // tile.
        if (mImages.size() < maxCount) {
            return canAdd ? mImages.size() + 1 : mImages.size();
        }
        // Once the list reaches maxCount, getItemCount clears canAdd itself, so the add tile is
        // gone until the next refresh sets the flag again.
        canAdd = false;
        return mImages.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tv_video_duration;

        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
        }
    }

    public void addData(ArrayList<MediaInfo> newDatas) {
        // Appends to the current list, which must already be set through refresh.
        mImages.addAll(newDatas);
        refresh(mImages);
    }

    public void refresh(ArrayList<MediaInfo> mImages) {
        this.mImages = mImages;
        // canAdd is reset on every refresh, so removing items below the limit brings the add tile
        // back.
        canAdd = true;
        // A list holding exactly one video blocks further additions.
        if (mImages != null && mImages.size() > 0 && this.mImages.size() == 1 && this.mImages.get(0).isVideo()) {
            canAdd = false;
        }
        notifyDataSetChanged();

        // Tells the listener after each change, including deletions made inside the adapter.
        if (AddSelectListener != null) {
            AddSelectListener.update();
        }

    }

    public boolean isVideo() {
        // True only when the list holds exactly one item and that item is a video.
        if (mImages != null && mImages.size() > 0 && this.mImages.size() == 1 && this.mImages.get(0).isVideo()) {
            return true;
        } else {
            return false;
        }
    }


    public AddSelectListener AddSelectListener;

    /**
     * Callbacks for the add tile, thumbnail preview, and changes to the list.
     */
    public interface AddSelectListener {
        void add(ArrayList<MediaInfo> images);

        void preview(ArrayList<MediaInfo> images, int postion);

        void update();
    }

    public void setAddSelect(AddSelectListener listener) {
        this.AddSelectListener = listener;
    }
}
