/*
 * Turns a run of text into a tappable user name that opens that user's profile page.
 * TextCommentsMovementMethod toggles the press flag, and the next redraw reads it to show a grey
 * background while a finger is down.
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

public class TextCommentsClickSpan extends ClickableSpan {

    public Context mContext;
    public boolean mPressed;
    public String userId;

    public TextCommentsClickSpan(Context context, String userId)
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
        // The background is grey only while pressed and fully transparent otherwise, so at rest
        // the span looks like plain coloured text.
        ds.bgColor = mPressed ? ContextCompat.getColor(mContext, R.color.base_B5B5B5) : 0x00000000;
        ds.setColor(ContextCompat.getColor(mContext,R.color.main_title_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget)
    {
        // When JumpUtils.needLogin() returns true, the tap does nothing more.
        if (JumpUtils.needLogin()) {
            return;
        }
        // A null or empty userId skips navigation, so a span built without a user stays inert.
        if(!TextUtils.isEmpty(userId)){
            Bundle bundle = new Bundle();
            bundle.putString("UID", userId);
            bundle.putString("Key_way", "");//来源方式
            bundle.putString("Key_Way_From", "community");
            JumpUtils.toActivity("lyf://impersonalinfo",bundle);
        }
    }
}
