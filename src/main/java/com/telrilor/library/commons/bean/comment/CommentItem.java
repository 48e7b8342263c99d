/*
 * Each item supplies its name and runs its own action on a given listener.
 */
package com.telrilor.library.commons.bean.comment;

/**
 * 评论框item点击接口
 */
public interface CommentItem {
    String getItemName();
    void startClick(CommentItemListener listener);
}
