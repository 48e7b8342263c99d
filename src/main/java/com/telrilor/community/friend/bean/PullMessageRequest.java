/*
 * Carries a read timestamp and a read flag for a message pull, both set once through the
 * constructor.
 */
package com.telrilor.community.friend.bean;

/**
 * 拉取消息
 */
public class PullMessageRequest {

    public PullMessageRequest(long readTime, int hasRead) {
        this.readTime = readTime;
        this.hasRead = hasRead;
    }

    private long readTime;
    /**
     * 消息flag 1是已读，0是未读
     */
    private int hasRead;
}
