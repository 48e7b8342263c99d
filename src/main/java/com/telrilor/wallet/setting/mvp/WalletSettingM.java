/*
 * Model for the settings page. Each method fetches WalletApiService from OpenV2RetrofitManager and
 * returns that service's Observable for the given map, adding nothing; subscribing is left to the
 * presenter.
 */
package com.telrilor.wallet.setting.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.http.WalletApiService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletSettingM implements WalletSetting.WalletSettingM {

    @Override
    public Observable<BaseResponse<List<WalletTextBean>>>  getWalletText(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletText(map);
    }

    @Override
    public Observable<BaseResponse> openNonPwdPay(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).openNonPwdPay(map);
    }
}
