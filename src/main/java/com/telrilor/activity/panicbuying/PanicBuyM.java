/*
 * Implements the panic-buy model as thin wrappers over ActivityApiService, obtained from
 * OpenV2RetrofitManager on each call. No caching or response mapping happens here; each method
 * returns the Retrofit Observable for the presenter to subscribe to. The class is Serializable so
 * it can be held by serializable presenters.
 */
package com.telrilor.activity.panicbuying;

import com.telrilor.activity.ActivityApiService;
import com.telrilor.activity.bean.NoticeBean;
import com.telrilor.activity.panicbuying.bean.PanicListBean;
import com.telrilor.activity.panicbuying.bean.PromotionParams;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;

public class PanicBuyM implements PanicBuyContact.PanicBuyM, Serializable {

    @Override
    public Observable<BaseResponse<RushTimeBean>> getPanicBuyTime() {
        return OpenV2RetrofitManager.getApiService(ActivityApiService.class).getRushTimeList();

    }

    @Override
    public Observable<BaseResponse<ArrayList<PanicListBean>>> getPanicBuyList(ArrayList<Long> list) {
        // The id list is wrapped in PromotionParams because the endpoint takes a request body, not
        // the raw list.
        PromotionParams params = new PromotionParams();
        params.setPromotionIdList(list);
        return OpenV2RetrofitManager.getApiService(ActivityApiService.class).getRushProductList(params);

    }

    @Override
    public Observable<BaseResponse> saveNotice(NoticeBean params) {
        // Save and cancel send the same NoticeBean shape and differ only in the endpoint called.
        return OpenV2RetrofitManager.getApiService(ActivityApiService.class).openapi_saveNotice(params);
    }

    @Override
    public Observable<BaseResponse> cancelNotice(NoticeBean params) {
        return OpenV2RetrofitManager.getApiService(ActivityApiService.class).openapi_cancelNotice(params);

    }

}
