/*
 * Contract for the friend home screen in a model-view-presenter split. The model returns network
 * observables. The presenter subscribes to them and turns the results into view calls. The view
 * renders posts, user info and comment changes. Position arguments tie each result back to the
 * list item that started the request.
 */
package com.telrilor.community.friend;

import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface Friend
{
    interface FriendV extends BaseView
    {
        /**
         * netok false marks a failed load, or a load-more with no cursor to continue from.
         * pageNoinit is the page the result belongs to, and result may be null.
         */
        void viewShowFriendHome(boolean netok, int pageNoinit, List<FriendMessage> result);

        void viewShowUserInfo(UserInfoBean userInfoBean);

        /**
         * Receives the post's refreshed comment list after a comment is added.
         */
        void viewCommentSuccess(int position, List<FeedCommentVO> commentVOS);

        void viewDeletePostSuccess(int position);

        void viewDeleteComments(int position, List<FeedCommentVO> commentVOS);
    }

    interface FriendM extends BaseModel
    {
        Observable<BaseResponse<FriendMessageBean>> getFriendHome(RequestBody requestBody);

        Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(RequestBody requestBody);

        Observable<BaseResponse<UserInfoBean>> getUserInfo(RequestBody requestBody);

        /**
         * bestFlag and feedid are passed to the API alongside the body.
         */
        Observable<BaseResponse<PraiseResult>> star(String bestFlag, String feedid, RequestBody requestBody);

        Observable<BaseResponse<CommentResult>> comment(String id, RequestBody requestBody);

        Observable<BaseResponse<RemoveResult>> deletePost(String feedId);

        Observable<BaseResponse<CommentResult>> deleteComment(RequestBody requestBody);

    }

    abstract class FriendP extends BasePresenter<FriendM, FriendV>
    {
        public abstract void loadMorePostList(String userId);

        public abstract void refreshPostList(boolean isflash, String userId);

        public abstract void getUserInfo(String userId);

        public abstract void star(String userId, String feedId);

        /**
         * The model's comment call receives userId as its id.
         */
        public abstract void comment(int postion, String userId, String feedId, String feedCommentId, String content);

        public abstract void deletePost(int postion, String feedId);

        /**
         * feedCommentId picks the comment; position picks the list row to update.
         */
        public abstract void deleteComments(int position, String feedId, String feedCommentId);
    }


}
