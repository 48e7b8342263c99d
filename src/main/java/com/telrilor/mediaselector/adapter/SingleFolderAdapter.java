/*
 * Shows each Folder as a row with its name, its media count and a cover loaded from its first
 * item, and reports a tapped folder to an optional listener. The Glide request options are built
 * on first use and then reused for every row, so all covers decode the same way. The adapter keeps
 * the caller's list without copying it, so the caller must notify the adapter after changing that
 * list.
 */
package com.telrilor.mediaselector.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.mediaselector.R;
import com.telrilor.mediaselector.entry.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SingleFolderAdapter extends RecyclerView.Adapter<SingleFolderAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Caller-owned list read directly by position; null is allowed and shows no rows.
     */
    private ArrayList<Folder> mFolders;
    private OnFolderSelectListener mListener;
    private RequestOptions options;

    public SingleFolderAdapter(Context mContext, ArrayList<Folder> mFolders) {
        this.mContext = mContext;
        this.mFolders = mFolders;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the parent to RecyclerView.
        View view = mInflater.inflate(R.layout.photoselect_adapter_single_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Folder folder = mFolders.get(position);
        ArrayList<MediaInfo> images = folder.getImages();
        holder.tvFolderName.setText(folder.getName());
        // Recycled rows may still show an earlier cover, so a null or empty folder clears the
        // image as well as setting the count text.
        if (images == null || images.isEmpty()) {
            holder.tvFolderSize.setText("0张");
            holder.ivImage.setImageBitmap(null);
        } else {
            // The non-empty case shows only the number, so a folder with 12 items shows "12".
            holder.tvFolderSize.setText(String.format(Locale.CHINA, "%d", images.size()));
            // The first item's path is the cover; a video path yields a frame chosen by the shared
            // options.
            Glide.with(mContext)
                    .load(new File(images.get(0).getPath()))
                    .apply(getRequestOptions())
                    .into(holder.ivImage);
        }
        // A fresh listener is set on every bind so the click reports the folder bound at this
        // position, captured as the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every row before the callback runs, so a listener that changes the list
                // should notify again itself.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnFolderSelect(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mFolders == null ? 0 : mFolders.size();
    }

    /**
     * With no listener a tap still refreshes the rows but reports nothing.
     */
    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnFolderSelectListener {
        void OnFolderSelect(Folder folder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvFolderName;
        TextView tvFolderSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvFolderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            tvFolderSize = (TextView) itemView.findViewById(R.id.tv_folder_size);
        }
    }

    /**
     * Built once and cached in the field; later calls return the same object, so edits here change
     * every row. Video sources take the frame closest to 1 microsecond. Stills decode as RGB_565
     * and GIFs as ARGB_8888. Nothing is written to the disk cache.
     */
    public RequestOptions getRequestOptions(){
        if (options == null) {
            options = new RequestOptions()
                    .disallowHardwareConfig()
                    .frame(1)
                    .set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                    .placeholder(com.telrilor.library.R.drawable.lib_replactimage)
                    .error(com.telrilor.library.R.drawable.lib_replactimage)
                    .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                    .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                    .fallback(com.telrilor.library.R.drawable.lib_replactimage)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options;
    }

}
