/*
 * Model layer for the add and edit address screen: every method looks up AddressApiService through
 * OpenV2RetrofitManager and returns that service's Observable unchanged. It adds no threading,
 * mapping or error handling, so subscribing, scheduling and reading the BaseResponse are left to
 * the presenter. Most methods call the endpoint of the same name, and a few map to differently
 * named ones.
 */
package com.telrilor.address2.addnew;

import com.telrilor.address.bean.ConsigneesBean;
import com.telrilor.address2.AddressApiService;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.address.AddressRequest;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class AddNewAddressM implements AddNewAddressContract.IAddNewAddressM {
    @Override
    public Observable<BaseResponse> addressAdd(AddressRequest data) {
        // The service is fetched on every call rather than cached in a field, so this class keeps
        // no state.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressAdd(data);
    }

    @Override
    public Observable<BaseResponse> addressUpdate(AddressRequest data) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressUpdate(data);
    }

    @Override
    public Observable<BaseResponse> addressDelete(String addressId) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressDelete(addressId);
    }

    @Override
    public Observable<BaseResponse<AddressBean>> addressGet(String addressId) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getAddressById(addressId);
    }

    @Override
    public Observable<BaseResponse<CopyAddress>> addressCopy(String addressId) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressCopy(addressId);
    }

    @Override
    public Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> map) {
        // The map is passed as given, so its keys and value types must be what the endpoint
        // expects; no defaults are added here.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressCheck(map);
    }

    @Override
    public Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> params) {
        // orderAddressCheck, grouponCheckAddress and takeout2CheckAddress differ only in the
        // endpoint they call. Each takes the same map shape and returns an AddressCheckBean.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).orderAddressCheck(params);
    }

    @Override
    public Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).grouponCheckAddress(params);
    }

    @Override
    public Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).takeout2CheckAddress(params);
    }

    @Override
    public Observable<BaseResponse<List<String>>> getAddDddressLable() {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getAddDddressLable();
    }

    @Override
    public Observable<BaseResponse<List<ConsigneesBean>>> getConsignees() {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getConsignees();
    }

    @Override
    public Observable<BaseResponse<POISearchBean>> getSearchMapPOI(HashMap<String, String> params) {
        // The map search goes to getLocationPOI, while getSearchPOI below goes to getCityPOI. Both
        // return a POISearchBean, so callers tell the results apart only by the method they
        // called.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getLocationPOI(params);
    }

    @Override
    public Observable<BaseResponse<POISearchBean>> getSearchPOI(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getCityPOI(params);
    }
}
