/*
 * Runs the two SMS requests and reduces every outcome to a boolean for the view. Each Observable
 * is registered through getRxManager().addObserver with a listener built on mView. Each override
 * calls super first, so the base listener's own handling still runs. Rejected responses toast the
 * server message, while network errors report false without a toast here.
 */
package com.telrilor.wallet.password.mvp.update;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.Map;

public class SMSCodePresenter extends ISMSCodeContact.ASMSCodeP {
    @Override
    public void getSMSCode(Map<String, String> mParams) {
        getRxManager().addObserver(mModel.getSMSCode(mParams),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Boolean> value) {
                        super.onNext(value);
                        // Success needs code "0" and non-null data. The data Boolean is passed as
                        // is, so a "0" response with false data reports failure without a toast. A
                        // non-"0" code or null data toasts getAllMessage first.
                        if (value != null && "0".equals(value.getCode()) && value.getData() != null) {
                            mView.showSmsCodeStatus(value.getData());
                        } else if (value != null) {
                            ToastLibUtils.show(value.getAllMessage());
                            mView.showSmsCodeStatus(false);
                        } else {
                            mView.showSmsCodeStatus(false);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        mView.showSmsCodeStatus(false);
                    }
                });

    }

    @Override
    public void operatePassword(Map<String, String> params) {
        getRxManager().addObserver(mModel.operatePassword(params), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Only code "0" counts as success, and the data is not read. A null response
                // reports false with no toast.
                if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                    //设置完成后，回到上一页，显示对应的提示信息
                    mView.showOperatePasswordStatus(true);
                } else {
                    if (baseResponse != null) {
                        ToastLibUtils.show(baseResponse.getAllMessage());
                    }
                    mView.showOperatePasswordStatus(false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showOperatePasswordStatus(false);
            }
        });

    }
}
