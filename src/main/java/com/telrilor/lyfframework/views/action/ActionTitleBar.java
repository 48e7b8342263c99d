/*
 * The title bar of ActionBarActivity: left actions, the centred title, right actions.
 */
package com.telrilor.lyfframework.views.action;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.lyfframework.R;

public class ActionTitleBar extends LinearLayout {

    private final LinearLayout mLeft;
    private final TextView mTitle;
    private final LinearLayout mRight;

    public ActionTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeft = new LinearLayout(context);
        mTitle = new TextView(context);
        // the older screens look the title up by this id (to colour it)
        mTitle.setId(R.id.title_txt);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(17);
        mRight = new LinearLayout(context);
        addView(mLeft);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // a picture some older screens show in the title (set as its background)
        ImageView titleImage = new ImageView(context);
        titleImage.setId(R.id.title_img);
        addView(titleImage);
        addView(mRight);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** Rule 0 puts the action on the left, any other on the right. */
    public void addAction(TextAction action) {
        (action.getHorizontalRule() == 0 ? mLeft : mRight).addView(action.getView());
    }

    public void removeAllLeftAction() {
        mLeft.removeAllViews();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
