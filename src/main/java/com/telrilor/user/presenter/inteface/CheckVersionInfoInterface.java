/*
 * Declares the contract for a version check: the presenter takes an app id, the model turns it
 * into an RxJava Observable of a wrapped AppVersionInfo, and the view learns whether a newer
 * version exists and gets the version data.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.AppVersionInfo;

import io.reactivex.Observable;

public interface CheckVersionInfoInterface {

    interface CheckVersionInfoInterfaceV extends BaseView {
        void showUpdateLayout(boolean isHasNewVersion, AppVersionInfo updateBean);
    }
    interface CheckVersionInfoInterfaceM extends BaseModel {

        Observable<BaseResponse<AppVersionInfo>> getVersionInfo(String appId);
    }
    public abstract static class ADeviceManagerAbstractP extends BasePresenter<CheckVersionInfoInterface.CheckVersionInfoInterfaceM, CheckVersionInfoInterface.CheckVersionInfoInterfaceV> {
        /**
         * Returns nothing, so the outcome can reach the screen only through showUpdateLayout.
         */
        public abstract void getDevicesInfo(String appId);
    }
}
