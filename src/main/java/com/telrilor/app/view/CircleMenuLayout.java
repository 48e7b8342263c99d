package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu items (an icon over its text) laid out on a circle around a centre view: the view the
 * layout puts inside, if any. A tap on an item tells the listener its position, one on the centre
 * view tells itemCenterClick.
 */
public class CircleMenuLayout extends ViewGroup {

    private View mCenter;
    private OnMenuItemClickListener mListener;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mCenter = getChildAt(0);
            mCenter.setOnClickListener(v -> {
                if (mListener != null) mListener.itemCenterClick(v);
            });
        }
    }

    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        for (int i = 0; i < Math.max(icons == null ? 0 : icons.length, texts == null ? 0 : texts.length); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            if (icons != null && i < icons.length) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(icons[i]);
                item.addView(icon);
            }
            if (texts != null && i < texts.length) {
                TextView text = new TextView(getContext());
                text.setText(texts[i]);
                item.addView(text);
            }
            final int position = i;
            item.setOnClickListener(v -> {
                if (mListener != null) mListener.itemClick(v, position);
            });
            addView(item);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) size = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2, radius = Math.min(cx, cy) * 2 / 3;
        int items = getChildCount() - (mCenter == null ? 0 : 1), n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = cx, y = cy;
            if (child != mCenter) {
                double angle = 2 * Math.PI * n++ / items - Math.PI / 2;
                x += (int) (radius * Math.cos(angle));
                y += (int) (radius * Math.sin(angle));
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }
}
