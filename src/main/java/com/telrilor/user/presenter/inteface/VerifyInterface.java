/*
 * Declares the contract for reading, adding and modifying verification data. The presenter takes a
 * real name and an id card number, the model sends string maps and returns RxJava Observables, and
 * the view gets the VerifiedBean or a plain signal of success or failure.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface VerifyInterface {

    interface VerifyInterfaceV extends BaseView {
        void setVerifyInfoView(VerifiedBean verifyInfoBean);

        void verifyFail();

        void addVerifyView();

        void modifyVerifyView();
    }

    interface VerifyIntefaceM extends BaseModel {
        Observable<BaseResponse<VerifiedBean>> getVerifyInfo(Map<String, String> params);

        Observable<BaseResponse> addVerifiedInfo(Map<String, String> params);

        Observable<BaseResponse> modifyVerifiedInfo(Map<String, String> params);
    }

    public abstract static class VerifyInterfaceP extends BasePresenter<VerifyInterface.VerifyIntefaceM, VerifyInterface.VerifyInterfaceV> {
        public abstract void getVerifyView();

        /**
         * The model's add and modify calls return an untyped BaseResponse, so addVerifyView and
         * modifyVerifyView on the view carry no data.
         */
        public abstract void addVerify(String realName, String idCard);

        public abstract void modifyVerify(String realName, String idCard);
    }
}
