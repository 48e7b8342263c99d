/*
 * Presenter for the takeout home page that wraps each model request in a listener registered with
 * getRxManager() and turns the response into one call on mView. Every request follows the same
 * contract: a response code of "0" counts as success, any other code usually shows response.msg as
 * a toast, and a network error sends the view the same empty or failed result as a bad code.
 * Several methods first pass the model's Observable through flatMap to stamp category names,
 * search labels or paging fields onto the beans before the listener sees them. mModel, mView and
 * getRxManager() come from HomePagerContract.HomePagerP, so the presenter must be bound to both
 * before any method is called.
 */
package com.telrilor.takeout2.homepager2.mvp;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.CategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.ProductBean;
import com.telrilor.takeout2.bean.RequestSeachBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; every per-request value (names, positions, search text) is captured
 * by the lambdas and listeners of that call.
 */
public class HomePagerP extends HomePagerContract.HomePagerP {

    public HomePagerP() {
    }

    /**
     * 弹窗内容
     */
    @Override
    public void getStorePopupInfo(double lat, double lng) {
        // The view receives a show flag: true with the popup data only when the code is "0" and
        // data exists, otherwise null and false, so it can hide the popup.
        getRxManager().addObserver(mModel.getStorePopupInfo(lat, lng), new RxObservableListener<BaseResponse<PopInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PopInfoBean> response) {
                super.onNext(response);
                try {
                    // Writing "0".equals(...) rather than calling equals on the code keeps a null
                    // code on the failure branch instead of throwing.
                    if ("0".equals(response.getCode()) && response.getData() != null) {
                        mView.showStorePopupInfo(response.getData(), true);
                    } else{
                        mView.showStorePopupInfo(null, false);
                    }
                }catch (Exception e){
                    // Only exceptions thrown by the view while showing the popup land here; they
                    // are printed and the view gets no fallback call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showStorePopupInfo(null, false);
            }
        });
    }

    @Override
    public void getStoreInfoByLocation(double lat, double lng) {
        getRxManager().addObserver(mModel.getStoreInfoByLocation(lat, lng), new RxObservableListener<BaseResponse<TakeOut2StoreInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<TakeOut2StoreInfoBean> response) {
                super.onNext(response);
                // The int passed to showStoreInfo is a mode: 0 for a found store with data, 2 for
                // code "102", and 1 for every other failure, including network errors.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    mView.showStoreInfo(response.getData(), 0);
                }  else if ("102".equals(response.getCode())) {
                    mView.showStoreInfo(response.getData(), 2);
                }else{
                    // The server message is toasted before the view is told to fall back with mode
                    // 1.
                    ToastLibUtils.show(response.msg);
                    mView.showStoreInfo(null, 1);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showStoreInfo(null, 1);
            }
        });
    }

    @Override
    public void getStoreInfoById(String storeId, double lat, double lng) {
        getRxManager().addObserver(mModel.getStoreInfoById(storeId, lat, lng), new RxObservableListener<BaseResponse<TakeOut2StoreInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<TakeOut2StoreInfoBean> response) {
                super.onNext(response);
                // Looking up by id has no "102" case, so any non-"0" code or missing data goes
                // straight to mode 1.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    mView.showStoreInfo(response.getData(), 0);
                }else{
                    ToastLibUtils.show(response.msg);
                    mView.showStoreInfo(null, 1);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showStoreInfo(null, 1);
            }
        });
    }


    @Override
    public void getStorePromotion(String storeId) {
        getRxManager().addObserver(mModel.getStorePromotion(storeId), new RxObservableListener<BaseResponse<StorePromotionBean>>(mView) {
            @Override
            public void onNext(BaseResponse<StorePromotionBean> response) {
                super.onNext(response);
                // Unlike the store lookups, the failure branch here notifies the view first and
                // shows the toast after.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    mView.showStorePromotion(response.getData(), true);
                } else {
                    mView.showStorePromotion(null, false);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showStorePromotion(null, false);
            }
        });
    }

    @Override
    public void getHavaBuy(String storeId) {
        getRxManager().addObserver(mModel.getHavaBuy(storeId), new RxObservableListener<BaseResponse<List<HaveBuyBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<HaveBuyBean>> response) {
                super.onNext(response);
                // Success depends only on the code; a null list with code "0" is still passed to
                // the view with true.
                if ("0".equals(response.getCode())) {
                    mView.showHaveBuyBeanList(response.getData(), true);
                } else {
                    mView.showHaveBuyBeanList(null, false);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showHaveBuyBeanList(null, false);
            }
        });
    }

    @Override
    public void receiveCoupon(StorePromotionBean.CouponListBean bean) {
        // Only the coupon's batch id goes to the server; the bean is kept by the listener so the
        // result can be written back onto it.
        getRxManager().addObserver(mModel.receiveCoupon(bean.getCouponBatchId()), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                super.onNext(response);
                // A true result maps to use status 1 and false to 0, then the same bean instance
                // goes back to the view to redraw that coupon. A failed code only toasts, and
                // there is no network-error handler for this request.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    bean.setUseStatus(response.getData() ? 1 : 0);
                    mView.receiveCoupon(bean);
                } else {
                    ToastLibUtils.show(response.msg);
                }
            }
        });
    }

    @Override
    public void getHotProductList(String storeId) {
        getRxManager().addObserver(mModel.getHotProductLists(storeId), new RxObservableListener<BaseResponse<TakeOut2HotProductBean>>(mView) {
            @Override
            public void onNext(BaseResponse<TakeOut2HotProductBean> response) {
                super.onNext(response);
                // The hot list is shown on code "0" even when the data is null; the view must
                // treat null as "nothing to show".
                if ("0".equals(response.getCode())) {
                    mView.showHotProductList(response.getData());
                } else {
                    mView.showHotProductList(null);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showHotProductList(null);
            }
        });
    }

    @Override
    public void getProductList(String storeId, ArrayList<String> skuUnitIds, String seachStr, String serachType) {
        // RxJava routes exceptions thrown inside the flatMap mapper to the stream's error path, so
        // this catch only sees errors raised while the chain is built or registered.
        try {
        Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> observable = mModel.getProductList(storeId).flatMap(response -> {
            //搜索
            if (skuUnitIds != null && skuUnitIds.size() > 0 && response.data != null && response.data.size() > 0) {
                // The search section is built only when search ids were given and the server
                // returned at least one category; otherwise the response passes through untouched.
                List<TakeOut2ProductBean> takeOut2ProductBeans = new ArrayList<>();
                for (TakeOut2CategoryWithProductBean data : response.data) {
                    takeOut2ProductBeans.addAll(data.getProductList());
                }
                // Products are indexed by channel sku unit id; if two categories hold the same id,
                // the one seen last replaces the earlier entry.
                HashMap<String, TakeOut2ProductBean> map = new HashMap<>();
                if (takeOut2ProductBeans.size() > 0) {
                    for (TakeOut2ProductBean datum : takeOut2ProductBeans) {
                        map.put(datum.getChannelSkuUnitId(), datum);
                    }
                }
                List<TakeOut2ProductBean> list = new ArrayList<>();
                // The search list follows the order of skuUnitIds, and ids with no matching
                // product are skipped. Example: ids [B, X, A] with products A and B yield [B, A].
                Iterator<String> it = skuUnitIds.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (map.containsKey(next)) {
                        TakeOut2ProductBean datum = map.get(next);
                        // Serialising to JSON and back produces a separate object, so the search
                        // labels set below do not change the same product inside its own category.
                        datum = GsonUtils.fromJson(GsonUtils.toJson(datum), TakeOut2ProductBean.class);
                        // When serachType equals "take_out_search_type_value" the entry gets the
                        // fixed result label and a go-back flag; any other type, including empty,
                        // gets a label built around seachStr and no go-back.
                        if (!TextUtils.isEmpty(serachType) && serachType.equals("take_out_search_type_value")) {//搜索结果
                            datum.setCategoryName("搜索结果");
                            datum.setCategorySearchName("搜索结果");
                            datum.setShowGoBack(true);
                        } else {
                            datum.setCategoryName("搜索内容");
                            datum.setCategorySearchName("搜索“" + seachStr + "”相关内容");
                            datum.setShowGoBack(false);
                        }
                        // Every copied product is marked with product type "2" and carries the
                        // search type it was found under.
                        datum.setProductType("2");
                        datum.setSearchType(serachType);
                        list.add(datum);
                    }
                }
                // The product copies are wrapped in a synthetic category that uses the same label
                // rules as its products.
                TakeOut2CategoryWithProductBean takeOut2CategoryWithProductBean = new TakeOut2CategoryWithProductBean();
                takeOut2CategoryWithProductBean.setProductList(list);
                if (!TextUtils.isEmpty(serachType) && serachType.equals("take_out_search_type_value")) {//搜索结果
                    takeOut2CategoryWithProductBean.setCategoryName("搜索结果");
                    takeOut2CategoryWithProductBean.setCategorySearchName("搜索结果");
                    takeOut2CategoryWithProductBean.setShowGoBack(true);
                } else {
                    takeOut2CategoryWithProductBean.setCategoryName("搜索内容");
                    takeOut2CategoryWithProductBean.setCategorySearchName("搜索“" + seachStr + "”相关内容");
                    takeOut2CategoryWithProductBean.setShowGoBack(false);
                }
                // The synthetic category gets the fixed id "-199999" and type 2.
                takeOut2CategoryWithProductBean.setCategoryId("-199999");
                takeOut2CategoryWithProductBean.setType(2);
                // An empty search result is not inserted, so no empty search category appears.
                if (list.size() > 0) {
                    // If the first server category has type 1 the search category is placed
                    // second, after it; otherwise it becomes the first entry.
                    if (response.getData().get(0).getType() == 1) {
                        response.getData().add(1, takeOut2CategoryWithProductBean);
                    } else {
                        response.getData().add(0, takeOut2CategoryWithProductBean);
                    }
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<TakeOut2CategoryWithProductBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<TakeOut2CategoryWithProductBean>> response) {
                super.onNext(response);
                // On success this listener does not call the view here, and a bad code only
                // produces a toast.
                if (!"0".equals(response.getCode())) {
                    ToastLibUtils.show(response.msg);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getFrontCategoryList(String storeId) {
        Observable<BaseResponse<List<FrontCategoryBean>>> observable = mModel.getFrontCategoryList(storeId).flatMap(response -> {
            if (response.data != null && response.data.size() > 0) {
                for (FrontCategoryBean datum : response.data) {
                    // Each category starts at page 1 for downward loading, with the upward cursor
                    // set one past the last page. Example: totalPages 3 gives currentUpPageNo 4
                    // and currentPageNo 1.
                    datum.setCurrentUpPageNo(datum.getTotalPages() + 1);
                    datum.setCurrentPageNo(1);
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<FrontCategoryBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<FrontCategoryBean>> response) {
                super.onNext(response);
                if (!"0".equals(response.getCode())) {
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });
    }

    @Override
    public void getFrontCategoryProductsList(int pageNum, String frontCategoryId, int totalPages, String frontCategoryName, String storeId, String vimId, boolean loadMore, boolean isRefresh) {
        // The model is called with totalPages rather than pageNum, and each returned product is
        // stamped with frontCategoryName.
        Observable<BaseResponse<List<FrontCategoryProductBean>>> observable = mModel.getFrontCategoryProductsList(frontCategoryId, totalPages, storeId).flatMap(response -> {
            if (response.data != null && response.data.size() > 0) {
                for (FrontCategoryProductBean datum : response.data) {
                    datum.setCategoryName(frontCategoryName);
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<FrontCategoryProductBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<FrontCategoryProductBean>> response) {
                super.onNext(response);
                if (!"0".equals(response.getCode())) {
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }

            // The listener reports vimId as its tag, so each request carries the identifier of the
            // caller that asked for it.
            @Override
            public String getTag() {
                return vimId;
            }
        });
    }

    @Override
    public void lastStoreCode(String shopId,String userId) {
        getRxManager().addObserver(mModel.lastStoreCode(shopId,userId), new RxObservableListener<BaseResponse<LastStoreCarInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LastStoreCarInfoBean> response) {
                super.onNext(response);
                // On success the view gets true and the cart data, which may be null; every other
                // outcome gets false and null.
                if (response != null && "0".equals(response.getCode())) {
                    mView.showLastStoreCarInfoBean(true, response.getData());
                } else {
                    mView.showLastStoreCarInfoBean(false, null);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showLastStoreCarInfoBean(false, null);
            }
        });
    }

    @Override
    public void getFrontCategory(String storeId, boolean hasHot, List<String> list, String seachStr, String serachType) {
        Observable<BaseResponse<List<CategoryBean>>> observable = mModel.getFrontCategory(storeId, hasHot).flatMap(response -> {
            //搜索
            if (response.data != null && response.data.size() > 0) {
                for (CategoryBean datum : response.data) {
                    // Only categories of type 3 get search labels; in the non-result branch they
                    // are also marked product type 2.
                    if (datum.getType() == 3) {
                        if (!TextUtils.isEmpty(serachType) && serachType.equals("take_out_search_type_value")) {//搜索结果
                            datum.setCategorySearchName("搜索结果");
                            datum.setShowGoBack(true);
                        } else {
                            datum.setCategorySearchName("搜索“" + seachStr + "”相关内容");
                            datum.setShowGoBack(false);
                            datum.setProductType(2);
                        }
                    }
                    // The search id list is attached to type 3 categories, and every other
                    // category has its sku id list cleared to null.
                    datum.setChannelSkuUnitId(datum.getType() == 3 ? list : null);
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<CategoryBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CategoryBean>> response) {
                super.onNext(response);
                if (response != null && "0".equals(response.getCode())) {
                    mView.setFrontCategory(true, response.getData());
                } else {
                    mView.setFrontCategory(false, null);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.setFrontCategory(false, null);
            }
        });
    }

    @Override
    public void getProduct(String storeId, int number, int size, String productType, String name, int position, boolean isRefresh) {
        // Every product on the requested page is stamped with the category name given by the
        // caller, so the view can tell which section the page belongs to.
        Observable<BaseResponse<ProductBean>> observable = mModel.getProduct(storeId, number, size, productType).flatMap(response -> {
            if (response.data != null && response.data.getList() != null && response.data.getList().size() > 0) {
                for (ProductBean.ListDTO datum : response.data.getList()) {
                    datum.setCategoryName(name);
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<ProductBean>>(mView) {
            @Override
            public void onNext(BaseResponse<ProductBean> response) {
                super.onNext(response);
                // name, position and isRefresh are echoed back unchanged, on failure as well as
                // success, so the view can match the reply to the section that asked.
                if (response != null && "0".equals(response.getCode())) {
                    mView.setProduct(true, response.getData(), name, position, isRefresh);
                } else {
                    mView.setProduct(false, null, name, position, isRefresh);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.setProduct(false, null, name, position, isRefresh);
            }
        });
    }

    @Override
    public void getBoughts(String storeId, String name) {
        // Unlike the list requests, the bought-items bean is a single object, so the name is set
        // once on it when data exists.
        Observable<BaseResponse<BuyBean>> observable = mModel.getBoughts(storeId).flatMap(response -> {
            if (response.data != null) {
                response.data.setCategoryName(name);
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<BuyBean>>(mView) {
            @Override
            public void onNext(BaseResponse<BuyBean> response) {
                super.onNext(response);
                // On code "0" the view gets whatever data arrived, even null; any other code, or a
                // network error, gives null and false with no toast.
                if ("0".equals(response.getCode())) {
                    mView.showBuyList(response.getData(), true);
                } else {
                    mView.showBuyList(null, false);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                mView.showBuyList(null, false);
            }
        });
    }

    @Override
    public void getSearchResult(RequestSeachBean bean, String name, int position, String seachStr, String serachType) {
        // Same label rules as the other search paths, but only the non-result branch sets product
        // type "2" and the search type on each item.
        Observable<BaseResponse<List<ProductBean.ListDTO>>> observable = mModel.getSearchResult(bean).flatMap(response -> {
            //搜索
            if (response.data != null && response.data.size() > 0) {
                for (ProductBean.ListDTO datum : response.data) {
                    datum.setCategoryName(name);
                    if (!TextUtils.isEmpty(serachType) && serachType.equals("take_out_search_type_value")) {//搜索结果
                        datum.setCategorySearchName("搜索结果");
                        datum.setShowGoBack(true);
                    } else {
                        datum.setCategorySearchName("搜索“" + seachStr + "”相关内容");
                        datum.setShowGoBack(false);
                        datum.setProductType("2");
                        datum.setSearchType(serachType);
                    }
                }
            }
            return Observable.just(response);
        });
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<ProductBean.ListDTO>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<ProductBean.ListDTO>> response) {
                super.onNext(response);
                if (response != null && "0".equals(response.getCode())) {
                    // The flat search list is wrapped in a new ProductBean so the view can reuse
                    // the paged product callback.
                    ProductBean productList = new ProductBean();
                    productList.setList(response.getData());
                    // Search results arrive as one complete list, so the wrapper always reports
                    // that there is no next page.
                    productList.setHasNextPage(false);
                    // The refresh flag is always true here, so search results replace what the
                    // section showed rather than being appended.
                    mView.setProduct(true, productList, name, position, true);
                } else {
                    mView.setProduct(false, null, name, position, true);
                    ToastLibUtils.show(response.msg);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A network error reports a failed refresh for the same name and position, so the
                // section can clear its search state.
                mView.setProduct(false, null, name, position, true);
            }
        });
    }

}
