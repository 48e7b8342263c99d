/*
 * Lets span clicks through only for quick taps that stay on one span. A press records its time and
 * the span under it, and selects that span's text as press feedback. Moving onto another span, or
 * onto none, cancels the press. The final event reaches LinkMovementMethod only if the press
 * lasted under 500 ms, and the fields carry one gesture's state between calls.
 */
package com.telrilor.community.discovery.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class DiscoveryMovementMethod extends LinkMovementMethod
{
    /**
     * The span under the initial press; null means no click is pending.
     */
    private ClickableSpan mTextClickSpan;
    private long mStartTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mStartTime = System.currentTimeMillis();
            mTextClickSpan = getTextSpan(widget, buffer, event);
            if (mTextClickSpan != null)
            {
                Selection.setSelection(buffer, buffer.getSpanStart(mTextClickSpan), buffer.getSpanEnd(mTextClickSpan));
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            ClickableSpan textSpan = getTextSpan(widget, buffer, event);
            // Moves that stay inside the pressed span keep the click pending.
            if (mTextClickSpan != null && textSpan != mTextClickSpan)
            {

                mTextClickSpan = null;
                Selection.removeSelection(buffer);
            }
        }
        else
        {
            // Runs for both up and cancel events; the superclass only clicks a span on up, so a
            // cancel just clears the state.
            if (mTextClickSpan != null)
            {
                mTextClickSpan = null;
                Selection.removeSelection(buffer);
                long mEndTime = System.currentTimeMillis();
                long second = mEndTime - mStartTime;
                // Example: down at 1000 ms and up at 1400 ms gives 400, so the click fires; up at
                // 1600 ms gives 600 and the click is dropped.
                if (second < 500)
                {
                    super.onTouchEvent(widget, buffer, event);
                }
            }
        }
        // Always consumes the event, even when no span was hit.
        return true;
    }

    /**
     * 获取TextView上的ClickableSpan
     */
    private ClickableSpan getTextSpan(TextView widget, Spannable buffer, MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Removing the padding and adding the scroll offset turn view coordinates into layout
        // coordinates, so hits stay correct in padded or scrolled views.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

        if (spans.length > 0)
        {
            // Where several spans overlap the offset, the first one returned is used.
            return spans[0];
        }
        return null;
    }
}
