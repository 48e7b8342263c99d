/*
 * Gives TextCommentsClickSpan a pressed look during a touch and fires its click only for a quick
 * tap. A down event finds the span under the finger, marks it pressed and selects its text. Moving
 * off that span cancels the press. Any other action ends the press, and if less than 500 ms have
 * passed since the down, the event goes to LinkMovementMethod, which calls the span's onClick on
 * ACTION_UP.
 */
package com.telrilor.library.commons.discovery.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextCommentsMovementMethod extends LinkMovementMethod {
    private TextCommentsClickSpan mTextClickSpan;
    /**
     * Time of the last ACTION_DOWN, compared when the touch ends.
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
            TextCommentsClickSpan link = getTextSpan(widget, spannable, event);
            // A move to another span or to plain text drops the press, so lifting the finger there
            // fires no click.
            if(mTextClickSpan != null && link != mTextClickSpan) {
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if(mTextClickSpan != null) {
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
                Selection.removeSelection(spannable);
                if(System.currentTimeMillis() - mStartTime < 500){
                    super.onTouchEvent(widget, spannable, event);
                }
            }
        }

        // Every event is reported as handled, even one that touches no span.
        return true;
    }

    private TextCommentsClickSpan getTextSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates. For example, a touch at x=120 with 20
        // px of left padding and scrollX 0 becomes 100. getLayout() must be non-null, meaning the
        // view has been laid out.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-width range returns the spans covering that offset; only the first is used.
        TextCommentsClickSpan[] links = spannable.getSpans(off, off, TextCommentsClickSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
