/*
 * Model for the add-card flow. Each method forwards its parameters to the matching
 * WalletApiService call obtained from OpenV2RetrofitManager and returns the Observable without
 * subscribing, so no request runs until the presenter subscribes through its Rx manager.
 */
package com.telrilor.wallet.bank_card.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletOldCardBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.open.bean.WalletOpenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletBankCardAddM implements WalletBankCardAdd.WalletBankCardAddM {

    @Override
    public Observable<BaseResponse<WalletUserInfoBean>> getWalletInfo() {
        // The service is looked up on every call; no instance is stored in this class.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletUserInfo();
    }

    /**
     * 获取银行卡信息
     * @param params
     * @return
     */
    @Override
    public Observable<BaseResponse<WalletCmmBinBean>> getBankCardInfo(Map<String, Object> params) {
        // params carries cardNo, as built by the presenter's getCmmBin.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getCmmBin(params);
    }

    /**
     * 绑卡预处理
     * @param params
     * @return
     */
    @Override
    public Observable<BaseResponse<WalletOpenBean>> getPreBind(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getPreBind(params);
    }

    /**
     * 获取旧的银行卡列表
     * @param params
     * @return
     */
    @Override
    public Observable<BaseResponse<List<WalletOldCardBean>>> getOldCardList(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getOldCardList(params);
    }

    /**
     * 绑定钱包
     * @param params
     * @return
     */
    @Override
    public Observable<BaseResponse> bindWallet(Map<String, Object> params) {
        // params carries orderNo and smsCd, as built by the presenter's bindWallet.
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).bindWallet(params);
    }

}
