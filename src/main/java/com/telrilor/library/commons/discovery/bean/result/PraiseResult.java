package com.telrilor.library.commons.discovery.bean.result;

/**
 * The community server's answer to a like of a post.
 */
public class PraiseResult {
}
