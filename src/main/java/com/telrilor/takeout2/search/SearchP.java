/*
 * Runs each search request through the model and reports outcomes to the view. Every method
 * subscribes through getRxManager().addObserver with an RxObservableListener bound to mView, and
 * the onNext handlers treat only code "0" as success. Keyword-based calls return early on an empty
 * keyword and prepare the text first: list and tips URL-encode it, while suggest and result
 * searches strip spaces and escape plus signs. History, deletion and result searches also override
 * onNetError so the view hears about network failures.
 */
package com.telrilor.takeout2.search;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchP extends SearchContract.SearchP {


    @Override
    public void searchProductList(String storeId, String productName, int pagenum, int pagesize) {

        // An empty or null name sends no request and calls nothing on the view, so the view keeps
        // its previous state.
        if (TextUtils.isEmpty(productName)) {
            return;
        }

        try {
            // Encoding happens here, so the model and service receive percent-encoded text; for
            // example "a b" becomes "a+b".
            productName = URLEncoder.encode(productName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch should not run; if
            // it did, the raw name would be sent.
            e.printStackTrace();
        }

        getRxManager().addObserver(mModel.searchProductList(storeId, productName, pagenum, pagesize), new RxObservableListener<BaseResponse<ArrayList<TakeOut2ProductBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<ArrayList<TakeOut2ProductBean>> resultBeans) {
                // A null response is ignored without any view callback.
                if (resultBeans == null) {
                    return;
                }

                // the result is checked but not shown
                try {
                    TextUtils.equals("0", resultBeans.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void searchProductTips(String storeId, String productName) {

        if (TextUtils.isEmpty(productName)) {
            return;
        }

        try {
            // Same encoding as searchProductList, so both endpoints receive identical text for the
            // same input.
            productName = URLEncoder.encode(productName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getRxManager().addObserver(mModel.searchProductTips(storeId, productName), new RxObservableListener<BaseResponse<List<TakeOutTipBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<TakeOutTipBean>> takeOutTipBeans) {
                // Exceptions thrown by the view while showing tips are caught and turned into a
                // failure callback, so showTips may run twice for one response.
                try {
                    // A null response or any code other than "0" is reported as failure with null
                    // data.
                    if (takeOutTipBeans != null && TextUtils.equals("0", takeOutTipBeans.getCode())) {
                        mView.showTips(true, takeOutTipBeans.getData());
                    } else {
                        mView.showTips(false, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showTips(false, null);
                }
            }
        });

    }

    @Override
    public void searchHistorys(String userId) {

        // No id check here: history is requested for whatever value is given, including null or
        // empty.
        getRxManager().addObserver(mModel.searchHistorys(userId), new RxObservableListener<BaseResponse<List<String>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<String>> strings) {
                try {
                    if (strings != null && TextUtils.equals("0", strings.getCode())) {
                        mView.showSeachHistoryData(true, strings.getData());
                    } else {
                        mView.showSeachHistoryData(false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showSeachHistoryData(false, null);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                // Base handling runs first, then the failure callback, so the view hears of
                // failure on both the response and the network path.
                super.onNetError(error);
                mView.showSeachHistoryData(false, null);
            }
        });
    }


    @Override
    public void deleteSearchHistorys(String userId) {
        getRxManager().addObserver(mModel.deleteSearchHistorys(userId), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> strings) {
                try {
                    // Success needs only code "0"; the returned string data is never read.
                    if (strings != null && TextUtils.equals("0", strings.getCode())) {
                        mView.deleteSeachHistoryData(true);
                    } else {
                        mView.deleteSeachHistoryData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.deleteSeachHistoryData(false);
                }

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                mView.deleteSeachHistoryData(false);
            }
        });
    }

    @Override
    public void searchSuggest(String storeId, String shopId, String source, String keyword) {

        try {

            // The check sits inside the outer try, so both this early return and any exception
            // while building the request leave the view without a callback.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }

            // Spaces are removed entirely and "+" becomes "%2B" so it is not read as an encoded
            // space; for example "c + d" becomes "c%2Bd".
            getRxManager().addObserver(mModel.searchSuggest(storeId, shopId, source, keyword
                            .replaceAll(" ", "")
                            .replaceAll("\\+", "%2B")),
                    new RxObservableListener<BaseResponse<SuggestDataBean>>(mView) {
                        @Override
                        public void onNext(BaseResponse<SuggestDataBean> suggestDataBean) {

                            try {


                                if (suggestDataBean != null && TextUtils.equals("0", suggestDataBean.getCode())) {
                                    mView.showSeachData(true, suggestDataBean.getData());
                                } else {
                                    mView.showSeachData(false, null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.showSeachData(false, null);
                            }


                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void searchProductListResult(String storeId, String categoryId, String brandId, String keyword, String source, String channelId, int pageNum) {
        try {

            if (TextUtils.isEmpty(keyword)) {
                return;
            }

            // Keyword preparation matches searchSuggest; the other filters and pageNum are
            // forwarded unchanged.
            getRxManager().addObserver(mModel.searchProductListResult(storeId, categoryId, brandId, keyword
                            .replaceAll(" ", "")
                            .replaceAll("\\+", "%2B"), source, channelId, pageNum),
                    new RxObservableListener<BaseResponse<SearchResultBean>>(mView) {
                        @Override
                        public void onNext(BaseResponse<SearchResultBean> searchResultBeanBaseResponse) {
                            try {

                                if (searchResultBeanBaseResponse != null && TextUtils.equals("0", searchResultBeanBaseResponse.getCode())) {

                                    mView.showProducts(true, searchResultBeanBaseResponse.getData());
                                } else {
                                    // Non-zero codes, and exceptions in the handler below, still
                                    // report true with null data; false is sent only from the
                                    // network error path.
                                    mView.showProducts(true, null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mView.showProducts(true, null);
                            }
                        }

                        @Override
                        public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                            super.onNetError(error);
                            // Reached after the listener's base error handling, with null data.
                            mView.showProducts(false, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
