/*
 * Implements the model contract by turning each request into a Retrofit call. Every method fetches
 * a service proxy from RetrofitManager and returns its Observable unchanged, so threading and
 * mapping are left to the presenter. Saved-address, province and area lookups go through
 * AddressApiService, while the name-to-code conversion goes through PublicApi.
 */
package com.telrilor.address.location.mvp;

import com.telrilor.user.bean.CityBean;
import com.telrilor.address.bean.Group;
import com.telrilor.address2.AddressApiService;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.address.Address;
import com.telrilor.library.commons.bean.address.AreaCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class ProvinceListModel implements ProvinceListPager.ProvinceListModelImp {

    @Override
    public Observable<BaseResponse<List<Address>>> getAddressList() {
        return RetrofitManager.getApiService(AddressApiService.class).getAddressList();
    }

    @Override
    public Observable<BaseResponse<List<Group>>> getProvince(String areaLevel) {
        return RetrofitManager.getApiService(AddressApiService.class).getGroupProvince(areaLevel);
    }

    @Override
    public Observable<BaseResponse<List<CityBean>>> getCityList(String code) {
        return RetrofitManager.getApiService(AddressApiService.class).getAreaList(code);
    }

    @Override
    public Observable<BaseResponse<List<CityBean>>> getDistrict(String code) {
        // Shares its endpoint with getCityList; the two calls differ only in the code passed,
        // which selects the level of areas returned.
        return RetrofitManager.getApiService(AddressApiService.class).getAreaList(code);
    }

    @Override
    public Observable<BaseResponse<AreaCode>> convertAddress(String province, String city, String district) {
        return RetrofitManager.getApiService(PublicApi.class).getArea(province,city,district);
    }
}
