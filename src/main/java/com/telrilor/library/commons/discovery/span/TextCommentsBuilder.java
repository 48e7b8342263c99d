/*
 * Holds span-capable text together with the comment it belongs to: its id, text, author nickname,
 * author user id and a position. Callers set these public fields directly or through setContent.
 */
package com.telrilor.library.commons.discovery.span;

import android.text.SpannableStringBuilder;

public class TextCommentsBuilder extends SpannableStringBuilder {
    public String commentId;
    public String content;
    public String nickName;
    public String userid;
    public int position;

    public TextCommentsBuilder() {
    }

    public TextCommentsBuilder(CharSequence text) {
        super(text);
    }

    public TextCommentsBuilder(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    public void setContent(String content, String nickName, String userid) {
        this.content = content;
        this.userid = userid;
        this.nickName = nickName;
    }

}
