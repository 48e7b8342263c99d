/*
 * Declares the product-detail contract as three linked types: a model whose calls each return an
 * RxJava Observable of a BaseResponse, a view of show callbacks, and an abstract presenter typed
 * on both. Data goes from presenter to model Observable to view callback. Every presenter method
 * returns void, so results reach the screen only through the view methods. Most view callbacks
 * take a success flag, the bean and a raw response string. Some presenter signatures differ from
 * the model calls they use, so the presenter has to adapt arguments before calling the model.
 */
package com.telrilor.productdetail.detail.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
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

public interface ProductDetails {
    /**
     * M
     */
    interface ProductDetailsM extends BaseModel {
        /**
         * The four ad-slot strings are passed as separate arguments. The model implementation
         * places them into a request map.
         */
        Observable<BaseResponse<FuncBean>> getDolphinList(String platform, String platformId, String pageCode, String adCode);

        /**
         * Base info is the only model call that takes area and the int fetch value together with
         * the product and merchant ids.
         */
        Observable<BaseResponse<BaseInfo>> getProductDetailsBaseInfo(String productId, String merchantId, String area, int fetch);

        Observable<BaseResponse<MerchantInfo>> getProductDetailsMerchantInfo(String merchantId);

        Observable<BaseResponse<List<RecommendBean>>> getProductDetailsSimilarRecommend(String productId);

        Observable<BaseResponse<List<RecommendBean>>> getProductDetailsRecommend(String productId);

        /**
         * This older summary call yields EvaluateSummaryResponse, while showProductDetailsSummary
         * accepts only EvaluateSummaryBean, so a result from this call has to be unwrapped before
         * it can be shown.
         */
        Observable<BaseResponse<EvaluateSummaryResponse>> getProductDetailsSummary(String productId);

        Observable<BaseResponse<AiReviewsSummaryBean>> getProductDetailsAISummary(String productId);

        /**
         * This newer summary call already returns the EvaluateSummaryBean type that
         * showProductDetailsSummary takes.
         */
        Observable<BaseResponse<EvaluateSummaryBean>> getNewProductDetailsSummary(String productId,String area,String sessionId);

        Observable<BaseResponse<ProductLiveBean>> getProductLive(int currentPage, String productId);

        Observable<BaseResponse<Boolean>> postMerchantFavourite(String merchantId);

        /**
         * Following and unfollowing a merchant both yield a Boolean. The view receives the outcome
         * through the single showMerchantFavourite callback, which has an isFavourite flag.
         */
        Observable<BaseResponse<Boolean>> cancelMerchantFavourite(String sellerId);

        Observable<BaseResponse<Boolean>> postProductFavourite(String productId);

        /**
         * This call only reads the favourite state. The post and cancel calls on either side of it
         * change that state, and each of the three reports through its own view callback.
         */
        Observable<BaseResponse<Boolean>> getProductFavourite(String productId);

        Observable<BaseResponse<Boolean>> cancelProductFavourite(String productId);

        /**
         * Takes an already built string map. The presenter's buyNow receives typed values instead.
         */
        Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> params);

        /**
         * There are two rebate endpoints with different result beans, but the view's
         * showProductRebate receives only a double amount.
         */
        Observable<BaseResponse<CommissionBean>> getRebateMoney(String productId);

        Observable<BaseResponse<RebateMoneyBean>> getRebateMoneyV2(String productId);

        Observable<BaseResponse<ShareCode>> getShareCode(String productId);

        /**
         * The stock-reminder map has Object values, while the pre-sale reminder map below has
         * String values.
         */
        Observable<BaseResponse<String>> arrivalRemindTips(Map<String, Object> params);

        Observable<BaseResponse<String>> cancleRemindTips(String productId);

        Observable<BaseResponse<String>> remindPreSaleActivity(Map<String, String> params);

        Observable<BaseResponse<String>> cancleRemindPreSaleActivity(String productId);

        Observable<BaseResponse<NewSpecBean>> specificationList(String productId);

        Observable<BaseResponse<SpecProductBean>> specificationProduct(String productId);

        Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> params);
    }

    /**
     * V
     */
    interface ProductDetailsV extends BaseView {

        void showCacleRemindTips(boolean success, String response);

        void showDolphinBean(boolean success, FuncBean funcBean);

        /**
         * Base info reaches the view in two ways: here with a cache flag and the raw response, or
         * through showBaseInfoByLocal with only the bean.
         */
        void showBaseInfo(boolean success, boolean cache, BaseInfo baseInfo, String response);

        void showBaseInfoByLocal(boolean success, BaseInfo baseInfo);

        void showMerchantInfoInfo(boolean success, MerchantInfo merchantInfo, String response);

        void showProductDetailsSimilarRecommend(boolean success, List<RecommendBean> recommendBeans, String response);

        void showProductDetailsRecommend(boolean success, List<RecommendBean> recommendBeans, String response);

        void showProductDetailsSummary(boolean success, EvaluateSummaryBean evaluateSummaryBeans, String response);

        /**
         * Has no success flag, so this callback only ever receives data and cannot report a
         * failure.
         */
        void showProductDetailsAISummary(AiReviewsSummaryBean aiReviewsSummaryBeans);

        void showProductLive(boolean success, ProductLiveBean productLiveBean);

        void showMerchantFavourite(boolean success, boolean isFavourite, String response);

        void showPostFavourite(boolean success, String response);

        void showDeleteFavourite(boolean success, String response);

        void showProductFavourite(boolean success, boolean isFavourite, String response);

        /**
         * Buy-now results are split into a success callback and a separate failure callback,
         * instead of using a success flag.
         */
        void setBuyNow(ConfirmOrderBean buyNowBean);

        void setBuyNowFail();

        void showProductRebate(boolean success, double money);

        /**
         * Receives a session id and the raw response, not a ShareCode bean.
         */
        void showShareCode(String sessionId, String response);

        void showRemindTips(boolean success, String response);

        void showRemindPreSaleActivity(boolean success, String response);

        void showCancleRemindPreSaleActivity(boolean success, String response);

        void showSpecificationList(boolean success, NewSpecBean newSpecBean);

        void showSpecificationProduct(boolean success, SpecProductBean specProductBean);

        /**
         * Receives only the scheme string, not the WeiXinShareSchemeBean that the model call
         * returns.
         */
        void showWeiXinShareSchemeBean(String scheme);
    }

    /**
     * P
     */
    abstract class ProductDetailsP extends BasePresenter<ProductDetailsM, ProductDetailsV> {
        /**
         * No model call matches this method, so the cached lookup cannot go through the model
         * interface as declared.
         */
        public abstract void getProductDetailsBaseInfoByCache(String productId);

        public abstract void getProductDetailsBaseInfo(String productId, String merchantId, String area, int fetch);

        public abstract void getProductDetailsMerchantInfo(String merchantId);

        public abstract void getProductDetailsSimilarRecommend(String productId);

        public abstract void getProductDetailsRecommend(String productId);

        public abstract void specificationList(String productId);

        public abstract void specificationProduct(String productId);

        /**
         * Takes area and sessionId, but the model's AI summary call accepts only productId.
         */
        public abstract void getProductDetailsAISummary(String productId,String area,String sessionId);

        public abstract void getNewProductDetailsSummary(String productId,String area,String sessionId);

        public abstract void getProductLive(int currentPage, String productId);

        public abstract void postMerchantFavourite(String merchantId);

        public abstract void cancelMerchantFavourite(String sellerId);

        public abstract void postProductFavourite(String merchantId);

        public abstract void getProductFavourite(String productId);

        public abstract void cancelProductFavourite(String productId);

        /**
         * The model's buyNow takes one string map, so these four values, including the int count,
         * have to be put into that map as strings.
         */
        public abstract void buyNow(String orderId, int num, String type, String merchantId);

        public abstract void getRebateMoney(String productId);

        public abstract void getShareCode(String productId);

        public abstract void arrivalRemindTips(Map<String, Object> params);

        public abstract void cancleRemindTips(String productId);

        public abstract void getDolphinList(String platform, String platformId, String pageCode, String adCode);

        /**
         * Takes a single id, while the model call expects a string map.
         */
        public abstract void remindPreSaleActivity(String activityId);

        public abstract void cancleRemindPreSaleActivity(String wechat);

        /**
         * The path and query arrive as two strings, and the model call takes a HashMap with Object
         * values, so they have to be put into that map first.
         */
        public abstract void getWeiXinShareScheme(String path, String query);
    }

}
