/*
 * Defines the MVP contract for the comment-permission screen. The model exposes the two network
 * calls, the presenter turns screen actions into those calls, and the view receives the results.
 */
package com.telrilor.community.authcontrol;

import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface CommentControl {
    interface CommentControlM extends BaseModel {

        Observable<BaseResponse<ReportResult>> updateulc(RequestBody leJianRequestBody);

        Observable<BaseResponse<UserInfoBean>> getUserInfo(RequestBody requestBody);
    }

    interface CommentControlV extends BaseView {
        /**
         * Receives the server's success flag and message after a permission change.
         */
        void updateStatus(boolean result, String msg);
        /**
         * Receives the user's current comment status, which the activity matches against option
         * types 0 to 2.
         */
        void getInfo(int result);
    }

    abstract class CommentControlP extends BasePresenter<CommentControlM, CommentControlV> {

        /**
         * 修改评论权限
         *
         * @param index 权限类型
         */
        public abstract void updateulc(int index);

        public abstract void getUserInfo();
    }
}
