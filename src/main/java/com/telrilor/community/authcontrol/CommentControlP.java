/*
 * Builds JSON request bodies, passes the model's Observables to getRxManager() for subscription,
 * and forwards usable payloads to the view. Both listeners receive mView, so the shared
 * RxObservableListener base can report network start to the view. Any exception thrown while
 * building a request is caught and printed, and in that case the view gets no callback at all.
 */
package com.telrilor.community.authcontrol;

import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.community.friend.bean.UserInfoRequest;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;

import okhttp3.RequestBody;

public class CommentControlP extends CommentControl.CommentControlP {
    @Override
    public void getUserInfo() {
        try {
            // The body carries the logged-in user id taken from GlobalUser. If GlobalUser returns
            // no user info, the resulting exception is caught below and no request is made.
            RequestBody userInfoReq = JsonConvertor.getRequestBody(new UserInfoRequest(
                    GlobalUser.INSTANCE.getUserInfo().getLoginUserId()
            ));
            getRxManager().addObserver(mModel.getUserInfo(userInfoReq), new RxObservableListener<BaseResponse<UserInfoBean>>(mView) {
                @Override
                public void onNext(BaseResponse<UserInfoBean> model) {
                    super.onNext(model);
                    if (model != null && model.getData() != null) {
                        // A response without data produces no callback, which leaves every option
                        // on the screen unselected.
                        mView.getInfo(model.getData().userCommentStatus);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CommentControlP() {
    }

    /**
     * 修改权限
     *
     * @param index 权限类型
     */
    @Override
    public void updateulc(int index) {
        try {
            // The JSON is built by hand. For example, index 1 becomes {"ucl":1}, and because the
            // value is an int no escaping is needed.
            String paras = "{\"ucl\":" + index + "}";
            RequestBody jiJianRequestBody = JsonConvertor.getRequestBodybyJson(paras);
            getRxManager().addObserver(mModel.updateulc(jiJianRequestBody), new RxObservableListener<BaseResponse<ReportResult>>(mView) {
                @Override
                public void onNext(BaseResponse<ReportResult> model) {
                    super.onNext(model);
                    if (model != null) {
                        try {
                            if (model.getData() != null) {
                                // The view is updated only when data is present. It receives the
                                // result flag and the server message, and a failure inside that
                                // call is caught so the stream is not broken.
                                mView.updateStatus(model.getData().result, model.getData().msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
