/*
 * Home-page presenter for the takeout store screen: each public method asks mModel for one piece
 * of data and hands the resulting Observable to getRxManager().addObserver together with an
 * RxObservableListener bound to mView. When the listener receives a response whose code is "0", it
 * passes the data to the matching mView "show" callback. Otherwise it passes null or a failure
 * flag and usually toasts the server message. Network errors get the same failure callback without
 * a toast. The product-list, front-category and category-product requests also reshape the
 * response inside a flatMap before the listener sees it. No state is kept between calls beyond the
 * inherited mModel and mView.
 */
package com.telrilor.takeout2.homepager.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagerP extends HomePagerContract.HomePagerP {

    @Override
    public void getStorePopupInfo(double lat, double lng) {

        // Every request follows this shape, and each listener calls super.onNext or
        // super.onNetError first so the base listener's own handling runs before the view is
        // updated.
        getRxManager().addObserver(mModel.getStorePopupInfo(lat, lng),
                new RxObservableListener<BaseResponse<PopInfoBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<PopInfoBean> response) {

                        super.onNext(response);

                        // An exception thrown by the view callback here is printed and swallowed
                        // rather than propagated into the Rx chain.
                        try {

                            // Success needs both code "0" and a non-null payload; any other code,
                            // or a "0" with null data, reports the popup as absent.
                            if ("0".equals(response.getCode()) && response.getData() != null) {

                                mView.showStorePopupInfo(response.getData(), true);

                            } else {

                                mView.showStorePopupInfo(null, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                        super.onNetError(responseThrowable);

                        // A network failure is reported to the view exactly like an empty
                        // response.
                        mView.showStorePopupInfo(null, false);
                    }
                });
    }

    @Override
    public void getStoreInfoByLocation(double lat, double lng) {

        getRxManager().addObserver(mModel.getStoreInfoByLocation(lat, lng),
                new RxObservableListener<BaseResponse<TakeOut2StoreInfoBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<TakeOut2StoreInfoBean> response) {
                        super.onNext(response);

                        // The view receives a state number: 0 for code "0" with data, 2 for code
                        // "102", and 1 for everything else.
                        if ("0".equals(response.getCode()) && response.getData() != null) {

                            mView.showStoreInfo(response.getData(), 0);

                        } else if ("102".equals(response.getCode())) {

                            mView.showStoreInfo(response.getData(), 2);

                        } else {

                            ToastLibUtils.show(response.msg);

                            mView.showStoreInfo(null, 1);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);

                        // Network errors map to state 1 with no toast, unlike server-side
                        // failures.
                        mView.showStoreInfo(null, 1);
                    }
                });
    }

    @Override
    public void getStoreInfoById(String storeId, double lat, double lng) {

        getRxManager().addObserver(mModel.getStoreInfoById(storeId, lat, lng),
                new RxObservableListener<BaseResponse<TakeOut2StoreInfoBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<TakeOut2StoreInfoBean> response) {
                        super.onNext(response);

                        // There is no "102" branch for lookup by id, so only states 0 and 1 reach
                        // showStoreInfo from this method.
                        if ("0".equals(response.getCode()) && response.getData() != null) {

                            mView.showStoreInfo(response.getData(), 0);

                        } else {

                            ToastLibUtils.show(response.msg);

                            mView.showStoreInfo(null, 1);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);

                        mView.showStoreInfo(null, 1);
                    }
                });
    }

    @Override
    public void getStorePromotion(String storeId) {

        getRxManager().addObserver(mModel.getStorePromotion(storeId),
                new RxObservableListener<BaseResponse<StorePromotionBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<StorePromotionBean> response) {
                        super.onNext(response);

                        if ("0".equals(response.getCode()) && response.getData() != null) {

                            mView.showStorePromotion(response.getData(), true);

                        } else {

                            // The view is told of the failure before the server message is
                            // toasted.
                            mView.showStorePromotion(null, false);

                            ToastLibUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);

                        mView.showStorePromotion(null, false);
                    }
                });
    }

    @Override
    public void getHavaBuy(String month) {

        getRxManager().addObserver(mModel.getHavaBuy(month),
                new RxObservableListener<BaseResponse<List<HaveBuyBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<HaveBuyBean>> response) {
                        super.onNext(response);

                        // Only the code is checked, so a "0" response with null data is delivered
                        // with the success flag and the view must accept a null list.
                        if ("0".equals(response.getCode())) {

                            mView.showHaveBuyBeanList(response.getData(), true);
                        } else {

                            mView.showHaveBuyBeanList(null, false);

                            ToastLibUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);

                        mView.showHaveBuyBeanList(null, false);
                    }
                });
    }

    @Override
    public void receiveCoupon(StorePromotionBean.CouponListBean couponListBean) {

        // The caller's couponListBean object is updated in place and handed back to the view, so
        // any list holding it already reflects the new status.
        getRxManager().addObserver(mModel.receiveCoupon(couponListBean.getCouponBatchId()),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        super.onNext(response);

                        // The non-null check keeps the Boolean unboxing below from failing; true
                        // becomes use status 1 and false becomes 0.
                        if ("0".equals(response.getCode()) && response.getData() != null) {

                            couponListBean.setUseStatus(response.getData() ? 1 : 0);

                            mView.receiveCoupon(couponListBean);

                        } else {

                            // No onNetError override exists here, so on a network failure only the
                            // base listener runs and mView.receiveCoupon is never called.
                            ToastLibUtils.show(response.msg);
                        }
                    }
                });
    }

    @Override
    public void getHotProductList(String storeId) {

        getRxManager().addObserver(mModel.getHotProductList(storeId),
                new RxObservableListener<BaseResponse<TakeOut2HotProductBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TakeOut2HotProductBean> response) {
                        super.onNext(response);

                        // The view is called only on success; other codes produce just a toast,
                        // and network errors are left to the base listener.
                        if ("0".equals(response.getCode())) {

                            mView.showHotProductList(response.getData());

                        } else {

                            ToastLibUtils.show(response.msg);
                        }
                    }
                });
    }

    @Override
    public void getProductList(String storeId, ArrayList<String> skuUnitIds, String keyword, String searchType) {

        // Exceptions thrown while the chain is assembled or registered are printed and swallowed,
        // and the view then gets no callback at all.
        try {
            // The flatMap rewrites the server's category list before the listener sees it,
            // inserting one extra category that holds copies of the products matching skuUnitIds.
            Observable observable = mModel.getProductList(storeId).flatMap((Function<BaseResponse<List<TakeOut2CategoryWithProductBean>>, ObservableSource<BaseResponse<List<TakeOut2CategoryWithProductBean>>>>) response -> {

                // The rewrite happens only when there are ids to look up and at least one category
                // came back; otherwise the response passes through untouched. This size check is
                // also what makes the get(0) further down safe.
                if (skuUnitIds != null && skuUnitIds.size() > 0 && response.data != null && response.data.size() > 0) {

                    List<TakeOut2ProductBean> allProductLists = new ArrayList<TakeOut2ProductBean>();

                    // All categories are flattened into one list so an id can be found no matter
                    // which category holds it.
                    for (TakeOut2CategoryWithProductBean takeOut2CategoryWithProductBean : response.data) {

                        allProductLists.addAll(takeOut2CategoryWithProductBean.getProductList());
                    }

                    Map<String, TakeOut2ProductBean> takeOut2ProductBeanMap = new HashMap<>();

                    if (allProductLists.size() > 0) {

                        for (TakeOut2ProductBean takeOut2ProductBean : allProductLists) {

                            // Products are keyed by channel SKU unit id; if two categories contain
                            // the same id, the later one overwrites the earlier and is the one
                            // copied.
                            takeOut2ProductBeanMap.put(takeOut2ProductBean.getChannelSkuUnitId(), takeOut2ProductBean);
                        }
                    }

                    List<TakeOut2ProductBean> serachProductLists = new ArrayList<TakeOut2ProductBean>();

                    // Results follow the order of skuUnitIds, ids absent from the map are skipped,
                    // and an id listed twice yields two copies.
                    for (String skuUnitId : skuUnitIds) {

                        if (takeOut2ProductBeanMap.containsKey(skuUnitId)) {

                            // Round-tripping through Gson produces an independent copy, so the
                            // label and type changes below do not alter the same product where it
                            // still appears in its own category.
                            TakeOut2ProductBean takeOut2ProductBean = GsonUtils.fromJson(GsonUtils.toJson(takeOut2ProductBeanMap.get(skuUnitId)), TakeOut2ProductBean.class);

                            // The two label sets are chosen by an exact match on searchType. For
                            // example, searchType "take_out_search_type_value" gets the fixed
                            // result label and a go-back flag of true. Any other value, including
                            // null, embeds the keyword, so keyword "tea" gives "搜索“tea”相关内容" and
                            // the flag is false.
                            if (!TextUtils.isEmpty(searchType) && searchType.equals("take_out_search_type_value")) {

                                takeOut2ProductBean.setCategoryName("搜索结果");

                                takeOut2ProductBean.setCategorySearchName("搜索结果");

                                takeOut2ProductBean.setShowGoBack(true);

                            } else {

                                takeOut2ProductBean.setCategoryName("搜索内容");

                                takeOut2ProductBean.setCategorySearchName("搜索“" + keyword + "”相关内容");

                                takeOut2ProductBean.setShowGoBack(false);
                            }

                            // Every copied product gets product type "2" and carries the caller's
                            // searchType.
                            takeOut2ProductBean.setProductType("2");

                            takeOut2ProductBean.setSearchType(searchType);

                            serachProductLists.add(takeOut2ProductBean);
                        }
                    }

                    // The synthetic category repeats the same label choice as its products so the
                    // header and its items agree.
                    TakeOut2CategoryWithProductBean takeOut2CategoryWithProductBean = new TakeOut2CategoryWithProductBean();

                    takeOut2CategoryWithProductBean.setProductList(serachProductLists);

                    if (!TextUtils.isEmpty(searchType) && searchType.equals("take_out_search_type_value")) {

                        takeOut2CategoryWithProductBean.setCategoryName("搜索结果");

                        takeOut2CategoryWithProductBean.setCategorySearchName("搜索结果");

                        takeOut2CategoryWithProductBean.setShowGoBack(true);

                    } else {

                        takeOut2CategoryWithProductBean.setCategoryName("搜索内容");

                        takeOut2CategoryWithProductBean.setCategorySearchName("搜索“" + keyword + "”相关内容");

                        takeOut2CategoryWithProductBean.setShowGoBack(false);
                    }


                    // Every call uses the same fixed category id and type 2 for the synthetic
                    // entry.
                    takeOut2CategoryWithProductBean.setCategoryId("-199999");

                    takeOut2CategoryWithProductBean.setType(2);

                    // An empty match list adds nothing, so a search with no hits leaves the server
                    // list unchanged.
                    if (serachProductLists.size() > 0) {

                        // Insert the search results after a leading type-1 entry, otherwise at the top
                        int position;

                        // For example, server data [A(type 1), B, C] becomes [A, search, B, C],
                        // while [B, C] becomes [search, B, C].
                        if (response.getData().get(0).getType() == 1) {

                            position = 1;

                        } else {

                            position = 0;
                        }

                        response.getData().add(position, takeOut2CategoryWithProductBean);
                    }

                }

                // The same response object, possibly mutated, is re-emitted, so the listener's
                // code check still reflects the server's code.
                return io.reactivex.Observable.just(response);
            });

            getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<TakeOut2CategoryWithProductBean>>>(mView) {
                @Override
                public void onNext(BaseResponse<List<TakeOut2CategoryWithProductBean>> response) {
                    super.onNext(response);

                    // Only the code is checked here, so a "0" response with null data reaches the
                    // view with the success flag.
                    if ("0".equals(response.getCode())) {

                        mView.showProductList(response.getData(), true);

                    } else {

                        mView.showProductList(null, false);

                        ToastLibUtils.show(response.msg);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);

                    mView.showProductList(null, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFrontCategoryList(String storeId) {

        // Before delivery, each category's paging counters are initialised from the server's page
        // count.
        Observable observable = mModel.getFrontCategoryList(storeId).flatMap((Function<BaseResponse<List<FrontCategoryBean>>, ObservableSource<BaseResponse<List<FrontCategoryBean>>>>) response -> {

            if (response.data != null && response.data.size() > 0) {

                for (FrontCategoryBean frontCategoryBean : response.data) {

                    // A category with totalPages 3 gets currentUpPageNo 4 and currentPageNo 1.
                    frontCategoryBean.setCurrentUpPageNo(frontCategoryBean.getTotalPages() + 1);

                    frontCategoryBean.setCurrentPageNo(1);
                }
            }

            return io.reactivex.Observable.just(response);
        });

        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<FrontCategoryBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<FrontCategoryBean>> response) {
                super.onNext(response);

                if ("0".equals(response.getCode())) {

                    mView.showFrontCategoryList(response.getData(), true);
                } else {

                    mView.showFrontCategoryList(null, false);

                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);

                mView.showFrontCategoryList(null, false);
            }
        });
    }

    /**
     * position, name, pageNo and the two flags are not sent to the server; they are captured by
     * the callbacks and echoed back to the view so it can tell which request and which kind of
     * load a result belongs to.
     */
    @Override
    public void getFrontCategoryProductsList(int position, String mFrontCategoryId, int pageNo, String mFrontCategoryName, String storeId, String loadTag, boolean isRefreshLoad, boolean isClickLeftCategory) {

        // Each returned product is stamped with the caller-supplied category name, because the
        // view later reads it from the product itself.
        Observable observable = mModel.getFrontCategoryProductsList(mFrontCategoryId, pageNo, storeId).flatMap((Function<BaseResponse<List<FrontCategoryProductBean>>, ObservableSource<BaseResponse<List<FrontCategoryProductBean>>>>) response -> {

            if (response.data != null && response.data.size() > 0) {

                for (FrontCategoryProductBean frontCategoryProductBean : response.data) {

                    frontCategoryProductBean.setCategoryName(mFrontCategoryName);
                }
            }

            return io.reactivex.Observable.just(response);
        });

        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<FrontCategoryProductBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<FrontCategoryProductBean>> response) {
                super.onNext(response);

                if ("0".equals(response.getCode())) {

                    // Success with a null list is possible here as well, since only the code is
                    // checked.
                    mView.showFrontCategoryProductsList(response.getData(), position, mFrontCategoryName, pageNo, true, isRefreshLoad, isClickLeftCategory);
                } else {

                    mView.showFrontCategoryProductsList(null, position, mFrontCategoryName, pageNo, false, isRefreshLoad, isClickLeftCategory);

                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);

                mView.showFrontCategoryProductsList(null, position, mFrontCategoryName, pageNo, false, isRefreshLoad, isClickLeftCategory);
            }

            // The caller's loadTag is exposed as this listener's tag, the only listener in this
            // class that supplies one.
            @Override
            public String getTag() {
                return loadTag;
            }
        });
    }

    @Override
    public void lastStoreCode(String openId, String storeId) {
        getRxManager().addObserver(mModel.lastStoreCode(openId, storeId),
                new RxObservableListener<BaseResponse<LastStoreCarInfoBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LastStoreCarInfoBean> response) {
                        super.onNext(response);
                        // The response is checked for null before its code is read.
                        if (response != null && "0".equals(response.getCode())) {

                            mView.showLastStoreCarInfoBean(true, response.getData());
                        } else {

                            mView.showLastStoreCarInfoBean(false, null);

                            ToastLibUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);

                        // A network failure reports no last-store cart info and shows no toast.
                        mView.showLastStoreCarInfoBean(false, null);
                    }
                });
    }
}
