/*
 * Implements every CommentItemListener action as an empty method, so a subclass overrides only the
 * actions it needs.
 */
package com.telrilor.library.commons.bean.comment;

public abstract class AbsCommentListner implements CommentItemListener {
    @Override
    public void copy() {

    }

    @Override
    public void delete() {

    }

    @Override
    public void replay() {

    }

    @Override
    public void report() {

    }
}
