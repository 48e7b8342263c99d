package com.telrilor.library.commons.discovery.bean.result;

/**
 * The community server's answer to a comment written or deleted.
 */
public class CommentResult {
}
