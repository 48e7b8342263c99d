/*
 * Routes taps on emotion grid cells into one shared EditText and turns emoticon text in a string
 * into image spans. A single lazily created instance weakly holds the EditText given to attachToEditText.
 * Listeners from getOnItemClickListener read that field at click time, so clicks do nothing until
 * a field is attached, and re-attaching redirects listeners already handed out. replaceEmoticons
 * finds codes with VideoEmojiManager's pattern and sizes each image through getEmotDrawable.
 */
package com.telrilor.library.utils;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.comment.adapter.EmotionGridViewAdapter;
import com.telrilor.library.manager.VideoEmojiManager;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;

public class GlobalOnItemClickManagerUtils {
    private WeakReference<EditText> mEditTextRef;

    private static GlobalOnItemClickManagerUtils instance;

    public static GlobalOnItemClickManagerUtils getInstance() {
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditTextRef = new WeakReference<>(editText);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until attachToEditText has set a field, and only
                // EmotionGridViewAdapter grids are handled.
                final EditText mEditText = mEditTextRef == null ? null : mEditTextRef.get();
                if (mEditText == null) {
                    return;
                }
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter ega = (EmotionGridViewAdapter) adapter;
                    // The last cell acts as backspace, sending a DEL key-down event to the field.
                    if (position == ega.getCount() - 1) {
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String str = ega.getItem(position);
                        int index = mEditText.getSelectionStart();
                        // Inserts the code at the cursor, re-renders the whole text through
                        // SpanStringUtils with the listener's map type, and moves the cursor past
                        // the insertion; for example, index 3 plus a 4-character code gives 7.
                        StringBuilder sb = new StringBuilder(mEditText.getText().toString());
                        sb.insert(index, str);
                        mEditText.setText(SpanStringUtils.getEmotionContent(emotion_map_type,
                                BaseApplication.getInstance(), mEditText, sb.toString()));
                        mEditText.setSelection(index + str.length());
                    }
                }
            }
        };
    }

    /**
     * 将文本中的表情文字替换为表情图片
     *
     * @param text
     * @return
     */
    public SpannableString replaceEmoticons(String text, float multiple, int verticalAlignment) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = VideoEmojiManager.getPattern().matcher(text);
        // Each match that maps to a drawable becomes an ImageSpan over exactly that range; matches
        // with no drawable stay plain text.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String tempStr = text.substring(start, end);
            Drawable drawable = getEmotDrawable(tempStr, multiple);
            if (drawable != null) {
                ImageSpan imageSpan = new ImageSpan(drawable, verticalAlignment);
                spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 根据表情文字获取对应的表情图片，并按倍数设置大小
     * @param emoticons
     * @return
     */
    public Drawable getEmotDrawable(String emoticons, float multiple) {
        Drawable drawable = VideoEmojiManager.getDrawable(BaseApplication.getInstance(), emoticons);
        if (drawable == null) {
            return drawable;
        } else {
            // Scales the intrinsic size by multiple and truncates, so 48 by 48 at 1.5 gives 72 by
            // 72. The bounds must be set because an ImageSpan draws the drawable within them. A
            // null drawable is returned unchanged.
            int width = (int) (drawable.getIntrinsicWidth() * multiple);
            int height = (int) (drawable.getIntrinsicHeight() * multiple);
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

}
