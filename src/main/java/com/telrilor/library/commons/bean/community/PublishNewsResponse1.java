package com.telrilor.library.commons.bean.community;

/**
 * The server's answer to a post published.
 */
public class PublishNewsResponse1 {
}
