package com.telrilor.community.comment.beans;

/**
 * A comment written on a video, as the server answers it.
 */
public class SendCommentBean {
}
