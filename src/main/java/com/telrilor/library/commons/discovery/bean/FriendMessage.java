/*
 * One feed entry for a list adapter. getItemType picks a row type from postType and the media in
 * post.source, and getViewCount falls back between this entry's counter and the post's counter.
 * canComment gates commenting and shows a toast when it refuses. Comments and up-users travel
 * along as nested parcelable lists.
 */
package com.telrilor.library.commons.discovery.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.utils.ToastLibUtils;

import java.io.Serializable;
import java.util.List;

public class FriendMessage implements Serializable, MultiItemEntity, Parcelable {

    public List<FeedCommentVO> commentList;
    public List<UpUserBean> upUserList;
    public FriendMessageItem post;
    public String feedId;
    public String postType;
    public int postPermission;
    public String status;

    public String postId;
    public ActivityBean activity;

    public String viewCts;
    public String upstarsCount;

    /**
     * Order of choice: this entry's viewCts if non-empty, else post.viewCts if post exists and
     * that value is non-empty, else "0".
     */
    public String getViewCount() {
        if (!TextUtils.isEmpty(viewCts)) {
            return viewCts;
        }

        if (post == null || TextUtils.isEmpty(post.viewCts)) {
            return "0";
        }
        return post.viewCts;
    }

    /**
     * 判断当前帖子的操作权限
     * */
    public boolean canComment() {
        // A value of 1 refuses and shows the toast as a side effect, so call this only when the
        // user actually tries to comment. Any other value, including the default 0, allows it.
        if (postPermission == 1) {
            ToastLibUtils.show("用户开启了评论权限，您无权进行评论");
            return false;
        }
        return true;
    }


    @Override
    public int getItemType() {
        // Results: VIDEO with at least one video gives 3. IMAGE with exactly one image gives 4,
        // and with two or more gives 1. Empty media or any other postType gives 0, as does an
        // exception such as a null post or source.
        try {
            if ("VIDEO".equals(postType)) {
                return (post.source == null || post.source.video == null || post.source.video.size() == 0) ? 0 : 3;

            } else if ("IMAGE".equals(postType)) {
                try {
                    return (post.source.image == null || post.source.image.size() == 0) ? 0 : ((post.source.image == null || post.source.image.size() != 1) ? 1 : 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // commentList, upUserList, post, feedId, postType, upstarsCount, postPermission, status,
        // postId and viewCts go into the parcel. activity comes back at its default.
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.upUserList);
        dest.writeParcelable(this.post, flags);
        dest.writeString(this.feedId);
        dest.writeString(this.postType);
        dest.writeString(this.upstarsCount);
        dest.writeInt(this.postPermission);
        dest.writeString(this.status);
        dest.writeString(this.postId);
        dest.writeString(this.viewCts);
    }

    public FriendMessage() {

    }

    protected FriendMessage(Parcel in) {
        this.commentList = in.createTypedArrayList(FeedCommentVO.CREATOR);
        this.upUserList = in.createTypedArrayList(UpUserBean.CREATOR);
        this.post = in.readParcelable(FriendMessageItem.class.getClassLoader());
        this.feedId = in.readString();
        this.postType = in.readString();
        this.upstarsCount = in.readString();
        this.postPermission = in.readInt();
        this.status = in.readString();
        this.postId = in.readString();
        this.viewCts = in.readString();
    }

    public static final Parcelable.Creator<FriendMessage> CREATOR = new Parcelable.Creator<FriendMessage>() {
        @Override
        public FriendMessage createFromParcel(Parcel source) {
            return new FriendMessage(source);
        }

        @Override
        public FriendMessage[] newArray(int size) {
            return new FriendMessage[size];
        }
    };

    @Override
    public String toString() {
        return "FriendMessage{" +
                "commentList=" + commentList +
                ", upUserList=" + upUserList +
                ", post=" + post +
                ", feedId='" + feedId + '\'' +
                ", postType='" + postType + '\'' +
                ", postPermission=" + postPermission +
                '}';
    }
}
