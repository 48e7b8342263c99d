/*
 * Presenter for the follow and fans lists. Each method builds a parameter map, passes the model
 * Observable and a listener to getRxManager(), and maps the BaseResponse onto view calls, where
 * success means code "0". List paging sends pageNo and pageSize, plus a lastId cursor only when
 * not refreshing. Every page result carries pageNo, isRefresh and an error flag back to the view.
 * Follow results echo the row position and relationStatus. The one-key follow-back keeps its
 * TextView disabled until a response or network error arrives.
 */
package com.telrilor.community.homePageVideo.mvp;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;

public class FocusAndFansP extends FocusAndFans.FocusAndFansP {


    @Override
    public void getFocusList(String authorId, int pageNo, int pageSize, String lastId, String type, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("authorId",authorId);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        // On refresh, lastId is left out and the server gets only authorId, pageNo, pageSize and
        // type. When loading a further page, for example pageNo 3, the caller's lastId is sent as
        // well.
        if (!isRefresh) {
            params.put("lastId",lastId);//最后一个id
        }
        params.put("type",type);
        getRxManager().addObserver(mModel.getFocusList(params), new RxObservableListener<BaseResponse<FocusAndFansBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FocusAndFansBean> baseResponse) {
                // Unlike the other listeners, this onNext does not call super.onNext. It wraps its
                // body in try/catch, so an exception thrown inside the view callback is printed
                // instead of being passed on.
                try {
                    if (baseResponse != null && "0".equals(baseResponse.code)) {
                        // Code "0" counts as success even when data is null: the view then gets a
                        // null list with isError false.
                        mView.setFocusAndFans(baseResponse.data != null ? baseResponse.data.getList() : null,pageNo, isRefresh, false);
                    }else {
                        mView.setFocusAndFans(null,pageNo, isRefresh, true);
                        if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getAllMessage())) {
                            ToastLibUtils.show(baseResponse.getAllMessage());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.setFocusAndFans(null,pageNo, isRefresh, true);
            }

            @Override
            public String getTag() {
                return "getFocusList";
            }
        });
    }

    @Override
    public void authorFollow(final String authorId, String action, int position, int relationStatus) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("authorId",authorId);
        params.put("action",action);
        getRxManager().addObserver(mModel.authorFollow(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                // Parses data the same way as the author-profile presenter: data "2" gives
                // showAuthorFollow(authorId, 2, position, relationStatus). Empty data, a non-"0"
                // code or a non-numeric string cause no view call.
                int followStatus = -1;
                if(baseResponse != null && "0".equals(baseResponse.code) && !TextUtils.isEmpty(baseResponse.data)){
                    String followStatusStr = baseResponse.data;
                    try {
                        followStatus = Integer.parseInt(followStatusStr);
                        mView.showAuthorFollow(authorId,followStatus, position, relationStatus);
                    }  catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                ToastLibUtils.show("网络异常");
            }

        });
    }

    @Override
    public void getFocusNumber() {
        getRxManager().addObserver(mModel.getFocusNumber(), new RxObservableListener<BaseResponse<Integer>>(mView) {
            @Override
            public void onNext(BaseResponse<Integer> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse != null && "0".equals(baseResponse.code)) {
                 // Counts of 0 or 1 hide the control with View.GONE, and 2 or more show it with
                 // View.VISIBLE. A non-"0" code or a network error leaves the control as it was.
                 if (baseResponse.data>=2){
                     mView.showOneKeyFllow(View.VISIBLE);
                 }else {
                     mView.showOneKeyFllow(View.GONE);
                 }
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }

        });
    }

    @Override
    public void oneKeyBackOff(TextView tvOneKeyBackOff) {
        // Disabling the TextView first keeps it from being clicked again while the request is
        // pending; both onNext and onNetError enable it again.
        tvOneKeyBackOff.setEnabled(false);
        HashMap<String,String> params = new HashMap<>();
        getRxManager().addObserver(mModel.oneKeyBackOff(params), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                // Success needs code "0" and data true. Otherwise the server message is shown as a
                // toast and oneKeyBackOffSuccess is not called.
                if (booleanBaseResponse != null && "0".equals(booleanBaseResponse.code) && booleanBaseResponse.data){
                    mView.oneKeyBackOffSuccess();
                }else {
                    ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                }
                tvOneKeyBackOff.setEnabled(true);
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                tvOneKeyBackOff.setEnabled(true);
            }

        });
    }



}
