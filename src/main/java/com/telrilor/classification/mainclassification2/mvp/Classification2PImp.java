/*
 * Presenter that turns view requests into model calls and sends each result back to the view.
 * Every call subscribes through getRxManager().addObserver with an RxObservableListener bound to
 * mView, and counts a response as successful only when its code is the string "0". Success passes
 * the data with a true flag. A non-zero code usually shows the server message as a toast and
 * passes null with false. A network error passes null with false after the base handler runs.
 * getGoodsData also advances the paging state held in the TowClassificationBean.
 */
package com.telrilor.classification.mainclassification2.mvp;

import android.text.TextUtils;
import android.view.View;

import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ShareCodeUtils;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Classification2PImp extends Classification2.Classification2P {

    @Override
    public void getClassNewOneData() {
        // Same result handling as getClassOneData, against the request that takes no parameters.
        getRxManager().addObserver(mModel.getClassNewOneData(), new RxObservableListener<BaseResponse<List<OneClassificationBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<OneClassificationBean>> data) {
                super.onNext(data);
                // On success data.data is passed even if null, so the view can get a null list
                // together with isSuccess true.
                if (data != null && TextUtils.equals("0", data.code)) {
                    mView.showClassOneData(data.data, true);

                } else {
                    ToastLibUtils.show(data.getAllMessage());
                    mView.showClassOneData(null, false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // The base handler runs first; then the view gets a failed result.
                super.onNetError(responseThrowable);
                mView.showClassOneData(null, false);
            }
        });
    }

    @Override
    public void getClassOneData() {
        // Raw map; only terminalCode is sent for the first-level categories.
        Map data = new HashMap();
        data.put("terminalCode", "YOUR_TERMINAL_CODE");
        getRxManager().addObserver(mModel.getClassOneData(data), new RxObservableListener<BaseResponse<List<OneClassificationBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<OneClassificationBean>> data) {
                super.onNext(data);
                if (data != null && TextUtils.equals("0", data.code)) {
                    mView.showClassOneData(data.data, true);

                } else {
                    ToastLibUtils.show(data.getAllMessage());
                    mView.showClassOneData(null, false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showClassOneData(null, false);
            }
        });
    }

    /**
     * Loads one page of goods for towBean, using its currentPage, so a refresh needs resetPage
     * first to ask for page 1. Success raises currentPage by one; a failure leaves it, so a retry
     * asks for the same page. Example: currentPage 3 sends pageNum=3, and a successful reply moves
     * it to 4.
     */
    @Override
    public Disposable getGoodsData(boolean isFresh, TowClassificationBean towBean) {
        Map data = new HashMap();
        // String concatenation turns a null frontCategoryId into the text null instead of failing.
        data.put("leafId", towBean.frontCategoryId + "");
        data.put("leafType", towBean.leafType + "");
        data.put("pageNum", towBean.currentPage + "");
        // Page size is fixed at 20 rows per request.
        data.put("pageSize", "20");
        // sortType is sent only for a chosen sort; for example, PRICE_UP_SORT sends 40 and
        // DEFAULT_SORT sends nothing.
        if (towBean.sort != TowClassificationBean.DEFAULT_SORT) {
            data.put("sortType", towBean.sort + "");
        }
        // Disposing the returned subscription cancels the request, even before it has started.
        CompositeDisposable request = new CompositeDisposable();
        getRxManager().addObserver(mModel.getClassTowData(data).doOnSubscribe(disposable -> request.add((Disposable) disposable)), new RxObservableListener<BaseResponse<GoodsClassificationBean>>(mView) {
            @Override
            public void onNext(BaseResponse<GoodsClassificationBean> data) {
                // Success also needs a non-null body; otherwise the page counts as failed and the
                // paging state is left unchanged.
                if (data != null && TextUtils.equals("0", data.code) && data.data != null) {
                    // Paging state changes only here, on the same bean the view then receives.
                    towBean.isLastPage = data.getData().isLastPage;
                    towBean.currentPage += 1;
                    if (data.data.list != null) {
                        // Each row keeps a link to its category bean, so code holding only the row
                        // can reach that category's paging and sort state.
                        for (GoodsClassificationBean.GoodsBean item : data.data.list) {
                            item.towClassificationBean = towBean;
                        }
                    }
                    // The list passed may be null on success when the page had none.
                    mView.showClassTowData(isFresh, data.data.list, true, towBean);
                } else {
                    ToastLibUtils.show(data.getAllMessage());
                    mView.showClassTowData(isFresh, null, false, towBean);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showClassTowData(isFresh, null, false, towBean);
            }
        });
        return request;
    }

    @Override
    public void getAd(String adCode) {
        Map data = new HashMap();
        data.put("adCode", adCode);
        // pageCode is fixed; only adCode comes from the caller.
        data.put("pageCode", "APP_CATEGORY_PAGE");

        getRxManager().addObserver(mModel.getAdData(data), new RxObservableListener<BaseResponse<FuncBean>>(mView) {
            @Override
            public void onNext(BaseResponse<FuncBean> itemCodeBaseResponse) {
                // Ad data reaches the view only on success; a failed code or a network error never
                // reaches the view, since there is no onNetError override here.
                if ("0".equals(itemCodeBaseResponse.code) && itemCodeBaseResponse.data != null
                        && itemCodeBaseResponse.data.ad_category != null && itemCodeBaseResponse.data.ad_category.size() >= 0) {
                    mView.setAdData(itemCodeBaseResponse.data);
                }

            }
        });
    }

    /**
     * Starts a buy-now request for num units of mpId and reports the confirm-order result to the
     * view.
     */
    @Override
    public void buyNow(String mpId, int num) {
        Map data = new HashMap();
        data.put("mpId", mpId + "");
        data.put("num", String.valueOf(num));
        // The share-code helper fills the map first and the global user's shareCode is put
        // afterwards, so if both set that key the global value wins.
        ShareCodeUtils.insertShareCodeToMap(data);
        if (!TextUtils.isEmpty(GlobalUser.INSTANCE.activityShareCode)) {
            data.put("shareCode", GlobalUser.INSTANCE.activityShareCode);
        }
        getRxManager().addObserver(mModel.buyNow(data), new RxObservableListener<BaseResponse<ConfirmOrderBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ConfirmOrderBean> data) {
                // A null response is handled before code is read, with a fixed error toast and a
                // failed result.
                if (data == null) {
                    mView.setBuyNow(false, null);
                    ToastLibUtils.show("服务器返回错误");
                    return;
                }
                if ("0".equals(data.code) && data.data != null) {
                    mView.setBuyNow(true, data.data);
                } else {
                    ToastLibUtils.show(data.getAllMessage());
                    mView.setBuyNow(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.setBuyNow(false, null);
            }

            // A fixed tag identifying this listener.
            @Override
            public String getTag() {
                return "buynow";
            }
        });
    }

    /**
     * Fetches the spec list for skuId; animStartView and bean are not part of the request and are
     * handed back unchanged so the view can match the result to the item that asked.
     */
    @Override
    public void specificationList(String skuId, View animStartView, GoodsClassificationBean.GoodsBean bean) {
        getRxManager().addObserver(mModel.specificationList(skuId), new RxObservableListener<BaseResponse<NewSpecBean>>(mView) {
            @Override
            public void onNext(BaseResponse<NewSpecBean> data) {
                super.onNext(data);

                // Only the code is checked; data.data is passed even when null, and a failed code
                // shows no toast here.
                if ("0".equals(data.code)) {
                    mView.showSpecificationList(true, data.data, animStartView, bean);
                } else {
                    mView.showSpecificationList(false, null, animStartView, bean);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showSpecificationList(false, null, animStartView, bean);
            }
        });
    }

    /**
     * Same flow as specificationList, but for the spec product data.
     */
    @Override
    public void specificationProduct(String skuId, View animStartView, GoodsClassificationBean.GoodsBean bean) {
        getRxManager().addObserver(mModel.specificationProduct(skuId), new RxObservableListener<BaseResponse<SpecProductBean>>(mView) {
            @Override
            public void onNext(BaseResponse<SpecProductBean> data) {
                super.onNext(data);
                if ("0".equals(data.code)) {
                    mView.showSpecificationProduct(true, data.data, animStartView, bean);
                } else {
                    mView.showSpecificationProduct(false, null, animStartView, bean);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showSpecificationProduct(false, null, animStartView, bean);
            }
        });
    }

    @Override
    public void getSearchHintList(String keyword) {
        getRxManager().addObserver(mModel.getSearchHintList(keyword), new RxObservableListener<BaseResponse<SearchHintData>>(mView) {
            @Override
            public void onNext(BaseResponse<SearchHintData> data) {
                super.onNext(data);
                // Unlike the spec calls, success here also needs non-null data, and failures show
                // no toast.
                if ("0".equals(data.code) && data.data != null) {
                    mView.showSearchHint(true, data.data);
                } else {
                    mView.showSearchHint(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showSearchHint(false, null);
            }
        });
    }
}
