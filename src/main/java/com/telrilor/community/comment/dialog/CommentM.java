/*
 * Implements the comment model by forwarding each parameter map unchanged to the matching
 * PublishApi call, on the service obtained from OpenV2RetrofitManager. It holds no state and adds
 * no fields, so every request key comes from the presenter.
 */
package com.telrilor.community.comment.dialog;

import com.telrilor.community.PublishApi;
import com.telrilor.community.comment.beans.BaseCommentBaen;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CommentM implements Comment.CommentM{

    @Override
    public Observable<BaseResponse<BaseCommentBaen<List<CommentBeans>>>> getCommentList(HashMap<String,Object> map) {
        // The service is looked up on every call rather than stored in a field.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getCommentList(map);
    }

    @Override
    public Observable<BaseResponse<SendCommentBean>> sendComment(HashMap<String,Object> map) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).sendComment(map);

    }

    @Override
    public Observable<BaseResponse<SendCommentBean>> commentDigg(HashMap<String,Object> map) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).commentDigg(map);

    }
}
