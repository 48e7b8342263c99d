/*
 * The search history: one tag a keyword, wrapping into rows (the flow2 FlowLayout); a tapped tag is
 * handed to the OnSearchItemClickCallBack. releaseState drops the shown keywords.
 */
package com.telrilor.library.view.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilor.library.view.flow2.FlowLayout;

import java.util.List;

public class FlowContentLayout extends FlowLayout {

    private OnSearchItemClickCallBack mItemCallBack;

    public FlowContentLayout(Context context) {
        super(context);
    }

    public FlowContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCallBack(OnSearchItemClickCallBack callBack) {
        mItemCallBack = callBack;
    }

    public void addViews(List<String> keywords) {
        removeAllViews();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (String keyword : keywords) {
            TextView tag = new TextView(getContext());
            tag.setText(keyword);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(gap * 2, gap, gap * 2, gap);
            tag.setBackgroundColor(0xFFF5F5F5);
            tag.setTextColor(0xFF333333);
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, gap, gap * 2, gap);
            tag.setOnClickListener(v -> {
                if (mItemCallBack != null) {
                    mItemCallBack.onItemClick(keyword);
                }
            });
            addView(tag, params);
        }
    }

    public void releaseState() {
        removeAllViews();
    }
}
