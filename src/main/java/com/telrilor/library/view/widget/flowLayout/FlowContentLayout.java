package com.telrilor.library.view.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telrilor.library.view.flow2.FlowLayout;

import java.util.List;

/**
 * The search history words as tags that wrap from line to line; a tapped tag hands its word to the
 * item callback. addViews shows a new list in place of the old one, releaseState empties it.
 */
public class FlowContentLayout extends FlowLayout {

    private OnSearchItemClickCallBack itemCallBack;

    public FlowContentLayout(Context context) {
        this(context, null);
    }

    public FlowContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCallBack(OnSearchItemClickCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public void addViews(List<String> words) {
        removeAllViews();
        if (words == null) {
            return;
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (final String word : words) {
            TextView tag = new TextView(getContext());
            tag.setText(word);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(pad * 2, pad, pad * 2, pad);
            tag.setOnClickListener(v -> {
                if (itemCallBack != null) {
                    itemCallBack.onItemClick(word);
                }
            });
            addView(tag);
        }
    }

    public void releaseState() {
        removeAllViews();
    }
}
