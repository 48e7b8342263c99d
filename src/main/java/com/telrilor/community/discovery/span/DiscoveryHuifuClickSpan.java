/*
 * Styles the reply marker at the start of a comment line as grey, bold, non-underlined text. Its
 * click does nothing, so a tap on it is consumed without any action.
 */
package com.telrilor.community.discovery.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrilor.community.R;

public class DiscoveryHuifuClickSpan extends ClickableSpan
{
    public Context mContext;

    public DiscoveryHuifuClickSpan(Context context)
    {
        this.mContext = context;
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        // The colour is resolved from mContext on every redraw, so the context must stay valid for
        // as long as the text holding this span is shown.
        ds.setColor(ContextCompat.getColor(mContext, R.color.c999999));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }
}
