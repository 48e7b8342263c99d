package com.telrilor.app.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column wheel of texts (WheelviewUtils' picker): offset empty rows above and below the items,
 * so that the chosen one stands in the middle; it settles on the nearest row when the finger lifts,
 * and a tapped row is chosen. Indexes reported count the offset rows (the first item is offset).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mViews;
    private final int mItemHeight;
    private final List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mSelectedIndex = 1;
    private OnWheelViewListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mViews.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(row(""));
        }
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            TextView row = row(mItems.get(i));
            row.setOnClickListener(v -> {
                setSeletion(position);
                notifySelected();
            });
            mViews.addView(row);
        }
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(row(""));
        }
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = mItemHeight * (mOffset * 2 + 1);
            setLayoutParams(params);
        }
        refreshRows();
    }

    /** Chooses the item at position (0 for the first item). */
    public void setSeletion(int position) {
        mSelectedIndex = position + mOffset;
        post(() -> smoothScrollTo(0, position * mItemHeight));
        refreshRows();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mItems.isEmpty()) {
            int position = Math.max(0, Math.min(mItems.size() - 1, Math.round(getScrollY() / (float) mItemHeight)));
            setSeletion(position);
            notifySelected();
        }
        return handled;
    }

    private void notifySelected() {
        if (mListener != null) {
            mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex - mOffset));
        }
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        return row;
    }

    private void refreshRows() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i == mSelectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }
}
