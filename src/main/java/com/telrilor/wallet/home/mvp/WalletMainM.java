/*
 * Implements the wallet home model. Each method gets a Retrofit service proxy from
 * OpenV2RetrofitManager and returns its Observable unchanged, with one exception. getPayType maps
 * the pay type list to a BaseResponse<Boolean>, so callers learn only whether a usable pay type
 * exists. On failure it keeps the server code and messages.
 */
package com.telrilor.wallet.home.mvp;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.setting.bean.WalletSettingBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 钱包首页M
 */

public class WalletMainM implements WalletMain.WalletMainM {
    @Override
    public Observable<BaseResponse<QueryBalanceBean>> queryBalance() {

        return OpenV2RetrofitManager.getApiService(WalletApiService.class)
                .wallet_get_queryBalance();
    }

    @Override
    public Observable<BaseResponse<WalletSettingBean>> switchNonPwdPay(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class)
                .switchNonPwdPay(params);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class)
                .getAd(params);
    }
    @Override
    public Observable<BaseResponse<WalletHomeBean>> getHomePageIcon() {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class).getHomePageIcon();
    }

    @Override
    public Observable<BaseResponse<Boolean>> getPayType(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(WalletApiService.class)
                .payTypeList(params)
                .map(new Function<BaseResponse<List<WalletPayTypeBean>>, BaseResponse<Boolean>>() {
                    @Override
                    public BaseResponse<Boolean> apply(BaseResponse<List<WalletPayTypeBean>> rsp) throws Exception {
                        BaseResponse<Boolean> response = new BaseResponse<>();
                        // A null response is swapped for a fresh one so the checks below never
                        // dereference null.
                        if (rsp == null) {
                            rsp = new BaseResponse<>();
                        }
                        // Success needs code "0" and a non-null list; the mapped response then
                        // always has code "0". If the list is empty or holds no checkable entry,
                        // data is false. For example, with three entries where only the second
                        // isCanCheck, the loop returns true at i = 1 and never looks at the third.
                        if ("0".equals(rsp.getCode()) && rsp.getData() != null) {
                            response.setCode("0");
                            List<WalletPayTypeBean> data = rsp.getData();
                            if (data.size()>0) {
                                for (int i = 0; i < data.size(); i++) {
                                    WalletPayTypeBean walletPayTypeBean = data.get(i);
                                    // Null entries are skipped, and the first checkable entry ends
                                    // the scan with data true.
                                    if (walletPayTypeBean!=null && walletPayTypeBean.isCanCheck()){
                                        response.setData(true);
                                        return response;
                                    }
                                }
                            }
                            response.setData(false);
                            return response;
                        } else {
                            // On failure, data is false and the code plus all three message fields
                            // are copied, so the presenter sees the server's error text.
                            response.setData(false);
                            response.setCode(rsp.getCode());
                            response.message = rsp.message;
                            response.errMsg = rsp.errMsg;
                            response.msg = rsp.msg;
                            return response;
                        }
                    }
                });
    }
}
