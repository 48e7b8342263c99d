/*
 * Fetches wallet, member-code, user-info and payment-setting data for the one-code screen. Each
 * method gets a Retrofit service from OpenV2RetrofitManager, calls one endpoint and returns its
 * Observable without subscribing or transforming it. The presenter combines, subscribes to and
 * handles these streams. No state is kept between calls, so the methods can be called in any
 * order. Every call goes through MineApiService except getWalletInfo, which uses PublicApi.
 */
package com.telrilor.user.onecode;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.PayTypeSortResult;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.commons.bean.wallet.WalletStatusBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.QrCodePayType;
import com.telrilor.user.bean.QueryBalanceBean;
import com.telrilor.user.onecode.bean.CommonTokenBean;
import com.telrilor.user.onecode.bean.WalletSettingBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless model; the service is looked up again on every call rather than held in a field.
 */
public class OneCodeInterfaceM implements OneCodeInterface.OneCodeInterfaceM {
    @Override
    public Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> parms) {
        // Maps to the service's initHeadInfo endpoint; the caller's map is passed through as the
        // request parameters.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initHeadInfo(parms);
    }

    @Override
    public Observable<BaseResponse<CommonTokenBean>> getMemberCode(Map<String, String> parms) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getMemberCode(parms);
    }

    @Override
    public Observable<BaseResponse<List<WalletCardListBean>>> getCardList() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCardList();
    }

    @Override
    public Observable<BaseResponse<WalletStatusBean>> getWalletStatus() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getWalletStatus();
    }

    @Override
    public Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> parms) {
        // Maps to initMyWalletInfo; the presenter supplies the asset flags and the "cashe" value
        // in parms.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initMyWalletInfo(parms);
    }

    @Override
    public Observable<BaseResponse<QueryBalanceBean>> queryBalance() {
        // Backed by the service's getWalletBalance endpoint and takes no parameters.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getWalletBalance();
    }

    @Override
    public Observable<BaseResponse<WalletSettingBean>> changePayPwd(Map<String, Object> parms) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).changePayPwd(parms);
    }

    @Override
    public Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo() {
        // The only method here that uses PublicApi instead of MineApiService.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getWalletInfo();
    }

    @Override
    public Observable<BaseResponse<List<QrCodePayType>>> getQrCodePayTypeConfig() {
        // Maps to the contractPayConfig endpoint, which returns the list of pay types.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).contractPayConfig();
    }

    @Override
    public Observable<BaseResponse<PayTypeSortResult>> setDefaultPay(HashMap<String, String> hashMap) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).setDefaultPay(hashMap);
    }

}
