package com.telrilor.community.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of a post's pictures (up to nine) in the circle of friends.
 */
public class NineGrideRecycle extends RecyclerView {

    public NineGrideRecycle(Context context) {
        super(context);
    }

    public NineGrideRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
