/*
 * Implements the product-detail model by forwarding each call to a Retrofit API service and
 * returning its Observable unchanged. It keeps no state and does no mapping or error handling, so
 * the presenter subscribes to each result and unwraps the BaseResponse. All calls go through
 * OpenV2RetrofitManager except buyNow, which uses RetrofitManager. Apart from the ad list, whose
 * four strings are packed into a map here, arguments are passed through exactly as received.
 * Several model methods call service methods with different names, so those pairings have to be
 * kept if either side is renamed.
 */
package com.telrilor.productdetail.detail.mvp;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.productdetail.apiservice.ProductDetails2ApiService;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.detail.bean.CommissionBean;
import com.telrilor.productdetail.detail.bean.MerchantInfo;
import com.telrilor.productdetail.detail.bean.RebateMoneyBean;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryResponse;
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean;
import com.telrilor.productdetail.recommend.bean.RecommendBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, and each method asks a manager for its service on every call, so instances need
 * no setup.
 */
public class ProductDetailsM implements ProductDetails.ProductDetailsM {

    @Override
    public Observable<BaseResponse<FuncBean>> getDolphinList(String platform, String platformId, String pageCode, String adCode) {
        // Example: getDolphinList("a","b","c","d") produces {platform=a, platformId=b, pageCode=c,
        // adCode=d}. HashMap accepts null, so a null argument is stored as a null value rather
        // than rejected.
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("platformId", platformId);
        params.put("pageCode", pageCode);
        params.put("adCode", adCode);
        // The ad request uses the shared PublicApi service, while the calls below use
        // ProductDetails2ApiService.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(params);
    }

    @Override
    public Observable<BaseResponse<BaseInfo>> getProductDetailsBaseInfo(String productId, String merchantId, String area, int fetch) {
        // The four arguments are passed positionally, so they have to stay in the order productId,
        // merchantId, area, fetch that the service method declares.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsBaseInfo(productId, merchantId, area, fetch);
    }

    @Override
    public Observable<BaseResponse<MerchantInfo>> getProductDetailsMerchantInfo(String merchantId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsMerchantInfo(merchantId);
    }

    @Override
    public Observable<BaseResponse<List<RecommendBean>>> getProductDetailsSimilarRecommend(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsSimilarRecommend(productId);
    }

    @Override
    public Observable<BaseResponse<List<RecommendBean>>> getProductDetailsRecommend(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsRecommend(productId);
    }

    @Override
    public Observable<BaseResponse<EvaluateSummaryResponse>> getProductDetailsSummary(String productId) {
        // Returns the EvaluateSummaryResponse as is. Turning it into the bean the view takes is
        // left to the subscriber.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsSummary(productId);
    }

    @Override
    public Observable<BaseResponse<AiReviewsSummaryBean>> getProductDetailsAISummary(String productId) {
        // Only productId is sent, so any area or session the presenter holds does not reach this
        // request.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsAISummary(productId);
    }

    @Override
    public Observable<BaseResponse<EvaluateSummaryBean>> getNewProductDetailsSummary(String productId, String area, String sessionId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getNewProductDetailsSummary(productId, area, sessionId);
    }

    @Override
    public Observable<BaseResponse<ProductLiveBean>> getProductLive(int currentPage, String productId) {
        // currentPage is forwarded without any range check, so a zero or negative page reaches the
        // service as given.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductLive(currentPage, productId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> postMerchantFavourite(String merchantId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).postMerchantFavourite(merchantId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> cancelMerchantFavourite(String sellerId) {
        // The cancel call sends a seller id, while the follow call above sends a merchant id.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).cancelMerchantFavourite(sellerId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> postProductFavourite(String productId) {
        // The model name postProductFavourite maps to the service method
        // productDetailsPostFavourite.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).productDetailsPostFavourite(productId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> getProductFavourite(String productId) {
        // Read-only favourite check, mapped to the service method getProductDetailsIsFavourite.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductDetailsIsFavourite(productId);
    }

    @Override
    public Observable<BaseResponse<Boolean>> cancelProductFavourite(String productId) {
        // Mapped to the service method productDetailsCancelFavourite.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).productDetailsCancelFavourite(productId);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> params) {
        // This is the only call that goes through RetrofitManager rather than
        // OpenV2RetrofitManager. The caller's map is sent untouched, so every required key has to
        // be set before this is called.
        return RetrofitManager.getApiService(PublicApi.class).buyNow(params);
    }

    @Override
    public Observable<BaseResponse<CommissionBean>> getRebateMoney(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getRebateMoney(productId);
    }

    @Override
    public Observable<BaseResponse<RebateMoneyBean>> getRebateMoneyV2(String productId) {
        // Both rebate versions use the same service but return different beans, so switching
        // between them changes the type the subscriber receives.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getRebateMoneyV2(productId);
    }

    @Override
    public Observable<BaseResponse<ShareCode>> getShareCode(String productId) {
        // Mapped to the service method getProductShareCode.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getProductShareCode(productId);
    }

    @Override
    public Observable<BaseResponse<String>> arrivalRemindTips(Map<String, Object> params) {
        // The Object-valued map goes to the service untouched. How its values are serialized
        // depends on that service method.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).arrivalRemindTips(params);
    }

    @Override
    public Observable<BaseResponse<String>> cancleRemindTips(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).cancleRemindTips(productId);
    }

    @Override
    public Observable<BaseResponse<String>> remindPreSaleActivity(Map<String, String> params) {
        // Unlike the stock reminder, this map has String values.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).remindPreSaleActivity(params);
    }

    @Override
    public Observable<BaseResponse<String>> cancleRemindPreSaleActivity(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).cancleRemindPreSaleActivity(productId);
    }

    @Override
    public Observable<BaseResponse<NewSpecBean>> specificationList(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).specificationList(productId);
    }

    @Override
    public Observable<BaseResponse<SpecProductBean>> specificationProduct(String productId) {
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).specificationProduct(productId);
    }

    @Override
    public Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> params) {
        // The caller-built map is forwarded without adding or checking any keys.
        return OpenV2RetrofitManager.getApiService(ProductDetails2ApiService.class).getWeiXinShareScheme(params);
    }
}
