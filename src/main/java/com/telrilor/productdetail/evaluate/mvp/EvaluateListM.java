/*
 * Forwards each data request unchanged to ProductDetails2ApiService, obtained from
 * OpenV2RetrofitManager. Every method returns a fresh Observable and does no filtering, caching or
 * threading of its own. Subscription and error handling are left to the presenter, which registers
 * these Observables with its RxManager.
 */
package com.telrilor.productdetail.evaluate.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;

import io.reactivex.Observable;

import java.util.HashMap;

public class EvaluateListM implements EvaluateList.EvaluateListM {


    /**
     * 商品详情的评价列表
     */
    @Override
    public Observable<BaseResponse<EvaluateResponse>> getProductDetailsComments(String skuCode,String channel,String branchCode,int pageIndex,int pageSize,int  type,String labelName) {
        // Arguments keep the order they arrive in, with pageIndex before pageSize, so the service
        // receives the page number first.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsComments(skuCode,channel,branchCode,pageIndex,pageSize,type,labelName);
    }


    /**
     * 分享口令
     */
    @Override
    public Observable<BaseResponse<ShareCode>> getShareCode(String itemUrl) {
        // The returned Observable only describes the request. Nothing is sent until the presenter
        // subscribes to it.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductShareCode(itemUrl);
    }


    /**
     * 商品详情的评论标签
     */
    @Override
    public Observable<BaseResponse<EvaluateSummaryBean>> getProductDetailsLabel(String skuCode,String channel,String branchCode) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsLabel(skuCode,channel,branchCode);

    }



    @Override
    public Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> map) {

        // The map goes to the service exactly as the presenter built it, including the nested
        // jump_wxa map. No keys are added or checked here.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getWeiXinShareScheme(map);

    }


}
