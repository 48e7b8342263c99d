/*
 * Implements the choose-store model by forwarding each request to the TakeOut2ApiService obtained
 * from OpenV2RetrofitManager. It returns that Observable unchanged for the presenter to subscribe
 * to, and params are passed through as given.
 */
package com.telrilor.takeout2.store.mvp;

import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.store.bean.NearStoreBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ChooseStoreM implements ChooseStoreContract.ChooseStoreM {
    @Override
    public Observable<BaseResponse<NearStoreBean>> getStoreList(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getStoreList(params);
    }

    @Override
    public Observable<BaseResponse<List<String>>> getLabelList() {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getLabelList();
    }

    @Override
    public Observable<BaseResponse<SelectAddressBean>> getSelectAddress(HashMap<String, String> params) {
        // The default address comes from the O2O select-address call, whose response wraps the
        // address inside a SelectAddressBean.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getO2OSelectAddress(params);
    }
}
