/*
 * Model for area selection that turns each request into a Retrofit Observable from
 * AddressApiService. It keeps no state and subscribes to nothing, so the presenter drives every
 * request.
 */
package com.telrilor.address2.addnew.mvp;

import com.telrilor.address2.AddressApiService;
import com.telrilor.address2.bean.Area;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class SelectAreaM implements SelectArea.SelectAreaM {

    @Override
    public Observable<BaseResponse<List<Area>>> getProductDetailsAddress(String code) {
        // The service is fetched on every call, and the parent code is passed straight through.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class)
                .getProductDetailsAddress(code);
    }

    @Override
    public Observable<BaseResponse<Area>> getProductDetailsAddressAll() {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class)
                .getProductDetailsAddressAll();
    }
}
