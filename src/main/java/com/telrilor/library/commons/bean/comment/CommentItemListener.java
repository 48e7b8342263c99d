/*
 * Receives one of four comment actions, and each CommentItem implementation calls exactly one of
 * them.
 */
package com.telrilor.library.commons.bean.comment;

public interface CommentItemListener {
    void copy();
    void delete();
    void replay();
    void report();
}
