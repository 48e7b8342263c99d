/*
 * Presenter for real-name verification: it builds the request maps, hands the model's Observables
 * to the RxManager, and turns each response into a call on the view. A response counts as success
 * only when its code is the string "0" and data is non-null. On any other add or modify response,
 * the view gets verifyFail and a toast, but only when the server sent a message.
 */
package com.telrilor.user.presenter.verify;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.presenter.inteface.VerifyInterface;

import java.util.HashMap;
import java.util.Map;

public class VerifyP extends VerifyInterface.VerifyInterfaceP {


    @Override
    public void getVerifyView() {

        Map<String, String> map = new HashMap<>();

        getRxManager().addObserver(mModel.getVerifyInfo(map), new RxObservableListener<BaseResponse<VerifiedBean>>(mView) {
            @Override
            public void onNext(BaseResponse<VerifiedBean> result) {
                // Any other response is dropped here without telling the view, so the screen keeps
                // whatever it showed before.
                if ("0".equals(result.code) && result.data != null) {
                    mView.setVerifyInfoView(result.data);
                }
            }

        });
    }

    @Override
    public void modifyVerify(String realName, String certificateNo) {
        Map<String, String> map = new HashMap<>();
        // Both fixed fields are sent as the string "1", the same pair addVerify sends; only the
        // name and the number vary.
        map.put("authType", "1");
        map.put("certificateType", "1");
        map.put("realName", realName);
        map.put("certificateNo", certificateNo);
        getRxManager().addObserver(mModel.modifyVerifiedInfo(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse result) {
                try {
                    if ("0".equals(result.code) && result.data != null) {
                        mView.modifyVerifyView();
                    } else {
                        // A failure with an empty message leaves the view untouched, so verifyFail
                        // is not called either.
                        if (result != null && !TextUtils.isEmpty(result.getAllMessage())) {
                            mView.verifyFail();
                            ToastLibUtils.show(result.getAllMessage());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the view callbacks or the toast are printed and
                    // swallowed, so the subscription carries on.
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    public void addVerify(String realName, String certificateNo) {

        Map<String, String> map = new HashMap<>();
        map.put("authType", "1");
        map.put("certificateType", "1");
        map.put("realName", realName);
        map.put("certificateNo", certificateNo);

        getRxManager().addObserver(mModel.addVerifiedInfo(map), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse result) {
                try {
                    if ("0".equals(result.code) && result.data != null) {
                        mView.addVerifyView();
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getAllMessage())) {
                            mView.verifyFail();
                            ToastLibUtils.show(result.getAllMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only hands the error to the RxObservableListener default, which received mView in
            // its constructor.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }
        });
    }
}
