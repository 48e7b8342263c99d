/*
 * Lists the items of one emotion package as static thumbnails with names, and shows an animated
 * preview in a popup while an item is pressed and held. A long press calls showGifDialog, which
 * builds one PopupWindow on first use and places it above the pressed thumbnail. The same row's
 * touch listener dismisses it when the finger lifts or the gesture is cancelled. The popup, its
 * root view and its image view are fields shared by all rows, so every row reuses the same
 * preview.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.module.EmotionModel;
import com.netease.nim.imlib.util.Utils;

import java.util.List;

/**
 * 表情详情
 */
public class EmotionDetailAdapter extends RecyclerView.Adapter<EmotionDetailAdapter.EmotionDetailViewModel> {

    private final Context context;
    private final List<EmotionModel.EmotionItem> list;

    public EmotionDetailAdapter(Context context, List<EmotionModel.EmotionItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public EmotionDetailViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmotionDetailViewModel(LayoutInflater.from(context).inflate(R.layout.nim_list_item_emotion_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionDetailViewModel holder, int position) {
        EmotionModel.EmotionItem emotionItem = list.get(position);
        // asBitmap decodes only a still frame for the thumbnail; animation is left to the preview
        // popup. The placeholder shows until that bitmap arrives.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.nim_im_emotion_default);
        Glide.with(context).asBitmap().load(emotionItem.getUrl()).apply(options).into(holder.ivEmotion);
        holder.tvTitle.setText(emotionItem.getName());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showGifDialog(holder.ivEmotion, emotionItem.getUrl());
                return false;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both UP and CANCEL are handled so the preview also closes when the gesture is
                // taken away from the row, for example by a scrolling parent.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    dismissDiaglog();
                }
                // Returning false lets the view's own touch handling run, and that handling is
                // what still detects the long press above.
                return false;
            }
        });

    }

    private void dismissDiaglog() {
        if (mEmotionPopopWindow != null) {
            mEmotionPopopWindow.dismiss();
        }
    }

    private PopupWindow mEmotionPopopWindow;
    private View preview;
    private ImageView ivPreview;

    private void showGifDialog(View view, String url) {
        // The popup is created once and reused for every later long press on any row.
        if (mEmotionPopopWindow == null) {
            preview = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.nim_emotion_preview_popup, null);
            // measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so getMeasuredHeight
            // below gives the layout's natural height even before the popup has been shown.
            preview.measure(0, 0);
            ivPreview = preview.findViewById(R.id.imageview);
            mEmotionPopopWindow = new PopupWindow(preview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside-touchable is what lets a touch outside
            // the popup close it.
            mEmotionPopopWindow.setBackgroundDrawable(new BitmapDrawable());
            mEmotionPopopWindow.setOutsideTouchable(true);
        }

        int height = preview.getMeasuredHeight();

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context).asGif().load(url).apply(options).into(ivPreview);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Places the popup's top-left 15dp left of the thumbnail, and its measured height plus
        // 10dp above it. For example, a thumbnail at (200, 800), a 300px-high preview and 3px per
        // dp give (200-45, 800-300-30) = (155, 470).
        mEmotionPopopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - Utils.dp2px(context, 15), location[1] - height - Utils.dp2px(context, 10));
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class EmotionDetailViewModel extends RecyclerView.ViewHolder {

        private final ImageView ivEmotion;
        private final TextView tvTitle;

        public EmotionDetailViewModel(View itemView) {
            super(itemView);
            ivEmotion = itemView.findViewById(R.id.iv_emotion);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
