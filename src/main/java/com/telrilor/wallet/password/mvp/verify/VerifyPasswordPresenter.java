/*
 * Runs the old-password check and turns every outcome into exactly one call to the view's
 * checkOldPwd. It passes true only when the server answers with code "0", and false for any other
 * code, a null response or a network error.
 */
package com.telrilor.wallet.password.mvp.verify;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.Map;

public class VerifyPasswordPresenter extends VerifyPasswordContact.AVerifyPasswordPresenter{

    @Override
    public void checkOldPwd(Map<String, String> params) {
        // Read before the request so the same password string is handed back to the view whichever
        // branch ends the call.
        String payPwd = params.get("payPwd");
        getRxManager().addObserver(mModel.checkOldPwd(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse != null && TextUtils.equals("0",baseResponse.getCode())) {
                    mView.checkOldPwd(true,payPwd);
                } else if(baseResponse != null){
                    // Only a non-null failing response has a message to show; the null branch
                    // below reports failure without a toast.
                    ToastLibUtils.show(baseResponse.getAllMessage());
                    mView.checkOldPwd(false,payPwd);
                }else{
                    mView.checkOldPwd(false,payPwd);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable ex) {
                super.onNetError(ex);
                mView.checkOldPwd(false,payPwd);
            }
        });
    }
}
