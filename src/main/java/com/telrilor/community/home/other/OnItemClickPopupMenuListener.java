/*
 * What a post's or a comment's pop-up menu (PopHelper) hands back: copy, delete or collect the item at a
 * position.
 */
package com.telrilor.community.home.other;

public interface OnItemClickPopupMenuListener {
    void onItemClickCopy(int position);

    void onitemDelete(int position);

    void collection(int position);
}
