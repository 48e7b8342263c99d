/*
 * Builds the styled text for a reply comment: a marker prefix, then the replied-to name, then the
 * content, each with its own click span. All positions are counted from a fixed-length prefix, so
 * the spans line up only while the format string keeps that prefix three characters long.
 */
package com.telrilor.community.discovery.span;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;

import com.telrilor.community.discovery.detail.DiscoveryDetailP;
import com.telrilor.library.commons.discovery.span.TextCommentsBuilder;

public class DiscoverySpanUtils
{
    public static TextCommentsBuilder makeReplyCommentSpan(Context context, String commentId, String username, String userId, String replyName, String replyUserId, String content, String feedid, DiscoveryDetailP discoveryDetailP)
    {
        // The prefix is two escaped characters plus a space, three characters in all, which is why
        // the name starts at offset 3.
        String text = String.format("\u56de\u590d %s: %s", replyName, content);
        TextCommentsBuilder textCommentsBuilder = new TextCommentsBuilder(text);

        //设置Reply的点击事件
        DiscoveryHuifuClickSpan nameClickSpan = new DiscoveryHuifuClickSpan(context);
        textCommentsBuilder.setSpan(nameClickSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置reply name
        int nameBeginPosition = 3;
        int nameEndPosition = nameBeginPosition;
        // With an empty name no name span is set and the content starts at 3. A null name is
        // formatted as the text "null", which the content span then covers.
        if (!TextUtils.isEmpty(replyName))
        {
            nameEndPosition = nameBeginPosition + replyName.length();
            DiscoveryNameCommentsClickSpan nameCommentsClickSpan = new DiscoveryNameCommentsClickSpan(context,replyUserId);
            textCommentsBuilder.setSpan(nameCommentsClickSpan, nameBeginPosition, nameEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //设置评论内容
        int contentBeginPosition = nameEndPosition;
        int contentEndPosition = text.length();
        if (!TextUtils.isEmpty(content))
        {
            // The content span gets the comment author's id and name, not the replied-to user's,
            // so a tap on it acts on this comment's author.
            DiscoveryTextCommentsClickSpan textCommentsClickSpan = new DiscoveryTextCommentsClickSpan(context, userId,username,commentId,feedid,content,discoveryDetailP);
            textCommentsBuilder.setSpan(textCommentsClickSpan, contentBeginPosition, contentEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return textCommentsBuilder;
    }
}
