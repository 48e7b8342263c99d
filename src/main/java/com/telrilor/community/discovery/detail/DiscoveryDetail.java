/*
 * Declares the contract for the post-detail screen. The model returns Observable server responses
 * for fetching a post, liking it, commenting, and deleting posts and comments. The view receives
 * the outcomes, and the abstract presenter joins the two. Request bodies reach the model as
 * ready-made OkHttp RequestBody objects, so JSON encoding happens in the presenter. Adding and
 * deleting a comment both report back the caller's int id together with the comment list the
 * server returns.
 */
package com.telrilor.community.discovery.detail;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.DetailResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface DiscoveryDetail {

    /**
     * viewShowPostDetailError gets true only for network failures; server or handling failures
     * pass false.
     */
    interface DiscoveryDetailV extends BaseView {
        /**
         * 展示动态详情
         */
        void viewShowPostDetail(boolean isCommRefdresh, FriendMessage friendMessage);

        /**
         * 动态详情拉取错误
         */
        void viewShowPostDetailError(boolean isNetError);

        /**
         * 评论成功
         */
        void viewCommentSuccess(int id, List<FeedCommentVO> feedCommentVOList);

        /**
         * 删除评论(成功)
         */
        void viewDeleteComments(int id, List<FeedCommentVO> feedCommentVOList);

        /**
         * Receives the int id the caller passed to deletePost, not the string feed id sent to the
         * server.
         */
        void viewDeletePostSuccess(int feedId);
    }

    interface DiscoveryDetailM extends BaseModel {
        Observable<BaseResponse<DetailResult>> getPostDetail(String id);

        /**
         * tag is sent together with feedId; the presenter fills it with its item id.
         */
        Observable<BaseResponse<PraiseResult>> star(String tag, String feedId, RequestBody requestBody);

        Observable<BaseResponse<CommentResult>> comment(String uuid, RequestBody requestBody);

        Observable<BaseResponse<RemoveResult>> deletePost(String feedId);

        /**
         * The body alone identifies the comment to delete; it holds the feed id and the comment
         * id.
         */
        Observable<BaseResponse<CommentResult>> deleteComment(RequestBody requestBody);

    }

    abstract class DiscoveryDetailP extends BasePresenter<DiscoveryDetailM,DiscoveryDetailV>{
        /**
         * 拉取动态详情
         */
        public abstract void getPostDetail(boolean isCommRefdresh, String feedId);

        /**
         * 点赞或取消
         */
        public abstract void star(String feedId, String itemId);

        /**
         * 评论
         */
        public abstract void comment(int id, String uuid, String feedId, String content,String replyUserId);

        /**
         * 删除动态
         */
        public abstract void deletePost(int feedId, String uuid);

        /**
         * 删除评论
         */
        public abstract void deleteComments(int feedId, String uuid, String commentId);
    }

}
