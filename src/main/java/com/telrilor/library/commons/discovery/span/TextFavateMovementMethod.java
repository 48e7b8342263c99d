/*
 * Manages touches on a TextView for TextFavateClickSpan. It keeps the touched span and its down
 * time between calls, presses and selects the span on down, and releases it on a move away or when
 * the gesture ends. Only a release within 500 ms of the down is passed to LinkMovementMethod,
 * which calls the span's onClick on ACTION_UP.
 */
package com.telrilor.library.commons.discovery.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextFavateMovementMethod extends LinkMovementMethod {
    private TextFavateClickSpan mTextClickSpan;
    /**
     * Set on every ACTION_DOWN; a long press of 500 ms or more leaves it stale and fires no click.
     */
    private long mStartTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartTime = System.currentTimeMillis();

            mTextClickSpan = getTextSpan(widget, spannable, event) ; //根据触摸的事件获取点击的span
            if(mTextClickSpan != null) {
                mTextClickSpan.setPressed(true);    //设置按下状态
                Selection.setSelection(spannable, spannable.getSpanStart(mTextClickSpan),
                        spannable.getSpanEnd(mTextClickSpan));
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            TextFavateClickSpan link = getTextSpan(widget, spannable, event);
            // If link is null or a different span, the pressed state and selection are cleared at
            // once.
            if(mTextClickSpan != null && link != mTextClickSpan) {
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            // Covers ACTION_UP, ACTION_CANCEL and any other action. With no span tracked, nothing
            // happens.
            if(mTextClickSpan != null) {
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
                Selection.removeSelection(spannable);
                if(System.currentTimeMillis() - mStartTime < 500){
                    super.onTouchEvent(widget, spannable, event);
                }
            }
        }

        // Always returns true, so every touch counts as consumed.
        return true;
    }

    private TextFavateClickSpan getTextSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Padding is subtracted and scroll added so that x and y match the Layout's own coordinate
        // space.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Spans covering the offset are returned; if several overlap, the first is taken.
        TextFavateClickSpan[] links = spannable.getSpans(off, off, TextFavateClickSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
