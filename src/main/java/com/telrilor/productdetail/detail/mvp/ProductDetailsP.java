/*
 * Drives the product detail screen: each public method sends one request through mModel,
 * subscribes to it with getRxManager().addObserver, and turns the BaseResponse into exactly one
 * kind of mView callback. Most handlers share one convention: code "0" with non-null data passes
 * the data on, any other reply passes null, and a network error passes false as the first flag.
 * That flag lets the view tell a failed connection from an empty answer. Base info is also cached
 * to disk under its mpid by getProductDetailsBaseInfo and replayed by
 * getProductDetailsBaseInfoByCache. getProductDetailsAISummary falls back to
 * getNewProductDetailsSummary when no AI summary comes back.
 */
package com.telrilor.productdetail.detail.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.diskCache.DiskCacheManager;
import com.telrilor.library.manager.OrderQuantityManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.productdetail.detail.bean.BaseInfo;
import com.telrilor.productdetail.detail.bean.MerchantInfo;
import com.telrilor.productdetail.detail.bean.RebateMoneyBean;
import com.telrilor.productdetail.detail.bean.ShareCode;
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean;
import com.telrilor.productdetail.recommend.bean.RecommendBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited mModel, mView and getRxManager() from ProductDetails.ProductDetailsP and
 * keeps no fields of its own, so calls are independent and results reach the screen only through
 * mView callbacks.
 */
public class ProductDetailsP extends ProductDetails.ProductDetailsP {

    /**
     * Fetches the FuncBean for a SKU in a given unit, region and sub-branch; every reply ends in
     * exactly one showDolphinBean call.
     */
    @Override
    public void getDolphinList(final String skuCode, final String unitCode, final String regionCode, final String subBranchCode) {
        // No input is checked here, so empty codes are still sent to the model.
        getRxManager().addObserver(mModel.getDolphinList(skuCode, unitCode, regionCode, subBranchCode), new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> response) {
                if (response != null) {
                    // Both checks are needed: a code of "0" with a null payload still counts as no
                    // data and falls to the else branch.
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showDolphinBean(true, response.getData());
                    }
                    else{
                        mView.showDolphinBean(true, null);
                    }
                } else {
                    // A null response is treated like an empty reply, not like a network failure,
                    // so the first flag stays true.
                    mView.showDolphinBean(true, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base handler runs first, then the view is told the request never completed.
                super.onNetError(e);
                mView.showDolphinBean(false, null);
            }

        });
    }

    /**
     * Asks for a share code and URL for the SKU; unlike most methods here, success is the code
     * "success" compared case-insensitively, so "SUCCESS" passes while "0" does not.
     */
    @Override
    public void getShareCode(final String skuCode) {
        getRxManager().addObserver(mModel.getShareCode(skuCode), new RxObservableListener<BaseResponse<ShareCode>>(mView) {
            @Override
            public void onNext(BaseResponse<ShareCode> response) {
                // The base listener sees the reply before the branches below.
                super.onNext(response);
                if ("success".equalsIgnoreCase(response.code)) {
                    // Both values are read from the same ShareCode object, so the view gets either
                    // the full pair or two nulls, never one without the other.
                    if(response.data!=null)
                        mView.showShareCode(response.getData().getShareCode(),response.getData().getUrl());
                    else{
                        mView.showShareCode(null, null);
                    }
                } else {
                    // Any other code, including "0", yields (null, null).
                    mView.showShareCode(null,null);
                }
            }


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showShareCode(null,null);
            }

            // Tag string this listener reports for the request; each request in this class that
            // overrides getTag uses its own distinct string.
            @Override
            public String getTag() {
                return "shareCode";
            }
        });
    }

    /**
     * Loads base info from the network; an empty mpid means nothing is requested and the view is
     * not called. The second argument to showBaseInfo is always false on this path, while cached
     * data is reported through the separate showBaseInfoByLocal.
     */
    @Override
    public void getProductDetailsBaseInfo(final String mpid, String unitCode, String regionCode, final int subBranchCode) {
        if (TextUtils.isEmpty(mpid)) return;
        // doOnNext runs on each emitted reply before the listener's onNext, so the disk cache is
        // written before the view is updated.
        final Observable<BaseResponse<BaseInfo>> observable = mModel.getProductDetailsBaseInfo(mpid, unitCode, regionCode, subBranchCode)
                .doOnNext(new Consumer<BaseResponse<BaseInfo>>() {
                    @Override
                    public void accept(BaseResponse<BaseInfo> response) throws Exception {
                        // Only successful replies with data are cached, and a status of 3 is
                        // excluded, so such info is never replayed from cache; the key is the raw
                        // mpid, the same key read back in getProductDetailsBaseInfoByCache.
                        if ("0".equals(response.getCode()) && response.getData() != null && response.getData().status != 3) {
                            // The BaseInfo is stored as a JSON string produced by GsonUtils, which
                            // getProductDetailsBaseInfoByCache parses back into BaseInfo.
                            DiskCacheManager.getInstance().addDiskCache(mpid, GsonUtils.toJson(response.getData()));
                        }
                    }
                });
        // The listener receives the observable with the caching step attached, so subscribing both
        // caches and updates the view.
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<BaseInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<BaseInfo> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        // On success the server's full message is passed along with the data.
                        mView.showBaseInfo(true, false, response.getData(), response.getAllMessage());
                    }
                    else{
                        mView.showBaseInfo(true, false, null, response.getAllMessage());
                    }
                } else {
                    mView.showBaseInfo(true, false, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network failure: first flag false, with no data and no message.
                mView.showBaseInfo(false, false, null, null);
            }

            @Override
            public String getTag() {
                return "getBaseInfo";
            }
        });
    }

    /**
     * Replays base info cached under the same mpid through the same response shape the network
     * path uses, so the same code "0" and non-null data test decides success.
     */
    @Override
    public void getProductDetailsBaseInfoByCache(final String mpid) {
        if (TextUtils.isEmpty(mpid)) {
            return;
        }
        // Wrapping the disk read in Observable.just(mpid).map lets it go through the same
        // RxManager and listener as a network request; the read happens when the observable is
        // subscribed.
        Observable<BaseResponse<BaseInfo>> observable = Observable
                .just(mpid)
                .map(new Function<String, BaseResponse<BaseInfo>>() {

                    @Override
                    public BaseResponse<BaseInfo> apply(String s) throws Exception {
                        String json = DiskCacheManager.getInstance().getDiskCache(mpid);
                        BaseResponse<BaseInfo> response = new BaseResponse<BaseInfo>();
                        // With no cached JSON the response has no code set, so the check in onNext
                        // fails and the view gets showBaseInfoByLocal(false, null).
                        if (TextUtils.isEmpty(json)) {
                            return response;
                        }
                        // Code "0" is set only after parsing; for example, cached JSON for mpid
                        // "123" becomes a response with code "0" and the parsed BaseInfo as data.
                        // If parsing yields null, the data check below still rejects it.
                        BaseInfo baseInfo = GsonUtils.fromJson(json, BaseInfo.class);
                        response.setData(baseInfo);
                        response.setCode("0");
                        return response;
                    }
                });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<BaseInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<BaseInfo> response) {
                // The mapper above never returns null, so this branch always runs.
                if (response != null) {
                    if ("0".equals(response.code)&& response.getData() != null) {
                        mView.showBaseInfoByLocal(true, response.getData());
                    } else {
                        mView.showBaseInfoByLocal(false,null);
                    }
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // On error the view is told that no cached data is available.
                mView.showBaseInfoByLocal(false,null);
            }
        });
    }

    /**
     * Loads merchant info for the SKU with the usual convention; an empty skuCode means no request
     * and no view call.
     */
    @Override
    public void getProductDetailsMerchantInfo(String skuCode) {
        if (TextUtils.isEmpty(skuCode)) return;
        // Message text from the server is forwarded even when data is missing, so the view can
        // show why.
        getRxManager().addObserver(mModel.getProductDetailsMerchantInfo(skuCode), new RxObservableListener<BaseResponse<MerchantInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<MerchantInfo> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showMerchantInfoInfo(true, response.getData(), response.getAllMessage());
                    }
                    else{
                        mView.showMerchantInfoInfo(true, null, response.getAllMessage());
                    }
                } else {
                    mView.showMerchantInfoInfo(true, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showMerchantInfoInfo(false, null, null);
            }

            @Override
            public String getTag() {
                return "getMerchantInfo";
            }
        });
    }

    /**
     * Loads similar-product recommendations; an empty skucode means no request.
     */
    @Override
    public void getProductDetailsSimilarRecommend(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.getProductDetailsSimilarRecommend(skucode), new RxObservableListener<BaseResponse<List<RecommendBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<RecommendBean>> response) {
                if (response != null) {
                    // The view is cast to ProductDetails.ProductDetailsV because the
                    // recommendation callbacks are called on that type, so the attached view must
                    // implement it.
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showProductDetailsSimilarRecommend(true, response.getData(), response.getAllMessage());
                    }
                    else{
                        mView.showProductDetailsSimilarRecommend(true, null, response.getAllMessage());
                    }
                } else {
                    mView.showProductDetailsSimilarRecommend(true, null, null);
                }
            }


            // The network error path uses the same cast as onNext.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductDetailsSimilarRecommend(false, null, null);
            }

            @Override
            public String getTag() {
                return "getSimilarRecommend";
            }

        });
    }

    /**
     * Recommendations here are keyed by region only; an empty regionCode means no request.
     */
    @Override
    public void getProductDetailsRecommend(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) return;
        getRxManager().addObserver(mModel.getProductDetailsRecommend(regionCode), new RxObservableListener<BaseResponse<List<RecommendBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<RecommendBean>> response) {
                if (response != null) {
                    // Same three-way outcome as the similar recommendations: data, null with a
                    // message, or null without one.
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showProductDetailsRecommend(true, response.getData(), response.getAllMessage());
                    }
                    else{
                        mView.showProductDetailsRecommend(true, null, response.getAllMessage());
                    }
                } else {
                    mView.showProductDetailsRecommend(true, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductDetailsRecommend(false, null, null);
            }

            @Override
            public String getTag() {
                return "getProductDetailsRecommend";
            }
        });
    }

    /**
     * Tries the AI review summary first; unitCode and regionCode are not sent with that request
     * and are captured only for the fallback call.
     */
    @Override
    public void getProductDetailsAISummary(final String skucode, final String unitCode, final String regionCode) {
        if (TextUtils.isEmpty(skucode)) return;
        // Only the SKU is passed to the model for the AI summary.
        getRxManager().addObserver(mModel.getProductDetailsAISummary(skucode), new RxObservableListener<BaseResponse<AiReviewsSummaryBean>>(mView) {
            @Override
            public void onNext(BaseResponse<AiReviewsSummaryBean> response) {
                if (response != null) {
                    // Only data presence decides the outcome here; the response code is not
                    // checked, so any non-null payload is shown.
                    if (response.data ==null) {
                        getNewProductDetailsSummary(skucode, unitCode, regionCode);
                    }
                    else{
                        mView.showProductDetailsAISummary(response.data);
                    }
                } else {
                    // A null response also triggers the fallback rather than an error callback.
                    getNewProductDetailsSummary(skucode, unitCode, regionCode);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // A network error also triggers the fallback, so the view hears back through
                // showProductDetailsSummary, unless the fallback's own empty-input guard stops it.
                getNewProductDetailsSummary(skucode, unitCode, regionCode);
            }

            @Override
            public String getTag() {
                return "getProductDetailsAISummary";
            }
        });
    }

    /**
     * Loads the review summary; all three inputs must be non-empty, otherwise nothing is sent and
     * the view is not called.
     */
    @Override
    public void getNewProductDetailsSummary(String skucode, String unitCode, String regionCode) {
        if (TextUtils.isEmpty(skucode) || TextUtils.isEmpty(unitCode) || TextUtils.isEmpty(regionCode)) return;
        // Only the second underscore-separated part of unitCode is sent: "10_20" splits into
        // ["10", "20"] and "20" is passed, so unitCode is expected to contain at least one
        // underscore.
        getRxManager().addObserver(mModel.getNewProductDetailsSummary(skucode, unitCode.split("_")[1], regionCode), new RxObservableListener<BaseResponse<EvaluateSummaryBean>>(mView) {
            @Override
            public void onNext(BaseResponse<EvaluateSummaryBean> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        // This summary's first flag stays true for any reply, separating it from
                        // the false sent on network errors.
                        mView.showProductDetailsSummary(true, response.data, response.getAllMessage());
                    } else {
                        mView.showProductDetailsSummary(true, null, response.getAllMessage());
                    }
                } else {
                    mView.showProductDetailsSummary(true, null, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductDetailsSummary(false, null, null);
            }

            @Override
            public String getTag() {
                return "getNewProductDetailsSummary";
            }

        });
    }

    /**
     * Fetches live-stream info for a product; bizTag and mpId are passed through without a guard,
     * so empty ids are still sent.
     */
    @Override
    public void getProductLive(int bizTag, String mpId) {
        // This listener does not override getTag.
        getRxManager().addObserver(mModel.getProductLive(bizTag, mpId), new RxObservableListener<BaseResponse<ProductLiveBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ProductLiveBean> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showProductLive(true, response.data);
                    }
                    else{
                        mView.showProductLive(true, null);
                    }
                } else {
                    mView.showProductLive(true, null);
                }
            }


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductLive(false, null);
            }


        });
    }

    /**
     * Follows the merchant for a SKU; unlike the info loaders, a business failure reports false as
     * both the flag and the state, so it differs from a network error only by the message.
     */
    @Override
    public void postMerchantFavourite(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.postMerchantFavourite(skucode), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        // response.data is the Boolean state returned by the server.
                        mView.showMerchantFavourite(true, response.data, response.getAllMessage());
                    }
                    else{
                        mView.showMerchantFavourite(false, false, response.getAllMessage());
                    }
                } else {
                    mView.showMerchantFavourite(false, false, null);
                }
            }


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showMerchantFavourite(false, false, null);
            }
        });
    }

    /**
     * Unfollows the merchant; replies go to the same showMerchantFavourite callback as
     * postMerchantFavourite, with the same rules.
     */
    @Override
    public void cancelMerchantFavourite(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.cancelMerchantFavourite(skucode), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showMerchantFavourite(true, response.data, response.getAllMessage());
                    }
                    else{
                        mView.showMerchantFavourite(false, false, response.getAllMessage());
                    }
                } else {
                    mView.showMerchantFavourite(false, false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showMerchantFavourite(false, false, null);
            }
        });
    }

    /**
     * Queries whether the SKU is a favourite; a failed query reports (false, false) like a network
     * error, plus the server message when one exists.
     */
    @Override
    public void getProductFavourite(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.getProductFavourite(skucode), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response != null) {
                    if ("0".equals(response.code)&&response.getData()!=null) {
                        mView.showProductFavourite(true, response.data, response.getAllMessage());
                    }
                    else{
                        mView.showProductFavourite(false, false, response.getAllMessage());
                    }
                } else {
                    mView.showProductFavourite(false, false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductFavourite(false, false, null);
            }

        });
    }

    /**
     * Adds the SKU to favourites; success depends only on code "0", and the Boolean payload is not
     * read.
     */
    @Override
    public void postProductFavourite(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.postProductFavourite(skucode), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response != null) {
                    if ("0".equals(response.code)) {
                        mView.showPostFavourite(true, response.getAllMessage());
                    }
                    else{
                        mView.showPostFavourite(false, response.getAllMessage());
                    }
                } else {
                    mView.showPostFavourite(false, null);
                }
            }


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showPostFavourite(false, null);
            }
        });
    }

    /**
     * Removes the SKU from favourites with the same rules as postProductFavourite, reported
     * through showDeleteFavourite.
     */
    @Override
    public void cancelProductFavourite(String skucode) {
        if (TextUtils.isEmpty(skucode)) return;
        getRxManager().addObserver(mModel.cancelProductFavourite(skucode), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (response != null) {
                    if ("0".equals(response.code)) {
                        mView.showDeleteFavourite(true, response.getAllMessage());
                    } else {
                        mView.showDeleteFavourite(false, response.getAllMessage());
                    }
                } else {
                    mView.showDeleteFavourite(false, null);
                }
            }


            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showDeleteFavourite(false, null);
            }
        });
    }

    /**
     * Starts an immediate purchase of num units; roomId and aiSessionId are stored in the shared
     * OrderQuantityManager first, even when empty, so it always holds this call's values.
     */
    @Override
    public void buyNow(String skuCode, int num, String roomId, String aiSessionId) {
        OrderQuantityManager.INSTANCE.setRoomId(roomId);
        OrderQuantityManager.INSTANCE.setAi_session_id(aiSessionId);
        // All parameters are strings: the SKU goes in under the key mpId, and num is sent as its
        // decimal text, so 3 becomes "3".
        Map<String, String> param = new HashMap<>();
        param.put("mpId", skuCode);
        param.put("num", String.valueOf(num));
        // Optional keys are added only when non-empty, so the request omits them rather than
        // sending blanks.
        if (!TextUtils.isEmpty(roomId)) {
            param.put("roomId", roomId);
        }
        if (!TextUtils.isEmpty(aiSessionId)) {
            param.put("ai_session_id", aiSessionId);
        }
        // The share code from ShareCodeUtils goes in first and the activity share code is put
        // afterwards, so if both use the key shareCode the HashMap keeps the activity one.
        ShareCodeUtils.insertShareCodeToMap(param);
        /** 分享码活动会话 shareCode */
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            param.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        // Tag "buynow" marks this request for the listener.
        getRxManager().addObserver(mModel.buyNow(param), new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {

            @Override
            public String getTag() {
                return "buynow";
            }

            @Override
            public void onNext(BaseResponse<ConfirmOrderBean> response) {
                // A null reply is a failure: the view is reset and a fixed error toast is shown,
                // then the method returns before reading the response.
                if (response == null) {
                    mView.setBuyNowFail();
                    ToastLibUtils.show("服务器返回错误");
                    return;
                }
                if ("0".equals(response.code) && response.data != null) {
                    mView.setBuyNow(response.data);
                } else {
                    // A business failure toasts the server's message and then resets the view the
                    // same way as other failures.
                    ToastLibUtils.show(response.getAllMessage());
                    mView.setBuyNowFail();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // Network failures are not toasted here; the base handler runs and the view is
                // reset.
                super.onNetError(e);
                mView.setBuyNowFail();
            }
        });
    }

    /**
     * Loads the rebate commission through the model's V2 call; failures report 0.0 with a false
     * flag, so only the flag separates them from a real commission of 0.0.
     */
    @Override
    public void getRebateMoney(final String skucode) {
        getRxManager().addObserver(mModel.getRebateMoneyV2(skucode), new RxObservableListener<BaseResponse<RebateMoneyBean>>(mView) {
            @Override
            public void onNext(BaseResponse<RebateMoneyBean> response) {
                super.onNext(response);
                // Success needs code "0" and a rebate object; the commission is read from it as a
                // number.
                if ("0".equals(response.code) && response.data != null) {
                    mView.showProductRebate(true, response.data.getCommission());
                } else {
                    mView.showProductRebate(false, 0.0);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showProductRebate(false, 0.0);
            }
        });
    }

    /**
     * Requests an arrival reminder, passing the caller's parameter map to the model unchanged.
     */
    @Override
    public void arrivalRemindTips(Map<String,Object> map) {
        getRxManager().addObserver(mModel.arrivalRemindTips(map), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                // On success the server's string goes to the view; on a failure that carries a
                // message, the message is toasted and the view gets false with an empty string.
                if ("0".equals(response.code) && response.data != null) {
                    mView.showRemindTips(true, response.data);
                } else if (!TextUtils.isEmpty(response.getAllMessage())) {
                    ToastLibUtils.show(response.getAllMessage());
                    mView.showRemindTips(false, "");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showRemindTips(false, "");
            }
        });
    }

    /**
     * Cancels the arrival reminder for the SKU; success needs only code "0", so the string passed
     * on may be null.
     */
    @Override
    public void cancleRemindTips(String skucode) {
        getRxManager().addObserver(mModel.cancleRemindTips(skucode), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                if ("0".equals(response.code)) {
                    mView.showCacleRemindTips(true, response.data);
                } else if (!TextUtils.isEmpty(response.getAllMessage())) {
                    ToastLibUtils.show(response.getAllMessage());
                    mView.showCacleRemindTips(false, "");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showCacleRemindTips(false, "");
            }
        });
    }

    /**
     * Requests a WeChat mini program open link; path, query and the environment version are nested
     * under jump_wxa, beside the app key at the top level.
     */
    @Override
    public void getWeiXinShareScheme(String query, String path) {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, String> jump_wxa = new HashMap<>();
        param.put("appKey", "YOUR_WECHAT_APP_ID");
        // env_version comes from EvnConstants.CurrentEvn, so the link targets whichever
        // environment that constant names.
        jump_wxa.put("env_version", EvnConstants.CurrentEvn.ENV_VERSION);
        jump_wxa.put("path", path);
        jump_wxa.put("query", query);
        // The inner map is added as one value, so the request body holds it as a nested object
        // under jump_wxa.
        param.put("jump_wxa", jump_wxa);
        getRxManager().addObserver(mModel.getWeiXinShareScheme(param), new RxObservableListener<BaseResponse<WeiXinShareSchemeBean>>(mView) {

            @Override
            public void onNext(BaseResponse<WeiXinShareSchemeBean> response) {
                // Only a non-empty openlink counts, and a null or empty one reaches the view as
                // null; the response code is not checked.
                if (response.data != null && !TextUtils.isEmpty(response.data.getOpenlink())) {
                    mView.showWeiXinShareSchemeBean(response.data.getOpenlink());
                } else {
                    mView.showWeiXinShareSchemeBean(null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showWeiXinShareSchemeBean(null);
            }
        });
    }

    /**
     * Registers a reminder for a pre-sale activity, sending the mpId in a one-entry map.
     */
    @Override
    public void remindPreSaleActivity(String mpId) {
        Map<String,String> params = new HashMap<>();
        params.put("mpId",mpId);
        getRxManager().addObserver(mModel.remindPreSaleActivity(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                // Success needs only code "0"; a failure with a message toasts it and passes null
                // to the view.
                if ("0".equals(response.code)) {
                    mView.showRemindPreSaleActivity(true, response.data);
                } else if (!TextUtils.isEmpty(response.getAllMessage())) {
                    ToastLibUtils.show(response.getAllMessage());
                    mView.showRemindPreSaleActivity(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showRemindPreSaleActivity(false, null);
            }
        });
    }

    /**
     * Cancels the pre-sale reminder, passing the mpId directly instead of in a map, with the same
     * success and toast rules as remindPreSaleActivity.
     */
    @Override
    public void cancleRemindPreSaleActivity(String mpId) {
        getRxManager().addObserver(mModel.cancleRemindPreSaleActivity(mpId), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                if ("0".equals(response.code)) {
                    mView.showCancleRemindPreSaleActivity(true, response.data);
                } else if (!TextUtils.isEmpty(response.getAllMessage())) {
                    ToastLibUtils.show(response.getAllMessage());
                    mView.showCancleRemindPreSaleActivity(false, null);

                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showCancleRemindPreSaleActivity(false, null);

            }
        });

    }

    /**
     * Loads the specification list for a product.
     */
    @Override
    public void specificationList(String mpId) {
        getRxManager().addObserver(mModel.specificationList(mpId), new RxObservableListener<BaseResponse<NewSpecBean>>(mView) {
            @Override
            public void onNext(BaseResponse<NewSpecBean> response) {
                super.onNext(response);
                // Success is code "0" alone, so the view can receive true with null data and has
                // to handle that.
                if ("0".equals(response.code)) {
                    mView.showSpecificationList(true,response.data);
                } else {
                    mView.showSpecificationList(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showSpecificationList(false,null);
            }
        });

    }

    /**
     * Loads the product for a specification with the same code-only success rule as
     * specificationList.
     */
    @Override
    public void specificationProduct(String mpId) {
        getRxManager().addObserver(mModel.specificationProduct(mpId), new RxObservableListener<BaseResponse<SpecProductBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SpecProductBean> response) {
                super.onNext(response);
                // A true flag here does not promise non-null data.
                if ("0".equals(response.code)) {
                    mView.showSpecificationProduct(true,response.data);
                } else {
                    mView.showSpecificationProduct(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showSpecificationProduct(false,null);

            }
        });
    }
}
