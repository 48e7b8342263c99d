package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for melnykov's FloatingActionButton: the served 1.3.0 takes the old support
 * RecyclerView, the older code hands it an androidx one. A round button that hides while the
 * list it is attached to scrolls down and shows again when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    setVisibility(View.GONE);
                } else if (dy < 0) {
                    setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
