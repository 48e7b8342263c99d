/*
 * Passes area requests unchanged to the Retrofit API service, either for the children of one area
 * code or for the full tree.
 */
package com.telrilor.productdetail.address.mvpselectarea;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.productdetail.address.bean.Area;
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService;

import io.reactivex.Observable;

import java.util.List;

public class SelectAreaM implements SelectArea.SelectAreaM {

    @Override
    public Observable<BaseResponse<List<Area>>> getProductDetailsAddress(String areaCode) {
        // Each call gets the service again from the manager and keeps no state of its own.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsAddress(areaCode);
    }

    @Override
    public Observable<BaseResponse<Area>> getProductDetailsAddressAll() {
        // Returns one Area, so the full data is expected as a single tree rather than a flat list.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsAddressAll();
    }
}
