/*
 * The emoji picker under a message box: a grid of the app's emoji set (the library's
 * VideoEmojiManager) and a delete cell. A tap hands the emoji's code, or "/DEL", to the listener
 * given to show.
 */
package com.netease.nim.imlib.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nim.imlib.session.module.Container;
import com.telrilor.library.manager.VideoEmojiManager;

public class EmoticonPickerView extends GridView {
    private static final String DEL = "/DEL";
    private Container container;
    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** 铺开表情格子；选中的表情（或删除格）交给 listener */
    public void show(IEmoticonSelectedListener listener, boolean withSticker) {
        this.listener = listener;
        if (getAdapter() == null) {
            setAdapter(new EmojiAdapter());
            setOnItemClickListener((parent, view, position, id) -> {
                if (this.listener != null) {
                    this.listener.onEmojiSelected(code(position));
                }
            });
        }
    }

    public void destroyView() {
        listener = null;
        container = null;
    }

    private static String code(int position) {
        return position < VideoEmojiManager.getDisplayCount() ? VideoEmojiManager.getDisplayText(position) : DEL;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return VideoEmojiManager.getDisplayCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return code(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
            cell.setGravity(Gravity.CENTER);
            Drawable drawable = position < VideoEmojiManager.getDisplayCount()
                    ? VideoEmojiManager.getDisplayDrawable(parent.getContext(), position) : null;
            cell.setBackground(drawable);
            cell.setText(drawable != null ? "" : DEL.equals(code(position)) ? "删除" : code(position));
            return cell;
        }
    }
}
