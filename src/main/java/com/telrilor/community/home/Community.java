/*
 * Declares the contract for the community feed in model-view-presenter form. The model returns
 * network calls as RxJava Observables, the abstract presenter drives them with paging and post
 * actions, and the view receives the results. CircleFriendsFragment is the view, and results for
 * pages, comment changes and deletions come back to it through CommunityV.
 */
package com.telrilor.community.home;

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

public interface Community {
    interface CommunityV extends BaseView {
        /**
         * page is 1 for a fresh list; the fragment treats an empty result on a later page as the
         * end of the feed.
         */
        void viewShowPost(boolean isSuccess, int page, List<FriendMessage> result);
        void viewDeleteComments(int pos, List<FeedCommentVO> result);
        void viewCommentSuccess(int pos, List<FeedCommentVO> result);
        void viewDeletePostSuccess(int pos);
    }

    interface CommunityM extends BaseModel {
        Observable<BaseResponse<FriendMessageBean>> getFriendMessages( RequestBody body);
        Observable<BaseResponse<CommentResult>> comment(String feedId, RequestBody body);
        Observable<BaseResponse<RemoveResult>> deletePost(String feedId);
        Observable<BaseResponse<CommentResult>> deleteComment( RequestBody body);
        Observable<BaseResponse<PraiseResult>> star(String feedId, String flag, RequestBody body);
    }

    abstract class CommunityP extends BasePresenter<CommunityM, CommunityV> {
        /**
         * The fragment passes true for initial and pull-down refreshes and false after returning
         * from the report screen.
         */
        public abstract void refreshPostList(boolean load);
        public abstract void loadMorePostList();
        public abstract void deleteComments(int pos, String feedId, String commentId);
        public abstract void deletePost(int pos, String feedId);
        public abstract void comment(int pos, String feedId, String commment, String replyd, String userId);
        /**
         * type is '1' to like and '2' to remove a like, as chosen by the fragment from the post's
         * current flag.
         */
        public abstract void star(String feedId, final String type);
    }
}
