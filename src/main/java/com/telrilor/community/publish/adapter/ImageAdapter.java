package com.telrilor.community.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid of a new post's pictures (up to nine) or its one video, with an add cell at the end
 * while more may be added. A cell's × takes it out; a tap on the add cell asks for more.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AddSelectListener {
        void add(ArrayList<MediaInfo> images);

        void preview(ArrayList<MediaInfo> images, int position);

        /** The grid's contents changed. */
        void update();
    }

    private static final int MAX = 9;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final ArrayList<MediaInfo> images = new ArrayList<>();
    private AddSelectListener addSelect;
    /** Whether the add cell shows (fewer than nine pictures and no video). */
    public boolean canAdd = true;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setAddSelect(AddSelectListener addSelect) {
        this.addSelect = addSelect;
    }

    public ArrayList<MediaInfo> getImages() {
        return images;
    }

    public boolean isVideo() {
        return !images.isEmpty() && images.get(0).isVideo();
    }

    /** The selection in place of the grid's. */
    public void refresh(List<MediaInfo> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        changed();
    }

    /** More of the selection after the grid's, up to nine. */
    public void addData(List<MediaInfo> list) {
        if (list != null) {
            for (MediaInfo info : list) {
                if (images.size() < MAX) {
                    images.add(info);
                }
            }
        }
        changed();
    }

    /** Moves a picture while it is dragged; the add cell stays last. */
    public void onItemMove(int from, int to) {
        if (from < images.size() && to < images.size()) {
            Collections.swap(images, from, to);
            notifyItemMoved(from, to);
        }
    }

    private void changed() {
        canAdd = images.size() < MAX && !isVideo();
        notifyDataSetChanged();
        if (addSelect != null) {
            addSelect.update();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return images.size() + (canAdd ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3 - 20;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setPadding(6, 6, 6, 6);
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(context);
            add.setText("+ 添加");
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
            add.setTextColor(Color.parseColor("#666666"));
            cell.addView(add, new FrameLayout.LayoutParams(-1, -1));
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#DDDDDD"));
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setPadding(12, 0, 12, 0);
            cell.addView(delete, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            cell.setOnClickListener(v -> {
                if (addSelect != null) {
                    addSelect.add(images);
                }
            });
            return;
        }
        GlideUtil.load(context, images.get(position).getPath(), (ImageView) cell.getChildAt(0));
        cell.setOnClickListener(v -> {
            if (addSelect != null) {
                addSelect.preview(images, holder.getAdapterPosition());
            }
        });
        cell.getChildAt(1).setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at >= 0 && at < images.size()) {
                images.remove(at);
                changed();
            }
        });
    }
}
