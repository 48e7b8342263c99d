package com.telrilor.community.comment.beans;

/**
 * A page of a video's comments as the server sends it.
 */
public class BaseCommentBaen<T> {
    private T list;

    public T getList() {
        return list;
    }
}
