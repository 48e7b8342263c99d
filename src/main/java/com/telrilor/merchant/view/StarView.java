package com.telrilor.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The store's follow button: "关注" or, checked, "已关注"; a tap goes to the listener, which
 * decides and later sets the checked state.
 */
public class StarView extends AppCompatTextView {

    public interface StartViewOnClickListener {
        void onClick();
    }

    public boolean isChecked;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public void setStartViewOnClickListener(StartViewOnClickListener listener) {
        setOnClickListener(v -> listener.onClick());
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        setText(checked ? "已关注" : "关注");
        setTextColor(checked ? Color.parseColor("#999999") : Color.parseColor("#D5540F"));
    }
}
