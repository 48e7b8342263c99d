package com.telrilor.library.commons.discovery.bean.result;

/**
 * A post with its comments and likes, as the post detail shows it.
 */
public class DetailResult {
}
