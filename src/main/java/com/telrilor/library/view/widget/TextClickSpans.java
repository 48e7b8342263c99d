package com.telrilor.library.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable name inside a comment's text: drawn in the name colour, not underlined.
 */
public abstract class TextClickSpans extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF576B95);
        ds.setUnderlineText(false);
    }
}
