/*
 * Contract for the SMS code screen. The model exposes two Observables, one that sends a code and
 * one that submits the password operation. The presenter base is bound to these model and view
 * types, and the view gets one boolean status for each call. WalletVerificationSmsCodeActivity
 * implements the view and SMSCodePresenter implements the presenter.
 */
package com.telrilor.wallet.password.mvp.update;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

public interface ISMSCodeContact {

    interface ISMSCodeModel extends BaseModel {
        //发送短信验证码
        Observable<BaseResponse<Boolean>> getSMSCode(Map<String, String> params);

        //支付密码设置，重置，修改
        Observable<BaseResponse> operatePassword(Map<String, String> params);
    }

    interface ISMSCodeV extends BaseView {
        void showSmsCodeStatus(boolean isSuccess);

        void showOperatePasswordStatus(boolean isSuccess);
    }

    abstract class ASMSCodeP extends BasePresenter<ISMSCodeModel, ISMSCodeV> {
        public abstract void getSMSCode(Map<String, String> params);

        public abstract void operatePassword(Map<String, String> params);
    }

}
