/*
 * What a feed card reports to the screen that lists it: comment, delete-comment and like taps,
 * and, for the screens that offer them, delete-post, report and expand/collapse of a post's text.
 */
package com.telrilor.library.commons.discovery;

import com.telrilor.library.commons.discovery.bean.FriendMessage;

public interface CommCallBack {

    void comment(int position, String feedId, String replyName, String content, String toUserId);

    void deleteComments(int position, String feedId, String commentId);

    void favorite(int position, String feedId);

    default void showDeleteDialog(int position, FriendMessage friendMessage) {
    }

    default void reportPost(int position, FriendMessage friendMessage) {
    }

    default void isExpandPostContent(int position, boolean isExpanded) {
    }
}
