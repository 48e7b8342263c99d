/*
 * Keeps one shared take-out cart per store for the whole app and pushes it to every registered
 * cart view and count listener. It holds the store, the delivery and current coordinates, the last
 * cart payload, and per-SKU and per-category counts. Callers first call init with a store, then
 * register views and listeners. Every add, minus, buy-again and clear call is guarded by init and
 * login, sends its request through the shared RxManager, and usually calls getCartInfo on the
 * reply to reload the cart. getCartInfo rebuilds the count maps in doOnNext before the observer
 * stores the payload and repaints. When the last view is removed, release tears down all state and
 * drops the singleton, so the next getInstance starts uninitialized.
 */
package com.telrilor.takeout2.view.cartview;

import android.os.Bundle;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.cartView.ShoppingCountView;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.BuyBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.TakeOut2AddCartParams;
import com.telrilor.takeout2.bean.TakeOut2CartProductListBean;
import com.telrilor.takeout2.bean.TakeOut2CartPromotionInfoBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOut2ShopCartBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the BaseView handed to every RxObservableListener it creates, and as the action
 * listener that cart views call back for settlement and clearing.
 */
public class TakeOut2ShopCartViewManager implements BaseView, TakeOut2CartViewActionListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a half-built
     * object; release sets it back to null.
     */
    private static volatile TakeOut2ShopCartViewManager mInstance;
    /**
     * Views repainted by syncAllShopCartViewInfo. A view appears here at most once because
     * addShopCartView checks contains before adding.
     */
    private ArrayList<TakeOut2ShopCartView> shopCartViews = new ArrayList<>();
    /**
     * Live map from channel SKU unit id to quantity, rebuilt on every cart reload. Only SKUs with
     * a nonzero quantity are stored, so a missing key means zero in the cart.
     */
    private ConcurrentHashMap<String, Integer> productCountMap = new ConcurrentHashMap<>();
    /**
     * Front-category id to number of selected products, rebuilt with the product map on each
     * reload; zero counts are omitted. init does not clear it, only a reload or release does.
     */
    private ConcurrentHashMap<String, Integer> typeCountMap = new ConcurrentHashMap<>();
    /**
     * Listeners notified on every repaint and after add and minus requests;
     * addOnProductCountChangeListener keeps it free of duplicates.
     */
    private ArrayList<OnProductCountChangeListener> onProductCountChangeListeners = new ArrayList<>();
    /**
     * A non-null value is what isInit checks, and every request reads its store code.
     */
    private TakeOut2StoreInfoBean shopInfo;
    /**
     * The delivery coordinates go into the cart list request and are passed on at settlement; the
     * current coordinates below are only passed on at settlement.
     */
    private double longitude;
    private double latitude;
    private double currentLongitude;
    private double currentLatitude;
    /**
     * Last cart payload that came back with code "0". Errors and other codes leave it unchanged,
     * so views then repaint with the previous cart. It is null until the first successful reload.
     */
    private TakeOut2ShopCartBean shopCartData;
    /**
     * Promotion text pushed to views by setPromotionDesc and to each view as it is added.
     */
    private String promotionDesc;

    /**
     * Private so the only instance comes from getInstance.
     */
    private TakeOut2ShopCartViewManager() {
    }

    /**
     * A listener that is already registered is ignored, so each listener gets one callback per
     * event.
     */
    public void addOnProductCountChangeListener(OnProductCountChangeListener onProductCountChangeListener) {
        if (onProductCountChangeListeners.contains(onProductCountChangeListener)) return;
        onProductCountChangeListeners.add(onProductCountChangeListener);
    }

    public void removeOnProductCountChangeListener(OnProductCountChangeListener onProductCountChangeListener) {
        onProductCountChangeListeners.remove(onProductCountChangeListener);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two threads from each building one.
     */
    public static TakeOut2ShopCartViewManager getInstance() {
        if (mInstance == null) {
            synchronized (TakeOut2ShopCartViewManager.class) {
                if (mInstance == null) {
                    mInstance = new TakeOut2ShopCartViewManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the store and coordinates and drops registered views, product counts and listeners,
     * so views and listeners must be registered after this call. Category counts, the last payload
     * and the promotion text stay as they were until the next reload or release.
     */
    public void init(TakeOut2StoreInfoBean storeInfoBean, double longitude, double latitude, double currentLongitude, double currentLatitude) {
        try {
            this.shopInfo = storeInfoBean;
            shopCartViews.clear();
            productCountMap.clear();
            onProductCountChangeListeners.clear();
            this.longitude = longitude;
            this.latitude = latitude;
            this.currentLongitude = currentLongitude;
            this.currentLatitude = currentLatitude;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every public operation returns early while this is false, so calls made before init or after
     * release do nothing.
     */
    public boolean isInit() {
        return shopInfo != null;
    }

    /**
     * isRefresh is only passed through to listeners' productCountChange. When logged out, no
     * request is made and views repaint with whatever shopCartData already holds.
     */
    public void getCartInfo(boolean isRefresh) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            syncAllShopCartViewInfo(false);
            return;
        }
        // doOnNext runs before the observer's onNext, so the count maps are already rebuilt when
        // listeners are notified from onNext.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .getShopCartList(shopInfo.getStoreCode(), longitude, latitude)
                .doOnNext(new Consumer<BaseResponse<TakeOut2ShopCartBean>>() {
                    // Flattens the cart packages into one list and rebuilds the product and category count maps
                    @Override
                    public void accept(BaseResponse<TakeOut2ShopCartBean> takeOut2ShopCartBeanBaseResponse) throws Exception {
                        // A response without data empties both count maps; the observer still runs
                        // afterwards and leaves shopCartData as it was.
                        if (takeOut2ShopCartBeanBaseResponse == null || takeOut2ShopCartBeanBaseResponse.getData() == null) {
                            productCountMap.clear();
                            typeCountMap.clear();
                            return;
                        }
                        TakeOut2ShopCartBean shopCartBean = takeOut2ShopCartBeanBaseResponse.getData();
                        // Example: one package with a promotion and products sku1 at 2 and sku2 at
                        // 0 gives the flat list [promotion row, sku1, sku2] and the map {sku1=2}.
                        List<TakeOut2ShopCartBean.CartPackageListBean> list = shopCartBean.getCartPackageList();
                        if (list != null) {
                            ArrayList<TakeOut2CartProductListBean> productList = new ArrayList<>();
                            // This local map shadows the field; the field is replaced only after
                            // every package has been read.
                            Map<String, Integer> productCountMap = new HashMap<>();
                            for (TakeOut2ShopCartBean.CartPackageListBean bean : list) {
                                if (bean == null) continue;
                                List<TakeOut2CartProductListBean> lists = bean.getProductGroups();
                                TakeOut2CartPromotionInfoBean cartPromotionInfo = bean.getCartPromotionInfo();
                                if (cartPromotionInfo != null) {
                                    // A synthetic row with showType 1 carries the package's
                                    // promotion message and highlight flag, and it sits directly
                                    // before that package's products in the flat list.
                                    TakeOut2CartProductListBean productInfoBean = new TakeOut2CartProductListBean();
                                    productInfoBean.setShowType(1);
                                    productInfoBean.setName(cartPromotionInfo.getPromotionMsg());
                                    productInfoBean.setLight(cartPromotionInfo.isHighLight());
                                    productList.add(productInfoBean);
                                }
                                if (lists != null) {
                                    productList.addAll(lists);
                                    for (TakeOut2CartProductListBean childBean : lists) {
                                        // Rows with zero quantity stay in the flat list but are
                                        // left out of the map. If a SKU appears in two packages,
                                        // put keeps the quantity from the later one.
                                        if (childBean == null || childBean.getNum()==0) continue;
                                        productCountMap.put(childBean.getChannelSkuUnitId(), childBean.getNum());
                                    }
                                }
                            }
                            TakeOut2ShopCartViewManager.this.productCountMap.clear();
                            TakeOut2ShopCartViewManager.this.productCountMap.putAll(productCountMap);
                            // The flattened rows are stored on the payload itself, so views that
                            // receive this payload read the flat list from it.
                            shopCartBean.setCartPackageListGroup(productList);

                        } else {
                            // No local map exists in this branch, so this clears the shared field.
                            productCountMap.clear();
                        }
                        List<TakeOut2ShopCartBean.CartCategoryInfoBean> typeList = shopCartBean.getCartCategoryInfoList();
                        if (typeList != null) {
                            Map<String, Integer> typeCountMap = new HashMap<>();
                            for (TakeOut2ShopCartBean.CartCategoryInfoBean bean : typeList) {
                                // Categories with no selected products are skipped, and a repeated
                                // category id keeps its last count.
                                if (bean == null || bean.getSelectProductCount()==0) continue;
                                typeCountMap.put(bean.getFrontCategoryId(), bean.getSelectProductCount());
                            }
                            TakeOut2ShopCartViewManager.this.typeCountMap.clear();
                            TakeOut2ShopCartViewManager.this.typeCountMap.putAll(typeCountMap);
                        } else {
                            TakeOut2ShopCartViewManager.this.typeCountMap.clear();
                        }
                    }
                }), new RxObservableListener<BaseResponse<TakeOut2ShopCartBean>>(this) {

            @Override
            public void onNext(BaseResponse<TakeOut2ShopCartBean> response) {
                super.onNext(response);
                // A null response still repaints views and listeners with the existing payload.
                if (response == null) {
                    syncAllShopCartViewInfo(isRefresh);
                    return;
                }
                // Only code "0" replaces shopCartData and triggers a repaint. Any other code only
                // shows the server message, so views and listeners are not told even though
                // doOnNext has already rebuilt the count maps.
                if ("0".equals(response.getCode())) {
                    shopCartData = response.getData();
                    syncAllShopCartViewInfo(isRefresh);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                syncAllShopCartViewInfo(isRefresh);
            }
        });
    }

    /**
     * The view is synced before the duplicate check, so adding one that is already registered just
     * refreshes it. A new view also gets this manager as its action listener.
     */
    public void addShopCartView(TakeOut2ShopCartView shopCartView) {
        if (shopCartView == null) return;
        try {
            syncShopCartView(shopCartView);
            if (shopCartViews.contains(shopCartView)) return;
            shopCartView.setTakeOut2CartViewActionListener(this);
            shopCartViews.add(shopCartView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until init. Pushes store, promotion text and the current payload, which is null
     * before the first successful reload.
     */
    private void syncShopCartView(TakeOut2ShopCartView shopCartView) {
        if (shopCartView == null) return;
        try {
            if (!isInit()) return;
            shopCartView.setStore(shopInfo);
            shopCartView.setPromotionDesc(promotionDesc);
            shopCartView.initCart(shopCartData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are notified first, each getting productCountChange and then productTypeChange,
     * before every view is handed the current payload.
     */
    private void syncAllShopCartViewInfo(boolean isRefresh) {
        if (!isInit()) return;
        for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
            listener.productCountChange(isRefresh);
            listener.productTypeChange();
        }
        for (TakeOut2ShopCartView shopCartView : shopCartViews) {
            shopCartView.initCart(shopCartData);
        }
    }

    /**
     * Detaches the view's action listener. Once no views remain, release also clears listeners and
     * counts and resets the singleton, so later getInstance calls return a new, uninitialized
     * manager.
     */
    public void removeShopCartView(TakeOut2ShopCartView shopCartView) {
        try {
            if (shopCartView != null) {
                shopCartView.setTakeOut2CartViewActionListener(null);
            }
            if (shopCartViews != null) {
                shopCartViews.remove(shopCartView);
                if (shopCartViews.size() == 0) {
                    release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When logged out this routes to the phone verification page with analytics page info and
     * sends nothing. Otherwise it sends a one-item product list; a true data flag reloads the cart
     * without refresh, and anything else shows the server message.
     */
    public void addCart(String skuUnitId, int num) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return;
        }
        TakeOut2AddCartParams addCartParams = new TakeOut2AddCartParams();
        TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
        productListBean.setChannelSkuUnitId(skuUnitId);
        productListBean.setNum(num);
        List<TakeOut2AddCartParams.ProductListBean> productListBeans = new ArrayList<>();
        productListBeans.add(productListBean);
        addCartParams.setProductList(productListBeans);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .addShopCart(shopInfo.getStoreCode(), addCartParams), new RxObservableListener<BaseResponse<Boolean>>(this) {

            @Override
            public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                if (booleanBaseResponse == null) return;
                Boolean isSuccess = booleanBaseResponse.getData();
                if (isSuccess != null && isSuccess) {
                    getCartInfo(false);
                } else {
                    ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // A network error still reloads, so views return to the server's view of the cart.
                ToastLibUtils.show(responseThrowable.getMessage());
                getCartInfo(false);
            }
        });
    }

    /**
     * Sends each item with its total count in one request. Success here means code "0" with any
     * non-null data flag, unlike the single-item addCart, which checks the flag's value instead.
     */
    public void addCart(List<BuyBean.ProductListDTO> productList, boolean isRefresh) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return;
        }

        TakeOut2AddCartParams takeOut2AddCartParams = new TakeOut2AddCartParams();

        List<TakeOut2AddCartParams.ProductListBean> productListBeanList = new ArrayList<>();

        for (BuyBean.ProductListDTO productListDTO : productList) {
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(productListDTO.getChannelSkuUnitId());
            productListBean.setNum(productListDTO.getTotalCount());
            productListBeanList.add(productListBean);
        }

        takeOut2AddCartParams.setProductList(productListBeanList);

        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                        .addShopCart(shopInfo.getStoreCode(), takeOut2AddCartParams),

                new RxObservableListener<BaseResponse<Boolean>>(this) {

                    @Override
                    public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                        super.onNext(booleanBaseResponse);
                        if (booleanBaseResponse == null) return;
                        Boolean isSuccess = booleanBaseResponse.getData();
                        if (isSuccess != null && "0".equals(booleanBaseResponse.getCode())) {
                            ToastLibUtils.show("添加成功");
                            getCartInfo(isRefresh);
                        } else if ("001001105".equals(booleanBaseResponse.getCode())) {
                            getCartInfo(isRefresh);
                            ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                        }else if("TC_111".equals(booleanBaseResponse.getCode())){
                            ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                        }
                        else {
                            ToastLibUtils.show("添加失败");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        ToastLibUtils.show(responseThrowable.getMessage());
                        getCartInfo(false);
                    }
                });
    }

    /**
     * Same flow as the BuyBean overload, but quantities come from skuQuantity and there is no
     * TC_111 branch, so that code falls to the fixed failure toast.
     */
    public void addCart(ArrayList<TakeOut2ProductBean> productList, boolean isRefresh) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return;
        }

        TakeOut2AddCartParams takeOut2AddCartParams = new TakeOut2AddCartParams();

        List<TakeOut2AddCartParams.ProductListBean> productListBeanList = new ArrayList<>();

        for (TakeOut2ProductBean productListDTO : productList) {
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(productListDTO.getChannelSkuUnitId());
            productListBean.setNum(productListDTO.getSkuQuantity());
            productListBeanList.add(productListBean);
        }

        takeOut2AddCartParams.setProductList(productListBeanList);

        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                        .addShopCart(shopInfo.getStoreCode(), takeOut2AddCartParams),

                new RxObservableListener<BaseResponse<Boolean>>(this) {

                    @Override
                    public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                        super.onNext(booleanBaseResponse);
                        if (booleanBaseResponse == null) return;
                        Boolean isSuccess = booleanBaseResponse.getData();
                        if (isSuccess != null && "0".equals(booleanBaseResponse.getCode())) {
                            ToastLibUtils.show("添加成功");
                            getCartInfo(isRefresh);
                        } else if ("001001105".equals(booleanBaseResponse.getCode())) {
                            getCartInfo(isRefresh);
                            ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                        } else {
                            ToastLibUtils.show("添加失败");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        ToastLibUtils.show(responseThrowable.getMessage());
                        getCartInfo(false);
                    }
                });
    }

    /**
     * Sends every item with its skuQuantity. Any non-null response reloads the cart; only codes
     * other than "0" also show the server message, and no success toast is shown.
     */
    public void addNewCart(ArrayList<HaveBuyBean.ProductListBean> productList, boolean isRefresh) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return;
        }

        TakeOut2AddCartParams takeOut2AddCartParams = new TakeOut2AddCartParams();

        List<TakeOut2AddCartParams.ProductListBean> productListBeanList = new ArrayList<>();

        for (HaveBuyBean.ProductListBean productListDTO : productList) {
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(productListDTO.getChannelSkuUnitId());
            productListBean.setNum(productListDTO.getSkuQuantity());
            productListBeanList.add(productListBean);
        }

        takeOut2AddCartParams.setProductList(productListBeanList);

        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                        .addShopCart(shopInfo.getStoreCode(), takeOut2AddCartParams),

                new RxObservableListener<BaseResponse<Boolean>>(this) {

                    @Override
                    public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                        super.onNext(booleanBaseResponse);
                        if (booleanBaseResponse == null) return;
                        Boolean isSuccess = booleanBaseResponse.getData();
                        if (isSuccess != null && "0".equals(booleanBaseResponse.getCode())) {
                            getCartInfo(isRefresh);
                        }  else {
                            getCartInfo(isRefresh);
                            ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        ToastLibUtils.show(responseThrowable.getMessage());
                        getCartInfo(false);
                    }
                });
    }

    /**
     * Holds the callback weakly so a pending request does not keep a closed page alive; each
     * branch checks get() before calling it.
     */
    public void buyAgain(String orderNo, BuyAgainCallBack buyAgainCallBack) {
        try {
            if (!isInit()) return;
            WeakReference<BuyAgainCallBack> weakReference = new WeakReference<>(buyAgainCallBack);
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                    .buyAgain(shopInfo.getStoreCode(), orderNo), new RxObservableListener<BaseResponse<Boolean>>(this) {

                @Override
                public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    if (booleanBaseResponse == null) return;
                    // Codes "0" and 001001105 both report success to the callback; 001001105 and
                    // every other code also show the server message.
                    if ("0".equals(booleanBaseResponse.getCode())) {
                        if (weakReference.get() != null)
                            weakReference.get().setOnBuyAgain(true);
                    } else if ("001001105".equals(booleanBaseResponse.getCode())) {
                        if (weakReference.get() != null)
                            weakReference.get().setOnBuyAgain(true);
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    } else {
                        if (weakReference.get() != null)
                            weakReference.get().setOnBuyAgain(false);
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    }
                    // Every response reloads with refresh true, whatever its code.
                    getCartInfo(true);
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    // A network error reports failure and reloads without refresh.
                    if (weakReference.get() != null)
                        weakReference.get().setOnBuyAgain(false);
                    getCartInfo(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one product through setProduct rather than a list. Negative counts are clamped to 0.
     * The view-based overload puts the remaining count, not the amount removed, into this same
     * field.
     */
    public void minusCart(String skuUnitId, int num) {
        if (!isInit()) return;
        if (!GlobalUser.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            return;
        }
        if (num < 0) num = 0;
        TakeOut2AddCartParams addCartParams = new TakeOut2AddCartParams();
        TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
        productListBean.setChannelSkuUnitId(skuUnitId);
        productListBean.setNum(num);
        addCartParams.setProduct(productListBean);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                .minusShopCart(shopInfo.getStoreCode(), addCartParams), new RxObservableListener<BaseResponse<Boolean>>(this) {

            @Override
            public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                super.onNext(booleanBaseResponse);
                if (booleanBaseResponse == null) return;
                Boolean isSuccess = booleanBaseResponse.getData();
                if (isSuccess != null && isSuccess) {
                    getCartInfo(false);
                } else {
                    ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                }
                // Listeners hear the outcome after any reload request has been sent; a null data
                // flag counts as failure.
                if (onProductCountChangeListeners == null) return;
                for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                    listener.minusCartSuccess(isSuccess == null ? false : isSuccess);
                }
            }

            // A network error tells listeners the minus failed and does not reload the cart.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                if (onProductCountChangeListeners == null) return;
                for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                    listener.minusCartSuccess(false);
                }
            }
        });
    }

    /**
     * Both the counter view and the per-call listener are held weakly so the pending request does
     * not keep them alive.
     */
    public void addCart(String skuUnitId, int num, ShoppingCountView shoppingCountView, OnAddCartSuccessListener onAddCartSuccessListener) {
        try {
            if (!isInit()) return;
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            WeakReference<ShoppingCountView> weakReference = new WeakReference<>(shoppingCountView);
            WeakReference<OnAddCartSuccessListener> weakReference2 = new WeakReference<>(onAddCartSuccessListener);
            TakeOut2AddCartParams addCartParams = new TakeOut2AddCartParams();
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(skuUnitId);
            productListBean.setNum(num);
            List<TakeOut2AddCartParams.ProductListBean> productListBeans = new ArrayList<>();
            productListBeans.add(productListBean);
            addCartParams.setProductList(productListBeans);
            getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                    .addShopCart(shopInfo.getStoreCode(), addCartParams), new RxObservableListener<BaseResponse<Boolean>>(this) {
                @Override
                public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    if (booleanBaseResponse == null) return;
                    Boolean isSuccess = booleanBaseResponse.getData();
                    if (isSuccess != null && isSuccess) {
                        // On success, only a counter still at 0 is stepped up by one; other values
                        // are left as they are.
                        ShoppingCountView countView = weakReference.get();
                        if (countView != null && countView.getShoppingCount() == 0)
                            countView.addCount();
                        OnAddCartSuccessListener successListener = weakReference2.get();
                        if (successListener != null) {
                            // This per-call listener hears success only when the code is also "0",
                            // while the broadcast below uses the data flag alone, so the two can
                            // disagree.
                            successListener.addCartSuccess("0".equals(booleanBaseResponse.getCode()));
                        }
                        getCartInfo(false);
                    } else {
                        OnAddCartSuccessListener successListener = weakReference2.get();
                        if (successListener != null) {
                            successListener.addCartSuccess(false);
                        }
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    }
                    // Broadcast to count listeners after either branch; a null flag counts as
                    // failure.
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.addCartSuccess(isSuccess == null ? false : isSuccess);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    // A network error shows the message and reports failure to both the per-call
                    // listener and the count listeners, without reloading.
                    ToastLibUtils.show(responseThrowable.getMessage());
                    OnAddCartSuccessListener successListener = weakReference2.get();
                    if (successListener != null) {
                        successListener.addCartSuccess(false);
                    }
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.addCartSuccess(false);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload with a per-call listener, minus that listener; a network error here
     * shows no toast and does not reload.
     */
    public void addCart(String skuUnitId, int num, ShoppingCountView shoppingCountView) {
        try {
            if (!isInit()) return;
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            WeakReference<ShoppingCountView> weakReference = new WeakReference<>(shoppingCountView);
            TakeOut2AddCartParams addCartParams = new TakeOut2AddCartParams();
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(skuUnitId);
            productListBean.setNum(num);
            List<TakeOut2AddCartParams.ProductListBean> productListBeans = new ArrayList<>();
            productListBeans.add(productListBean);
            addCartParams.setProductList(productListBeans);
            getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                    .addShopCart(shopInfo.getStoreCode(), addCartParams), new RxObservableListener<BaseResponse<Boolean>>(this) {
                @Override
                public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    if (booleanBaseResponse == null) return;
                    Boolean isSuccess = booleanBaseResponse.getData();
                    if (isSuccess != null && isSuccess) {
                        ShoppingCountView countView = weakReference.get();
                        if (countView != null && countView.getShoppingCount() == 0)
                            countView.addCount();
                        getCartInfo(false);
                    } else {
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    }
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.addCartSuccess(isSuccess == null ? false : isSuccess);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.addCartSuccess(false);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter view supplies the current quantity that the removal is taken from, and it is
     * held weakly for the reply.
     */
    public void minusCart(String skuUnitId, int num,
                          ShoppingCountView shoppingCountView) {
        try {
            if (!isInit()) return;
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            WeakReference<ShoppingCountView> weakReference = new WeakReference<>(shoppingCountView);
            // The request carries the remaining count, never below zero
            num = shoppingCountView == null ? 0 : (shoppingCountView.getShoppingCount() - num < 0 ? 0 : shoppingCountView.getShoppingCount() - num);
            // Example: a counter at 5 with num 1 sends 4; a counter at 1 with num 3 sends 0; a
            // null counter sends 0.
            TakeOut2AddCartParams addCartParams = new TakeOut2AddCartParams();
            TakeOut2AddCartParams.ProductListBean productListBean = new TakeOut2AddCartParams.ProductListBean();
            productListBean.setChannelSkuUnitId(skuUnitId);
            productListBean.setNum(num);
            addCartParams.setProduct(productListBean);
            getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                    .minusShopCart(shopInfo.getStoreCode(), addCartParams), new RxObservableListener<BaseResponse<Boolean>>(this) {

                @Override
                public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    if (booleanBaseResponse == null) return;
                    Boolean isSuccess = booleanBaseResponse.getData();
                    if (isSuccess != null && isSuccess) {
                        // On success, a counter showing 1 is stepped down locally; other values
                        // are left as they are.
                        ShoppingCountView countView = weakReference.get();
                        if (countView != null && countView.getShoppingCount() == 1)
                            countView.minusCount();
                        getCartInfo(false);
                    } else {
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    }
                    if (onProductCountChangeListeners == null) return;
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.minusCartSuccess(isSuccess == null ? false : isSuccess);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                    super.onNetError(responseThrowable);
                    // A network error reports failure to listeners and does not reload.
                    if (onProductCountChangeListeners == null) return;
                    for (OnProductCountChangeListener listener : onProductCountChangeListeners) {
                        listener.minusCartSuccess(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code "0" reloads the cart, and a true data flag also shows the cleared toast; other codes
     * show the server message. Only onNext is overridden here, so a network error does not reload
     * the cart.
     */
    public void clearShopCart() {
        try {
            if (!isInit()) return;
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            getRxManager().addObserver(OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class)
                    .clearShopCart(shopInfo.getStoreCode()), new RxObservableListener<BaseResponse<Boolean>>(this) {

                @Override
                public void onNext(BaseResponse<Boolean> booleanBaseResponse) {
                    super.onNext(booleanBaseResponse);
                    if (booleanBaseResponse == null) return;
                    if ("0".equals(booleanBaseResponse.getCode())) {
                        getCartInfo(false);
                        if (Boolean.TRUE.equals(booleanBaseResponse.getData())) {
                            ToastLibUtils.show("已清空购物车");
                        }
                    } else {
                        ToastLibUtils.show(booleanBaseResponse.getAllMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the RxManager first, then drops store, payload, promotion text, views, both count
     * maps and listeners, and nulls the singleton, after which isInit is false.
     */
    public void release() {
        try {
            onManagerDestroy();
            shopInfo = null;
            shopCartData = null;
            promotionDesc = null;
            shopCartViews.clear();
            productCountMap.clear();
            typeCountMap.clear();
            onProductCountChangeListeners.clear();
            mInstance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy: callers see each reload, and any change they make is seen
     * by every other reader.
     */
    public ConcurrentHashMap<String, Integer> getProductCountMap() {
        if (productCountMap == null) {
            productCountMap = new ConcurrentHashMap<>();
        }
        return productCountMap;
    }

    /**
     * Returns the live category map, with the same sharing as the product map.
     */
    public ConcurrentHashMap<String, Integer> getTypeCountMap() {
        if (typeCountMap == null) {
            typeCountMap = new ConcurrentHashMap<>();
        }
        return typeCountMap;
    }

    /**
     * Every request in this class is registered here; it is created on demand and dropped by
     * onManagerDestroy.
     */
    private RxManager rxManager;

    /**
     * Lazily created with double-checked locking; the lock is taken on BasePresenter.class.
     */
    public RxManager getRxManager() {
        if (rxManager == null) {
            synchronized (BasePresenter.class) {
                if (rxManager == null) {
                    rxManager = new RxManager();
                }
            }
        }
        return rxManager;
    }

    /**
     * These BaseView callbacks do nothing; each request's outcome is handled in its own
     * RxObservableListener.
     */
    @Override
    public void onNetStart(String msg, String url) {

    }

    @Override
    public void onNetFinish(String msg, String url) {

    }

    @Override
    public void onNetError(String msg, String url) {

    }

    /**
     * getRxManager creates a manager if none exists, so clear always has a target. The field is
     * then nulled so the next request builds a fresh RxManager.
     */
    public void onManagerDestroy() {
        getRxManager().clear();
        if (rxManager != null) {
            rxManager = null;
        }
    }

    public TakeOut2StoreInfoBean getShopInfo() {
        return shopInfo;
    }

    /**
     * Unlike the other operations, login is checked before init. Passes store code, delivery and
     * current coordinates and the store distance text to the order submission route.
     */
    @Override
    public void onSettlement() {
        try {
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            if (!isInit()) return;
            Bundle bundle = new Bundle();
            bundle.putString("STORECODE", shopInfo.getStoreCode());
            bundle.putDouble("LATITUDE", latitude);
            bundle.putDouble("LONGITUDE", longitude);
            bundle.putDouble("CURRENTLATITUDE", currentLatitude);
            bundle.putDouble("CURRENTLONGITUDE", currentLongitude);
            bundle.putString("STORE_DISTANCE", shopInfo.getAwayFromStr());
            JumpUtils.toActivity("lyf://otoordercommint", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClearShopCart() {
    }

    /**
     * The text is stored even before init, so views added later get it through syncShopCartView;
     * views already registered are updated at once.
     */
    public void setPromotionDesc(String promotionDesc) {
        try {
            this.promotionDesc = promotionDesc;
            if (shopCartViews == null) return;
            for (TakeOut2ShopCartView shopCartView : shopCartViews) {
                shopCartView.setPromotionDesc(promotionDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * productCountChange and productTypeChange fire together on every repaint. addCartSuccess
     * fires only from the view-based addCart overloads, and minusCartSuccess fires from both
     * minusCart overloads.
     */
    public interface OnProductCountChangeListener {
        void productCountChange(boolean isRefresh);

        void addCartSuccess(boolean success);

        void minusCartSuccess(boolean success);

        void productTypeChange();
    }

    /**
     * Receives true for codes "0" and 001001105, and false for any other code or a network error.
     */
    public interface BuyAgainCallBack {
        void setOnBuyAgain(boolean isSuccess);
    }

    /**
     * Per-call listener for the view-based addCart; it receives true only when the data flag is
     * true and the code is "0".
     */
    public interface OnAddCartSuccessListener {
        void addCartSuccess(boolean success);
    }
}
