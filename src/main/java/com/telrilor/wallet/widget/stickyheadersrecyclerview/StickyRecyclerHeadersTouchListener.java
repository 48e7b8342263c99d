/*
 * Tells a listener when a header drawn by StickyRecyclerHeadersDecoration is tapped.
 */
package com.telrilor.wallet.widget.stickyheadersrecyclerview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    private final GestureDetector detector;
    private OnHeaderClickListener listener;

    public StickyRecyclerHeadersTouchListener(final RecyclerView recyclerView, final StickyRecyclerHeadersDecoration decoration) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (Map.Entry<Integer, Rect> entry : decoration.drawn.entrySet()) {
                    if (entry.getValue().contains((int) e.getX(), (int) e.getY()) && listener != null) {
                        int position = entry.getKey();
                        listener.onHeaderClick(decoration.header(recyclerView, position), position,
                                ((StickyRecyclerHeadersAdapter) recyclerView.getAdapter()).getHeaderId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return detector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
