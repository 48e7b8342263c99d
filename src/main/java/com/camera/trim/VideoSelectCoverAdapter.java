package com.camera.trim;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of frames under the cover chooser: one thumbnail (a cached picture file) a cell,
 * added as they are taken from the video.
 */
public class VideoSelectCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    public VideoSelectCoverAdapter(Context context) {
        this.context = context;
    }

    public void addBitmaps(String path) {
        paths.add(path);
        notifyItemInserted(paths.size() - 1);
    }

    public void clearBitmaps() {
        paths.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        int size = Math.max(1, parent.getResources().getDisplayMetrics().widthPixels / 10);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
