/*
 * Grid cells of one emotion page: one image per emoji text, then a last cell that is the delete
 * key (GlobalOnItemClickManagerUtils sends a DEL key for it). Each cell is a square of itemWidth.
 */
package com.telrilor.library.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.manager.VideoEmojiManager;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;
    private final int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    /**
     * The emoji cells plus the delete cell.
     */
    @Override
    public int getCount() {
        return emotionNames.size() + 1;
    }

    /**
     * @return the emoji text of a cell, null for the delete cell
     */
    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.lib_emotion_delete);
        } else {
            iv.setImageDrawable(VideoEmojiManager.getDrawable(context, emotionNames.get(position)));
        }
        return iv;
    }
}
