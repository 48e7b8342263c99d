/*
 * Implements the model as thin pass-throughs: each method gets AddressApiService from
 * OpenV2RetrofitManager and returns that call's Observable. It adds no mapping, caching or thread
 * switching, leaving subscription and error handling to the presenter.
 */
package com.telrilor.address2.city.mvp;

import com.telrilor.address2.AddressApiService;
import com.telrilor.address2.city.bean.CityBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseCityM implements ChooseCityContract.IChooseCityM {

    @Override
    public Observable<BaseResponse<ArrayList<CityBean>>> getCityList(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getCityList(params);
    }

    @Override
    public Observable<BaseResponse<POISearchBean>> getSearchPOI(HashMap<String, String> params) {
        // Keyword POI search is served by the service's getCityPOI call, so the names differ
        // between layers.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getCityPOI(params);
    }


    @Override
    public Observable<BaseResponse<POISearchBean>> getSearchMapPOI(HashMap<String, String> params) {
        // Map POI search is served by getLocationPOI; the params arrive without
        // updateLocationName, which the presenter strips off first.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getLocationPOI(params);
    }


    /**
     * 通用地址校验
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> params) {
        // The presenter uses this call for type "4" and for any type it does not recognise.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).addressCheck(params);
    }

    /**
     * 正餐地址校验
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> params) {
        // Chosen by the presenter for types "1" and "5".
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).orderAddressCheck(params);
    }

    /**
     * 团购地址校验
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> params) {
        // Chosen for type "3".
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).grouponCheckAddress(params);
    }

    /**
     * 二合一外卖地址校验
     */
    @Override
    public Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> params) {
        // Chosen for type "2".
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).takeout2CheckAddress(params);
    }
}
