/*
 * Shows recommended emotion images and reports taps by position through OnTipEmotionClick. Each
 * bind builds a cache path from the item's group id, emotion id and URL suffix. It loads from that
 * file when it exists and from the URL otherwise, and decodes as GIF only for a ".gif" suffix.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.session.module.EmotionModel;

import java.io.File;
import java.util.List;

//表情包推荐列表
public class TipEmotionAdapter extends RecyclerView.Adapter<TipEmotionAdapter.TipViewHolder> {

    private final Context context;
    private final List<EmotionModel.EmotionItem> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnTipEmotionClick onTipEmotionClick;

    public interface OnTipEmotionClick{
        public void ontTipClick(int position);
    }

    public void setOnTipEmotionClick(OnTipEmotionClick onTipEmotionClick) {
        this.onTipEmotionClick = onTipEmotionClick;
    }

    public TipEmotionAdapter(Context context, List<EmotionModel.EmotionItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipViewHolder(LayoutInflater.from(context).inflate(R.layout.nim_list_item_tip_emotion, parent, false));
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        EmotionModel.EmotionItem emotionItem = list.get(position);
        // Fits the image into the view, keeps decoded resources in Glide's disk cache and shows a
        // failure image on error.
        RequestOptions options = new RequestOptions()
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.nim_default_img_failed);
        String suffixUrl = StorageUtil.getsuffixUrl(emotionItem.getUrl());
        // The name already starts with "/emotion" and the folder adds another, e.g. group 3,
        // emotion 7 and suffix ".png" give "<cache>/emotion/emotion3_7.png".
        String fileName = "/emotion" + emotionItem.getGid() + "_" + emotionItem.geteId() + suffixUrl;
        String filePath = StorageUtil.getDiskCachePath(context) + "/emotion" + fileName;
        boolean fileIsExists = fileIsExists(filePath);
        // Only an exact ".gif" suffix is decoded as an animation; every other suffix loads as a
        // still bitmap.
        if (".gif".equals(suffixUrl)) {//gif
            if (fileIsExists) {//如果缓存中有
                Glide.with(context).asGif().apply(options).load(filePath).into(holder.imageView);
            } else {//否则加载网络图片
                Glide.with(context).asGif().apply(options).load(emotionItem.getUrl()).into(holder.imageView);
            }
        } else {//静态图
            if (fileIsExists) {//如果缓存中有
                Glide.with(context).asBitmap().apply(options).load(filePath).into(holder.imageView);
            } else {//否则加载网络图片
                Glide.with(context).asBitmap().apply(options).load(emotionItem.getUrl()).into(holder.imageView);
            }
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTipEmotionClick != null){
                    // Passes the position captured when this row was bound.
                    onTipEmotionClick.ontTipClick(position);
                }
            }
        });
    }
    /**
     * True only when the file exists, false on any exception while checking.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            boolean exists = f.exists();
            if (!exists) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    public int getItemCount() {
        // A null list shows no items.
        return list == null ? 0 : list.size();
    }

    class TipViewHolder extends RecyclerView.ViewHolder{
        private final ImageView imageView;

        public TipViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
