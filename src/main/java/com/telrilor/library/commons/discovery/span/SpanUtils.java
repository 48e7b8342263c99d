/*
 * Text helpers of the discovery feed. A comment reads "name: content", a reply "name 回复
 * toName: content"; each name is a TextCommentsClickSpan that opens that user's page. The
 * measuring helpers lay the post text out at the feed's text size: a friend-circle post shows the
 * 全文 toggle when it needs more than MAX_LINES lines over the screen width less the page margins;
 * a discovery card's title reports how many card widths its text takes (the card is half the
 * screen less 41dp, as ComBaseHolder measures it, less its title padding).
 */
package com.telrilor.library.commons.discovery.span;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;

public class SpanUtils {

    /**
     * Lines a friend-circle post shows before it folds.
     */
    public static final int MAX_LINES = 6;
    private static final float POST_TEXT_SIZE_SP = 15f;
    private static final float POST_MARGINS_DP = 2 * 15f;
    private static final float CARD_TEXT_SIZE_SP = 13f;
    private static final float CARD_MARGINS_DP = 41f;
    private static final float CARD_TITLE_PADDING_DP = 2 * 8f;

    public static TextCommentsBuilder makeSingleCommentSpan(Context context, String nickName, String userId, String content) {
        String name = nickName == null ? "" : nickName;
        TextCommentsBuilder builder = new TextCommentsBuilder(name + ": " + (content == null ? "" : content));
        builder.setContent(content, nickName, userId);
        if (!TextUtils.isEmpty(name)) {
            builder.setSpan(new TextCommentsClickSpan(context, userId), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static TextCommentsBuilder makeReplyCommentSpan(Context context, String nickName, String userId,
                                                           String toNickName, String toUserId, String content) {
        String name = nickName == null ? "" : nickName;
        String toName = toNickName == null ? "" : toNickName;
        String reply = " 回复 ";
        TextCommentsBuilder builder = new TextCommentsBuilder(name + reply + toName + ": " + (content == null ? "" : content));
        builder.setContent(content, nickName, userId);
        if (!TextUtils.isEmpty(name)) {
            builder.setSpan(new TextCommentsClickSpan(context, userId), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int toStart = name.length() + reply.length();
        if (!TextUtils.isEmpty(toName)) {
            builder.setSpan(new TextCommentsClickSpan(context, toUserId), toStart, toStart + toName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * @return true when the post text needs more than MAX_LINES lines
     */
    public static boolean calculateShowCheckAllText(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        int width = RunningEnv.getWindowWidth(context) - DensityUtils.dip2px(context, POST_MARGINS_DP);
        return layout(context, content, POST_TEXT_SIZE_SP, width).getLineCount() > MAX_LINES;
    }

    /**
     * @return the card title's text width in card widths, e.g. 0.5 for half a line, 1.8 when it
     * wraps to a second line
     */
    public static float calculateShowCheckAllTextLine(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        float width = (RunningEnv.getWindowWidth(context) - DensityUtils.dip2px(context, CARD_MARGINS_DP)) * 0.5f
                - DensityUtils.dip2px(context, CARD_TITLE_PADDING_DP);
        if (width <= 0) {
            return 0;
        }
        return paint(context, CARD_TEXT_SIZE_SP).measureText(content) / width;
    }

    private static TextPaint paint(Context context, float textSizeSp) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        return paint;
    }

    private static StaticLayout layout(Context context, String content, float textSizeSp, int width) {
        return StaticLayout.Builder.obtain(content, 0, content.length(), paint(context, textSizeSp), Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }
}
