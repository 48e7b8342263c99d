/*
 * Shows a user name in a comment line as bold dark text and opens that user's profile page when
 * tapped, unless JumpUtils reports that a login is needed first. A pressed flag adds a grey
 * background behind the name.
 */
package com.telrilor.community.discovery.span;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrilor.community.R;
import com.telrilor.library.commons.router.JumpUtils;

public class DiscoveryNameCommentsClickSpan extends ClickableSpan
{
    public Context mContext;
    public boolean mPressed;
    public String userId;

    public DiscoveryNameCommentsClickSpan(Context context, String userId)
    {
        this.mContext = context;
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
        // Zero clears the background when not pressed; a change to mPressed shows only once the
        // text is redrawn.
        ds.bgColor = mPressed ? ContextCompat.getColor(mContext, R.color.base_B5B5B5) : 0;
        ds.setColor(ContextCompat.getColor(mContext, R.color.c333333));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view)
    {
        if (JumpUtils.needLogin())
        {
            return;
        }
        // With an empty user id nothing opens. The bundle sends the user id, an empty way value
        // and the community as the source.
        if (!TextUtils.isEmpty(userId))
        {
            Bundle bundle = new Bundle();
            bundle.putString("UID", userId);
            bundle.putString("Key_way", "");
            bundle.putString("Key_Way_From", "community");
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);
        }
    }
}
