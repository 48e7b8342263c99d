/*
 * Comment on a feed post, with its author and an optional reply target. getCommentContentSpan
 * builds the display text through SpanUtils on first use and caches it in commentContentSpan. That
 * cache is not written to the parcel, so a copy read from a parcel rebuilds it on its first call.
 */
package com.telrilor.library.commons.discovery.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.span.SpanUtils;
import com.telrilor.library.commons.discovery.span.TextCommentsBuilder;

import java.io.Serializable;

public class FeedCommentVO implements Serializable, Parcelable {
    public String commentId;
    public CommUser user;
    public CommUser toUser;
    public String feedId;
    public String content;
    public String createTime;

    /**
     * Cache filled by getCommentContentSpan; null means it has not been built yet.
     */
    public TextCommentsBuilder commentContentSpan;

    /**
     * Builds only once: after the first non-null result, later calls return the cached span even
     * when given a different commentType or Context. Returns null while user is null.
     */
    public TextCommentsBuilder getCommentContentSpan(Context context, int commentType) {
        if (commentContentSpan == null && user != null) {
            // The reply form needs a nonzero commentType, a toUser, and a different user id. For
            // example, commentType 1 with user A and toUser B gives a reply span, while toUser A
            // (a reply to oneself) falls through to the single-comment form.
            if ((commentType != 0) && toUser != null && !toUser.userId.equals(user.userId)) {
                // The rename writes into the CommUser objects themselves, so anything else holding
                // the same user also shows "我" afterwards.
                if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo().getLoginUserId().equals(user.userId)) {
                    user.nickName = "我";
                }
                if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo().getLoginUserId().equals(toUser.userId)) {
                    toUser.nickName = "我";
                }
                commentContentSpan = SpanUtils.makeReplyCommentSpan(context, user.nickName, user.userId, toUser.nickName, toUser.userId, content);
            } else {
                if (GlobalUser.INSTANCE.isLogin() && GlobalUser.INSTANCE.getUserInfo().getLoginUserId().equals(user.userId)) {
                    user.nickName = "我";
                }
                commentContentSpan = SpanUtils.makeSingleCommentSpan(context, user.nickName, user.userId, content);
            }
        }

        return commentContentSpan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        // user and toUser are nested parcelables; the reader must load them with the CommUser
        // class loader, in this same order.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.toUser, flags);
        dest.writeString(this.feedId);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
    }

    public FeedCommentVO() {
    }

    protected FeedCommentVO(Parcel in) {
        this.commentId = in.readString();
        this.user = in.readParcelable(CommUser.class.getClassLoader());
        this.toUser = in.readParcelable(CommUser.class.getClassLoader());
        this.feedId = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<FeedCommentVO> CREATOR = new Parcelable.Creator<FeedCommentVO>() {
        @Override
        public FeedCommentVO createFromParcel(Parcel source) {
            return new FeedCommentVO(source);
        }

        @Override
        public FeedCommentVO[] newArray(int size) {
            return new FeedCommentVO[size];
        }
    };

    @Override
    public String toString() {
        return "FeedCommentVO{" +
                "commentId='" + commentId + '\'' +
                ", user=" + user +
                ", toUser=" + toUser +
                ", feedId='" + feedId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", commentContentSpan=" + commentContentSpan +
                '}';
    }
}
