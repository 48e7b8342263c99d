/*
 * Fetches one page of saved addresses by passing the merchant id and paging values unchanged to
 * the Retrofit API service.
 */
package com.telrilor.productdetail.address.mvpselectaddress;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.productdetail.address.bean.MyAddress;
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService;

import io.reactivex.Observable;

import java.util.List;

public class SelectAddressM implements SelectAddress.SelectAddressM {

    @Override
    public Observable<BaseResponse<List<MyAddress>>> getProductDetailsAddressList(String merchantId, int startItem, int itemsPerPage) {
        // Each call gets the service again from the manager and keeps no state of its own.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsAddressList(merchantId,startItem,itemsPerPage);
    }
}
