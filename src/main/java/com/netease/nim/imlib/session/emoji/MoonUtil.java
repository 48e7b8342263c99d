/*
 * Shows a message's text with its emoji codes ("[微笑]") as inline pictures. The codes and their
 * pictures are the app's emoji set (the library's VideoEmojiManager); a code with no picture stays
 * as text.
 */
package com.netease.nim.imlib.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrilor.library.manager.VideoEmojiManager;

import java.util.regex.Matcher;

public class MoonUtil {

    private static final float DEF_SCALE = 0.6f;

    public static void identifyFaceExpression(Context context, View textView, IMMessage message, int align) {
        identifyFaceExpression(context, textView, message, align, DEF_SCALE);
    }

    public static void identifyFaceExpression(Context context, View textView, IMMessage message, int align, float scale) {
        if (textView instanceof TextView) {
            TextView text = (TextView) textView;
            String value = message.getContent() == null ? "" : message.getContent();
            text.setText(makeSpannableStringTags(context, value, text.getTextSize() * scale * 2, align));
        }
    }

    /**
     * The emoji codes between start and end of value as pictures at scale times their own size.
     */
    public static SpannableString replaceSTREmoticons(Context context, String value, int start, int end, float scale) {
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = VideoEmojiManager.getPattern().matcher(value).region(start, end);
        while (matcher.find()) {
            Drawable drawable = VideoEmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** 输入框里刚改动的一段（start 起 count 个字）中的表情代码显示成图，文字不变 */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        Matcher matcher = VideoEmojiManager.getPattern().matcher(editable.subSequence(start, start + count));
        while (matcher.find()) {
            Drawable drawable = VideoEmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * DEF_SCALE), (int) (drawable.getIntrinsicHeight() * DEF_SCALE));
                editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start + matcher.start(), start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static SpannableString makeSpannableStringTags(Context context, String value, float size, int align) {
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = VideoEmojiManager.getPattern().matcher(value);
        while (matcher.find()) {
            Drawable drawable = VideoEmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) size, (int) size);
                spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
