/*
 * Model side of the product detail contract; it holds no state and no logic, handing shopId and
 * storeId straight to the TakeOut2ApiService endpoint from OpenV2RetrofitManager and returning its
 * Observable for the presenter to subscribe to.
 */
package com.telrilor.takeout2.productdetails;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.productdetails.bean.ProductDetailsBean;

import io.reactivex.Observable;

public class ProductDetailM implements ProductDetailContract.IProductDetailM {


    @Override
    public Observable<BaseResponse<ProductDetailsBean>> getProductInfo(String shopId, String storeId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).getProductDetails(shopId,storeId);
    }
}
