package com.telrilor.library.commons.discovery.bean.result;

import com.telrilor.library.commons.discovery.bean.FriendMessage;

/**
 * A post with its comments and likes, as the post detail shows it.
 */
public class DetailResult {
    public FriendMessage data;
}
