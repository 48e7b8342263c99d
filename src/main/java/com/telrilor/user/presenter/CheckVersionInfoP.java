/*
 * Presenter that asks the model for app version info and reduces every outcome to a single call of
 * showUpdateLayout on the view. It passes true and the data only when the server code is "0". Null
 * responses, other codes and network errors all pass false and null.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.presenter.inteface.CheckVersionInfoInterface;

import io.reactivex.Observable;

public class CheckVersionInfoP extends CheckVersionInfoInterface.ADeviceManagerAbstractP {


    @Override
    public void getDevicesInfo(String body) {
        // mModel is cast to the version-check model interface, so the model set on this presenter
        // must implement it or this line throws ClassCastException.
        Observable<BaseResponse<AppVersionInfo>> observable = mModel.getVersionInfo(body);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<AppVersionInfo>>(mView) {

            @Override
            public void onNext(BaseResponse<AppVersionInfo> response) {
                super.onNext(response);
                if (response == null) {
                    mView.showUpdateLayout(false, null);
                    return;
                }
                if ("0".equals(response.getCode())) {
                    mView.showUpdateLayout(true, response.data);
                } else {
                    mView.showUpdateLayout(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showUpdateLayout(false, null);
            }
        });
    }
}
