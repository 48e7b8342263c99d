package com.telrilor.library.view.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the tappable spans of a text take their taps, and remembers whether the last tap hit one,
 * so that the text's own click (which opens the row) can leave that tap alone.
 */
public class TextMovementMethods extends LinkMovementMethod {

    private boolean spanClick;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            spanClick = false;
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                spanClick = buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public boolean isSpanClick() {
        return spanClick;
    }
}
