/*
 * Lists downloaded emotion packages in a swipe-menu RecyclerView where rows can be dragged to
 * reorder and removed with a button. The adapter holds its own copy of the packages, filled in the
 * constructor and refilled by updateList. Removal is only reported outward through
 * OnEmotionRemove, so the row disappears only after the caller passes a new list to updateList.
 * Tapping a row marks the package downloaded and opens its detail screen.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.activity.EmotionDetailActivity;
import com.netease.nim.imlib.session.module.EmotionModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的表情-下载的表情
 */
public class EmotionDownLoadAdapter extends RecyclerView.Adapter<EmotionDownLoadAdapter.DownLoadViewHolder> {

    private Context context;
    /**
     * A separate list instance: the caller's elements are copied in, so later edits to the
     * caller's list do not appear here until updateList.
     */
    private List<EmotionModel.EmotionPackage> list = new ArrayList<>();
    private SwipeMenuRecyclerView recyclerView;
    private OnEmotionRemove onEmotionRemove;

    public EmotionDownLoadAdapter(Context context, List<EmotionModel.EmotionPackage> list, SwipeMenuRecyclerView recyclerView, OnEmotionRemove onEmotionRemove) {
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
        this.recyclerView = recyclerView;
        this.onEmotionRemove = onEmotionRemove;
    }

    @NonNull
    @Override
    public DownLoadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownLoadViewHolder(LayoutInflater.from(context).inflate(R.layout.nim_item_emtion_download, parent, false));
    }


    @Override
    public void onBindViewHolder(DownLoadViewHolder holder, final int position) {
        // The listeners below capture this bind-time position, so they report the index the row
        // had when it was last bound.
        final EmotionModel.EmotionPackage emotionPackage = list.get(position);

        holder.tvTitle.setText(emotionPackage.getName());
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).asBitmap().load(emotionPackage.getUrl()).apply(options).into(holder.ivEmotion);

        holder.ivMove.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Dragging starts only from a long press on the move handle, not from anywhere on
                // the row.
                recyclerView.startDrag(holder);
                return false;
            }
        });

        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmotionRemove != null) {
                    // Only the index is reported; this adapter's list is unchanged until
                    // updateList is called.
                    onEmotionRemove.remove(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag on the shared package object to 1 before passing it on, so the
                // detail screen receives it marked as downloaded.
                emotionPackage.setIsDownload(1);
                EmotionDetailActivity.start(context, emotionPackage, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnEmotionRemove {
        void remove(int position);
    }

    /**
     * Clears and refills the same list instance instead of replacing the reference, then redraws
     * every row.
     */
    public void updateList(List<EmotionModel.EmotionPackage> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    class DownLoadViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivEmotion;
        private final TextView tvTitle;
        private final ImageView ivMove;
        private final Button btnRemove;

        public DownLoadViewHolder(View itemView) {
            super(itemView);
            ivEmotion = itemView.findViewById(R.id.iv_emotion);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMove = itemView.findViewById(R.id.iv_move);
            btnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
