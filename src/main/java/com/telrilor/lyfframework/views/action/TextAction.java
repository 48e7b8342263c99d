/*
 * One action of the ActionTitleBar: a text, or an icon, on the left (rule 0) or the right (rule 1).
 */
package com.telrilor.lyfframework.views.action;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TextAction {

    private final TextView mView;
    private int mHorizontalRule = 1;

    public TextAction(Context context, String text) {
        mView = new TextView(context);
        mView.setText(text);
        mView.setTextColor(Color.DKGRAY);
        mView.setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, 0, pad, 0);
    }

    public TextAction(Context context, String text, int drawable, int horizontalRule) {
        this(context, text);
        mView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mHorizontalRule = horizontalRule;
    }

    public TextView getView() {
        return mView;
    }

    public void setText(String text) {
        mView.setText(text);
    }

    public void setVisible(boolean visible) {
        mView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Another icon, placed as the constructor places it. */
    public void setTextDrawable(int drawable, int horizontalRule) {
        mView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mHorizontalRule = horizontalRule;
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void setHorizontalRule(int rule) {
        mHorizontalRule = rule;
    }

    public int getHorizontalRule() {
        return mHorizontalRule;
    }
}
