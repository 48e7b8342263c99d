/*
 * Declares the contract for the comment dialog's model, view and presenter. The presenter builds a
 * parameter map and hands it to the model, which returns an RxJava Observable of the server
 * response. The presenter then reports the outcome through the view callbacks. Each request type
 * pairs one model method with one view callback: getCommentList with setComment, sendComment with
 * sendCommentResult, and commentDigg with commentDiggResult.
 */
package com.telrilor.community.comment.dialog;

import com.telrilor.community.comment.beans.BaseCommentBaen;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface Comment {
    interface CommentM extends BaseModel{
        /**
         * Each model method takes a finished map of request fields, so the presenter alone decides
         * which keys are sent; nothing runs until the presenter subscribes.
         */
        Observable<BaseResponse<BaseCommentBaen<List<CommentBeans>>>> getCommentList(HashMap<String, Object> map);

        Observable<BaseResponse<SendCommentBean>> sendComment(HashMap<String, Object> map);

        Observable<BaseResponse<SendCommentBean>> commentDigg(HashMap<String, Object> map);
    }

    /**
     * Every callback carries a boolean status, so one method handles both success and failure;
     * position echoes back the index the caller passed in.
     */
    interface CommentV extends BaseView{
        /**
         * 获取评论数据
         * @param dataList
         * @param type
         * @param pageNo
         * @param isRefresh
         * @param pasition
         * @param status
         */
        void setComment(List<CommentBeans> dataList, String type, int pageNo, boolean isRefresh, int pasition, boolean status);

        /**
         * 发布评论
         * @param content
         */
        void sendCommentResult(boolean status, SendCommentBean data, String content);

        /**
         * 评论点赞
         * @param status
         * @param action
         * @param position
         */
        void commentDiggResult(boolean status, String action, int position);


    }

    /**
     * BasePresenter binds this presenter to CommentM and CommentV and provides the mModel, mView
     * and getRxManager that the implementation uses.
     */
    abstract class CommentP extends BasePresenter<CommentM,CommentV>{
        public abstract void getCommentList(String commentId, int pageNo, int pageSize, String videoId, String lastId, String type, boolean isRefresh, int position);

        /**
         * 发布评论
         *
         * @param childCommentId
         * @param commentContent
         * @param commentId
         * @param replyToUserId
         * @param videoId
         */
        public abstract void sendComment(String childCommentId, String commentContent, String commentId, String replyToUserId, String videoId);

        /**
         * 评论点赞
         * @param action
         * @param commentId
         */
        public abstract void commentDigg(String action, String commentId, int position);

    }
}
