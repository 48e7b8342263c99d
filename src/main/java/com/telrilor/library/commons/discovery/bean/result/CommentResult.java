package com.telrilor.library.commons.discovery.bean.result;

import com.telrilor.library.commons.discovery.bean.FriendMessage;

/**
 * The community server's answer to a comment written or deleted.
 */
public class CommentResult {
    /** "0" when the comment was taken */
    public String code;
    public String msg;
    /** the post with its comments as they now stand */
    public FriendMessage data;
}
