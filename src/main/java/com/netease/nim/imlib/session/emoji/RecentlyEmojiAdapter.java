/*
 * Shows recently used emoji in a grid adapter. The constructor reads a JSON array of numeric emoji
 * indexes from Preferences and parses it with Gson. getView draws each entry through VideoEmojiManager,
 * and a tap passes the parsed index to the OnEmojiRecentClick callback. The list is loaded only
 * once, at construction, so later changes to the stored value appear only in a new adapter.
 */
package com.netease.nim.imlib.session.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.util.Preferences;
import com.telrilor.library.manager.VideoEmojiManager;

import java.util.ArrayList;
import java.util.List;

public class RecentlyEmojiAdapter extends BaseAdapter {

    private Context context;

    private List<String> emojiRecentlist = new ArrayList<>();

    private OnEmojiRecentClick onEmojiRecentClick;

    public RecentlyEmojiAdapter(Context context, OnEmojiRecentClick onEmojiRecentClick) {
        this.context = context;
        this.onEmojiRecentClick = onEmojiRecentClick;
        String json = Preferences.getEmojiRecent();
        try {
            Gson gson = new Gson();
            // Any parse exception leaves an empty list, but Gson returns null instead of throwing
            // when the stored JSON is null or empty, which is why getCount checks for null.
            emojiRecentlist = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            emojiRecentlist = new ArrayList<>();
        }
    }

    public interface OnEmojiRecentClick {
        void onRecentClick(int index);
    }

    @Override
    public int getCount() {
        return emojiRecentlist == null ? 0 : emojiRecentlist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemEmojiView = LayoutInflater.from(context).inflate(R.layout.nim_emoji_item, null);
        // Entries must be decimal integer strings, because Integer.valueOf throws
        // NumberFormatException otherwise, both here and in the click handler below.
        final String index = emojiRecentlist.get(position);
        ImageView imgEmoji = itemEmojiView.findViewById(R.id.imgEmoji);
        imgEmoji.setBackgroundDrawable(VideoEmojiManager.getDisplayDrawable(context, Integer.valueOf(index)));
        imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiRecentClick != null) {
                    onEmojiRecentClick.onRecentClick(Integer.valueOf(index));
                }
            }
        });
        return itemEmojiView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
