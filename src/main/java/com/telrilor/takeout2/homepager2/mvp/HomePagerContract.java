/*
 * Declares the three roles of the store home page in a model-view-presenter split. The model
 * returns one RxJava Observable of BaseResponse per server query. The presenter exposes void
 * request methods that take extra arguments such as keyword, page and province. The view receives
 * results through set and show callbacks, most of which carry a pullFresh flag. BasePresenter
 * types the presenter on this model and view.
 */
package com.telrilor.takeout2.homepager2.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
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
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface HomePagerContract {

    /**
     * Methods only describe each query as an Observable keyed by store id or coordinates; none of
     * them deliver data to the view directly.
     */
    interface HomePagerM extends BaseModel {
        Observable<BaseResponse<List<ProductBean.ListDTO>>> getSearchResult(RequestSeachBean requestSeachBean);


        /**
         * getBoughts returns a BuyBean and getHavaBuy returns a list of HaveBuyBean; the two
         * families of buy-again row holders bind items from these two types.
         */
        Observable<BaseResponse<BuyBean>> getBoughts(String storeId);

        Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductLists(String storeId);

        Observable<BaseResponse<List<CategoryBean>>> getFrontCategory(String storeId,boolean inStock);

        Observable<BaseResponse<ProductBean>> getProduct(String categoryId, int page, int pageSize, String storeId);

        Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoByLocation(double latitude, double longitude);

        Observable<BaseResponse<PopInfoBean>> getStorePopupInfo(double latitude, double longitude);

        Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoById(String storeId, double latitude, double longitude);

        Observable<BaseResponse<StorePromotionBean>> getStorePromotion(String storeId);

        Observable<BaseResponse<List<HaveBuyBean>>> getHavaBuy(String storeId);

        /**
         * Takes only the coupon number, while the presenter and view work with the whole
         * CouponListBean.
         */
        Observable<BaseResponse<Boolean>> receiveCoupon(String couponNo);

        /**
         * Sits beside getHotProductLists with the same return type; the two map to different
         * service methods.
         */
        Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductList(String storeId);

        Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> getProductList(String storeId);

        Observable<BaseResponse<List<FrontCategoryBean>>> getFrontCategoryList(String storeId);

        Observable<BaseResponse<List<FrontCategoryProductBean>>> getFrontCategoryProductsList(String storeId, int categoryId, String keyword);

        Observable<BaseResponse<LastStoreCarInfoBean>> lastStoreCode(String storeId, String openId);
    }

    /**
     * Also extends TakeOut2EditShopCarCountListener, so any view implementation must also
     * implement the cart count editing callbacks.
     */
    interface HomePagerV extends BaseView, TakeOut2EditShopCarCountListener {
        void setFrontCategory(boolean pullFresh,List<CategoryBean> categoryBeanList);
        void showBuyList(BuyBean buyBean,boolean pullFresh);

        void showLastStoreCarInfoBean( boolean pullFresh, LastStoreCarInfoBean bean);

        /**
         * Passes back the requested category id and page together with hasNext, so a paged result
         * can be matched to the request that produced it.
         */
        void setProduct(boolean pullFresh, ProductBean beanList,String categoryId, int page, boolean hasNext);

        void showStorePromotion(StorePromotionBean storePromotionBean,boolean pullFresh);

        void showHaveBuyBeanList(List<HaveBuyBean> beanList,boolean pullFresh);

        void receiveCoupon( StorePromotionBean.CouponListBean couponNo);

        /**
         * Both store lookups, by location and by id, produce a TakeOut2StoreInfoBean that is
         * delivered here with an int from argument.
         */
        void showStoreInfo(TakeOut2StoreInfoBean bean,int from);

        /**
         * Takes a success flag, so both outcomes of the popup query arrive through this one
         * method.
         */
        void showStorePopupInfo(PopInfoBean infoBean, boolean success);

        void showHotProductList(TakeOut2HotProductBean bean);
    }

    /**
     * Request methods return void, so their outcome can only reach the screen through the
     * HomePagerV callbacks.
     */
    abstract class HomePagerP extends BasePresenter<HomePagerM, HomePagerV> {
        /**
         * Takes storeId, nextPage, keyword and provinceId beside the request bean, while the
         * model's getSearchResult takes the bean alone.
         */
        public abstract void getSearchResult(RequestSeachBean requestSeachBean, String storeId, int nextPage,String keyword,String provinceId);

        public abstract void getBoughts(String storeId,String keyword);

        public abstract void getHotProductList(String storeId);

        public abstract void getFrontCategory(String storeId,boolean inStock,List<String> provinceIds,String keyword,String storeType);

        /**
         * position and pullFresh are not model arguments; pullFresh appears again in setProduct.
         */
        public abstract void getProduct(String categoryId, int page, int pageSize, String storeId, String provinceId, int position, boolean pullFresh);

        public abstract void getStoreInfoByLocation(double latitude, double longitude);

        public abstract void getStorePopupInfo(double latitude, double longitude);

        public abstract void getStoreInfoById(String storeId, double latitude, double longitude);

        public abstract void getStorePromotion(String storeId);

        public abstract void getHavaBuy(String storeId);

        public abstract void receiveCoupon(StorePromotionBean.CouponListBean couponNo);

        public abstract void getProductList(String storeId,ArrayList<String>categoryId,String keyword, String provinceId);

        public abstract void getFrontCategoryList(String storeId);

        /**
         * categoryId comes before storeId here, the reverse of the model method's order, and the
         * model has no page, price or province arguments.
         */
        public abstract void getFrontCategoryProductsList(int categoryId,String storeId, int page,String keyword,String priceKey, String provinceId,boolean pricePromotion,boolean topSaler);//查询分类商品
        /**
         * The first argument is named areaCode here but storeId in the model's lastStoreCode.
         */
        public abstract void lastStoreCode(String areaCode,String openId);
    }
}
