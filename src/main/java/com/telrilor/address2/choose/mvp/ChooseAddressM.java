/*
 * Implements the model by forwarding each call straight to an AddressApiService taken from a
 * Retrofit manager, adding no caching, mapping or threading of its own. The maps built by the
 * presenter become the request parameters unchanged, and the returned Observables go back to the
 * presenter, which subscribes through its RxManager. Every method uses OpenV2RetrofitManager
 * except saveSelectAddress, which goes through RetrofitManager.
 */
package com.telrilor.address2.choose.mvp;

import com.telrilor.address2.AddressApiService;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressTipsBean;
import com.telrilor.library.commons.bean.address.CloudAddressBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseAddressM implements ChooseAddressContract.ChooseAddressM {
    @Override
    public Observable<BaseResponse<SelectAddressBean>> getO2OSelectAddress(HashMap<String, String> map) {
        // The service is requested from the manager on every call rather than stored in a field,
        // so this class holds no state of its own and one instance can serve any presenter.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getO2OSelectAddress(map);
    }

    @Override
    public Observable<BaseResponse<AddressTipsBean>> getAddressTips(int editType) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getAddressTips(editType);
    }

    @Override
    public Observable<BaseResponse<ArrayList<AddressBean>>> getSelectAddress(HashMap<String, String> map) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getSelectAddress(map);
    }

    @Override
    public Observable<BaseResponse<CloudAddressBean>> getCloudAddress(HashMap<String, String> map) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getCloudAddress(map);
    }

    @Override
    public Observable<BaseResponse> addressDelete(String addressId) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressDelete(addressId);
    }

    @Override
    public Observable<BaseResponse> saveSelectAddress(Map<String, String> map) {
        // This is the only call built by RetrofitManager instead of OpenV2RetrofitManager;
        // switching managers would change which manager builds this request.
        return RetrofitManager.getApiService(AddressApiService.class).saveSelectAddress(map);
    }

    @Override
    public Observable<BaseResponse> saveCloudAddress(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).saveCloudAddress(map);
    }

    /**
     * 地址校验
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> map) {
        // The presenter uses this endpoint for orderType "4" and also as the fallback for any
        // orderType that matches none of its branches.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressCheck(map);
    }


    /**
     * 订单地址校验
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> map) {
        // The presenter routes both orderType "1" and orderType "5" here.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).orderAddressCheck(map);
    }


    @Override
    public Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> map) {
        // Selected by the presenter when orderType is "3".
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).grouponCheckAddress(map);
    }

    @Override
    public Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> map) {
        // Selected by the presenter when orderType is "2".
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).takeout2CheckAddress(map);
    }
}
