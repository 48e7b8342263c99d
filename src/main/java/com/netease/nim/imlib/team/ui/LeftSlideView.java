/*
 * A row that slides left to show the delete button behind its content: openMenu scrolls the button
 * in, closeMenu scrolls it out; the listener hears when the menu opened and when a touch starts on
 * the row.
 */
package com.netease.nim.imlib.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class LeftSlideView extends HorizontalScrollView {
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView leftSlideView);
    }

    private IonSlidingButtonListener listener;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    /** 菜单宽度：内容之后的那部分 */
    private int menuWidth() {
        ViewGroup row = (ViewGroup) getChildAt(0);
        return row == null || row.getChildCount() < 2 ? 0 : row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    public void openMenu() {
        smoothScrollTo(menuWidth(), 0);
        if (listener != null) {
            listener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null && (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)) {
            listener.onDownOrMove(this);
        }
        return super.onTouchEvent(ev);
    }
}
