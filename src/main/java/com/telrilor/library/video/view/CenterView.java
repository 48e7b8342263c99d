/*
 * The box shown in the middle of the video while a swipe changes the position, the volume or the
 * brightness: an icon, a text (e.g. "01:05/03:20") and a progress bar.
 */
package com.telrilor.library.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CenterView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvPercent;
    private final ProgressBar proPercent;

    public CenterView(Context context) {
        this(context, null);
    }

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvPercent = new TextView(context);
        tvPercent.setTextColor(Color.WHITE);
        addView(tvPercent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        proPercent = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        proPercent.setMax(100);
        addView(proPercent, new LayoutParams((int) (100 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int icon) {
        ivIcon.setImageResource(icon);
    }

    public void setTextView(String text) {
        tvPercent.setText(text);
    }

    public void setProPercent(int percent) {
        proPercent.setProgress(percent);
    }

    public void setProVisibility(int visibility) {
        proPercent.setVisibility(visibility);
    }
}
