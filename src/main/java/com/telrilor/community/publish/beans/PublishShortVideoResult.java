package com.telrilor.community.publish.beans;

/**
 * The server's answer to a short video published.
 */
public class PublishShortVideoResult {
}
