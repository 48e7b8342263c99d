/*
 * A one-line banner that shows texts one after another (startScroll moves on every few seconds,
 * stopScroll holds), with a "more" button reported to a MoreClickListener.
 */
package com.telrilor.library.view.scrollbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScrollBanner extends LinearLayout {

    private static final long INTERVAL = 3000;

    protected final TextView textView;
    protected final TextView moreView;
    protected final List<String> texts = new ArrayList<>();
    private int index;
    private boolean scrolling;
    private MoreClickListener moreClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || texts.isEmpty()) {
                return;
            }
            index = (index + 1) % texts.size();
            textView.setText(texts.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setSingleLine();
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        moreView.setText("更多");
        moreView.setOnClickListener(v -> {
            if (moreClickListener != null) {
                moreClickListener.clickMore();
            }
        });
        addView(moreView);
    }

    public void setTexts(List<String> list) {
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        textView.setText(texts.isEmpty() ? "" : texts.get(0));
    }

    public void startScroll() {
        stopScroll();
        scrolling = true;
        if (texts.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    public interface MoreClickListener {
        void clickMore();
    }
}
