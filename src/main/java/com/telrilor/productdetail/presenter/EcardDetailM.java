/*
 * Model layer for the e-card detail screen. Each method builds a ProductDetailsApiService call and
 * returns its Observable without subscribing, leaving subscription and result handling to
 * EcardDetailP. The product lookup uses RetrofitManager, while the VIP check and the quantity and
 * discount update use OpenV2RetrofitManager.
 */
package com.telrilor.productdetail.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.productdetail.ProductDetailsApiService;
import com.telrilor.productdetail.bean.StaffDiscountBean;
import com.telrilor.productdetail.presenter.interfaces.EcardDetailInterface;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class EcardDetailM implements EcardDetailInterface.EcardDetailInterfaceM {

    @Override
    public Observable<BaseResponse<List<ProductBean>>> getProductInfo(Map<String, String> map) {
        return RetrofitManager.getApiService(ProductDetailsApiService.class).selectProduct(map);
    }

    @Override
    public Observable<BaseResponse<Integer>> checkIsVip(String memberId) {
        return OpenV2RetrofitManager.getApiService(ProductDetailsApiService.class).checkIsVip(memberId);
    }

    @Override
    public Observable<BaseResponse<StaffDiscountBean>> editEcardProductNum(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(ProductDetailsApiService.class).editEcardProductNum(map);
    }

}
