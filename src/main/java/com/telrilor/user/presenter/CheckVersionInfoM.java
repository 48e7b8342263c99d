/*
 * Model side of the version check: it passes the caller's body string unchanged to the
 * checkVersionInfo endpoint through OpenV2RetrofitManager and returns the Observable for the
 * presenter to subscribe to.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.presenter.inteface.CheckVersionInfoInterface;

import io.reactivex.Observable;

public class CheckVersionInfoM implements CheckVersionInfoInterface.CheckVersionInfoInterfaceM {
    @Override
    public Observable<BaseResponse<AppVersionInfo>> getVersionInfo(String body) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).checkVersionInfo(body);
    }
}
