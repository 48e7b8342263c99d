/*
 * Declares the MVP contract for checking an existing payment password. The model sends the check
 * as an Observable, the presenter takes the request parameters, and the view gets a pass/fail flag
 * together with the password that was checked.
 */
package com.telrilor.wallet.password.mvp.verify;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface VerifyPasswordContact {

    interface ISMSCodeModel extends BaseModel{

        //校验旧密码
        Observable<BaseResponse> checkOldPwd(Map<String,String> params);
    }
    interface IVerifyPasswordV extends BaseView {
        //校检支付密码是否正确
        void checkOldPwd(boolean isSelect,String payPwd);
    }


    abstract class AVerifyPasswordPresenter extends BasePresenter<ISMSCodeModel,IVerifyPasswordV>{

        //校验旧密码
        public abstract void checkOldPwd(Map<String,String> params);
    }

}
