/*
 * Styles a comment's text as plain dark text and handles taps on it. Tapping your own comment,
 * where the author id equals the logged-in user, opens a popup whose delete item asks the
 * presenter to remove the comment by post id and comment id. Tapping anyone else's comment opens
 * the reply keyboard aimed at that author, but only when the span is hosted in the post detail
 * activity. Any exception during a tap is printed and swallowed.
 */
package com.telrilor.community.discovery.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.DiscoveryDetailP;
import com.telrilor.community.discovery.detail.DiscoveryPostDetailActivity;
import com.telrilor.community.helper.PopHelper;
import com.telrilor.community.home.other.OnItemClickPopupMenuListener;
import com.telrilor.library.commons.bean.user.GlobalUser;

public class DiscoveryTextCommentsClickSpan extends ClickableSpan
{
    public Context mContext;
    public boolean mPressed;
    public String userId;
    public String userName;
    public String feedid;
    public String commentId;
    public String content;
    /**
     * May be null, in which case the delete item does nothing.
     */
    public DiscoveryDetailP discoveryDetailP;

    /**
     * userId and userName belong to the comment's author; they decide ownership and serve as the
     * reply target.
     */
    public DiscoveryTextCommentsClickSpan(Context context, String userId,String userName, String commentId, String feedid,String content, DiscoveryDetailP discoveryDetailP)
    {
        this.mContext = context;
        this.userId = userId;
        this.userName = userName;
        this.commentId = commentId;
        this.feedid = feedid;
        this.content = content;
        this.discoveryDetailP = discoveryDetailP;
    }

    public void setPressed(boolean pressed)
    {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(mContext, R.color.c333333));
        // Not bold, unlike the name spans, so the content reads as body text next to the bold
        // name.
        ds.setFakeBoldText(false);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            //判断是否是自己的评论,删除
            if (!TextUtils.isEmpty(userId) && userId.equals(GlobalUser.INSTANCE.getUserInfo().getLoginUserId()))
            {
                PopHelper.showPopupMenu(mContext, PopHelper.Type_Comments, new OnItemClickPopupMenuListener()
                {
                    @Override
                    public void onItemClickCopy(int position)
                    {

                    }

                    @Override
                    public void collection(int position)
                    {

                    }

                    @Override
                    public void onitemDelete(int position)
                    {
                        // Passes -1 as the position; the comment is identified only by feedid and
                        // commentId.
                        if (discoveryDetailP != null)
                        {
                            /**
                             * feedid 帖子id
                             * 评论id
                             */
                            discoveryDetailP.deleteComments(-1,feedid,commentId);
                        }
                    }
                }, -1, view);
            }
            //回复其他人，或者自己的子评论
            else
            {
                // In any other host context a tap on someone else's comment has no effect.
                if (mContext instanceof DiscoveryPostDetailActivity)
                {
                    ((DiscoveryPostDetailActivity) mContext).showSoftKeyBoard(commentId, userId, userName);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
