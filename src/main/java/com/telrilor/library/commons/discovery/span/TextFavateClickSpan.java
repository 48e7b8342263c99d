/*
 * Turns a run of text into a tappable user name that opens that user's profile page.
 * TextFavateMovementMethod sets the pressed flag, and updateDrawState turns it into a grey
 * background.
 */
package com.telrilor.library.commons.discovery.span;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;
import com.telrilor.library.commons.router.JumpUtils;

public class TextFavateClickSpan extends ClickableSpan {
    public Context mContext;
    public boolean mPressed;
    public String userId;

    public TextFavateClickSpan(Context context, String userId)
    {
        mContext = context;
        this.userId = userId;
    }

    public void setPressed(boolean pressed)
    {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        // Transparent when not pressed. The text colour comes from a fixed resource and the
        // underline is removed, so the span reads as a name.
        ds.bgColor = mPressed ? ContextCompat.getColor(mContext, R.color.base_B5B5B5) : 0x00000000;
        ds.setColor(ContextCompat.getColor(mContext,R.color.main_title_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget)
    {
        if (JumpUtils.needLogin()) {
            return;
        }
        // Nothing opens when needLogin() is true or userId is empty. Unlike TextCommentsClickSpan,
        // this span puts no "Key_Way_From" entry in the bundle.
        if(!TextUtils.isEmpty(userId)){
            Bundle bundle = new Bundle();
            bundle.putString("UID", userId);
            bundle.putString("Key_way", "");
            JumpUtils.toActivity("lyf://impersonalinfo",bundle);
        }
    }
}
