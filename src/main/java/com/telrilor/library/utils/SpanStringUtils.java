/*
 * Turns bracketed emoji codes in text into inline images sized to an EditText's font, returning a
 * spannable copy of the text ready to set on the field.
 */
package com.telrilor.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.telrilor.library.manager.VideoEmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {


    //为edittext设置图片内容
    public static SpannableString getEmotionContent(int emotionHeight,
                                                    Context context, EditText tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();

        // Matches '[' then one to ten characters that are not '[' then ']', e.g. "[smile]"; a code
        // with no drawable stays as plain text.
        String regexEmotion = "\\[[^\\[]{1,10}\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Drawable drawable = getEmotDrawable(context, key, tv.getTextSize());
            if (drawable != null) {
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // 计算该图片名字的长度，也就是要替换的字符串的长度
                int end = start + key.length();
                // Exclusive-exclusive bounds keep text typed right next to the image from joining
                // its span.
                spannableString.setSpan(imageSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return spannableString;
    }


    private static Drawable getEmotDrawable(Context context, String key, float v) {
        // A null from the manager means the code has no image, and null is passed on so no span is
        // set.
        Drawable drawable = VideoEmojiManager.getDrawable(context, key);
        if (drawable != null) {
            // The image is a square 1.11 times the text size, e.g. 36px text gives 39px after
            // truncation.
            int d = (int) (v * 1.11f);
            drawable.setBounds(0, 0, d, d);
            return drawable;
        }
        return null;
    }
}
