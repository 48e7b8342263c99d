/*
 * Builds the request maps for loading, posting and liking comments, subscribes to the model
 * streams through the Rx manager, and turns each reply into a view callback. A reply counts as
 * success only when its code is the string "0". Otherwise the server's combined message is shown
 * as a toast and the view is told of failure. A post or like reply with neither a success code nor
 * a message produces no callback. Values the caller passes in are captured by the listeners and
 * echoed back, so the view can match a result to its request.
 */
package com.telrilor.community.comment.dialog;

import android.text.TextUtils;

import com.telrilor.community.comment.beans.BaseCommentBaen;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;

public class CommentP  extends Comment.CommentP{
    public int pageSize = 20;
    @Override
    public void getCommentList(final String commentId, final int pageNo, final int pageSize, String videoId, String lastId, final String type, final boolean isRefresh, final int position) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("commentId", commentId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("videoId", videoId);
        // A null or empty lastId leaves the key out of the map entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(lastId)){
            map.put("lastId", lastId);
        }
        getRxManager().addObserver(mModel.getCommentList(map), new RxObservableListener<BaseResponse<BaseCommentBaen<List<CommentBeans>>>>(mView) {
            @Override
            public void onNext(BaseResponse<BaseCommentBaen<List<CommentBeans>>> response) {
                try {
                    if (response != null && "0".equals(response.code)){
                        // A successful reply whose data is null still calls back with status true
                        // and a null list, so setComment must accept a null list.
                        mView.setComment(response.data != null ? response.data.getList() : null, type, pageNo, isRefresh, position,true);
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getAllMessage())) {
                            ToastLibUtils.show(response.getAllMessage());
                        }
                        // The failure callback still carries type, pageNo, isRefresh and position,
                        // so the view can tell which load failed.
                        mView.setComment(null, type, pageNo, isRefresh, position,false);
                    }

                }catch (Exception e){
                    // Exceptions thrown while handling the reply, including from the view
                    // callback, are printed here and do not reach the listener's error path.
                    e.printStackTrace();

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // After the base error handling runs, only code 1002 adds the network toast; the
                // view gets the failure callback for every network error.
                if (responseThrowable!=null&&responseThrowable.code==NetWorkCodeException.NETWORK_ERROR){
                    ToastLibUtils.show("您的网络异常，请稍后重试");
                }
                mView.setComment(null, type, pageNo, isRefresh, position,false);
            }

            // The fixed tag separates this request kind from the sendComment and commentDigg
            // listeners.
            @Override
            public String getTag() {
                return "commentList";
            }
        });
    }

    @Override
    public void sendComment(String childCommentId, final String commentContent, String commentId, String replyToUserId, String videoId) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("childCommentId", childCommentId);
        map.put("commentContent", commentContent);
        map.put("commentId", commentId);
        // The commenting user is always the logged-in member, taken from GlobalUser rather than
        // from a parameter.
        map.put("commentUserId", GlobalUser.INSTANCE.getMemberId());
        map.put("replyToUserId", replyToUserId);
        map.put("videoId", videoId);
        getRxManager().addObserver(mModel.sendComment(map), new RxObservableListener<BaseResponse<SendCommentBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SendCommentBean> response) {
                try {
                    if (response != null && "0".equals(response.code)){
                        // Only status 2 reports a published comment, with the returned bean and
                        // the original text. A "0" code with null data matches no branch, so the
                        // view gets no callback.
                        if (response.data!=null&&response.data.getStatus()==2){
                            mView.sendCommentResult(true, response.data, commentContent);
                        }else if (response.data!=null){
                            // Going by the toast texts, status 3 means sensitive words and status
                            // 1 means awaiting review. Any status other than 2 reports failure
                            // with null data, for example status 1 shows the review toast and then
                            // calls sendCommentResult(false, null, content). An unlisted status
                            // fails without a toast.
                            if (response.data.getStatus()==3) {
                                ToastLibUtils.show("评论涉及敏感词汇，请重新发布！");
                            }else if (response.data.getStatus()==1){
                                ToastLibUtils.show("评论待审核，请稍后");

                            }
                            mView.sendCommentResult(false,null,  commentContent);
                        }

                    }else if (response!=null && !TextUtils.isEmpty(response.getAllMessage())){
                        ToastLibUtils.show(response.getAllMessage());
                        mView.sendCommentResult(false, null, commentContent);
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // As in getCommentList, only code 1002 shows the network toast.
                if (responseThrowable!=null&&responseThrowable.code==NetWorkCodeException.NETWORK_ERROR){
                    ToastLibUtils.show("您的网络异常，请稍后重试");
                }
            }

            @Override
            public String getTag() {
                return "sendComment";
            }
        });
    }

    @Override
    public void commentDigg(final String action, String commentId, final int position) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("action", action);
        map.put("commentId", commentId);
        // The liking user is the logged-in member. The action string is sent untouched and echoed
        // back with position, so the view can update that row.
        map.put("userId", GlobalUser.INSTANCE.getMemberId());
        getRxManager().addObserver(mModel.commentDigg(map), new RxObservableListener<BaseResponse<SendCommentBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SendCommentBean> response) {
                try {
                    if (response != null && "0".equals(response.code)){
                        // Nothing from the reply body is used; the view only learns that the
                        // action succeeded.
                        mView.commentDiggResult(true, action,  position);
                    }else if (response!=null && !TextUtils.isEmpty(response.getAllMessage())){
                        ToastLibUtils.show(response.getAllMessage());
                        mView.commentDiggResult(false, action, position);
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }

            @Override
            public String getTag() {
                return "commentDigg";
            }
        });
    }
}
