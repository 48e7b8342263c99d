/*
 * Defines the takeout store home page's model-view-presenter contract. The model returns RxJava
 * Observables of BaseResponse-wrapped beans, one per network request. The presenter takes
 * arguments from the UI, calls the model, and passes results to the view's show methods, which
 * return nothing. Most view callbacks carry a hasNetError flag, so a failed request can be told
 * apart from an empty result. A store is found either by coordinates or by id, and the promotion,
 * bought-before, hot-product, category and cart calls are keyed by store id.
 */
package com.telrilor.takeout2.homepager.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.takeout2.bean.FrontCategoryBean;
import com.telrilor.takeout2.bean.FrontCategoryProductBean;
import com.telrilor.takeout2.bean.HaveBuyBean;
import com.telrilor.takeout2.bean.LastStoreCarInfoBean;
import com.telrilor.takeout2.bean.PopInfoBean;
import com.telrilor.takeout2.bean.StorePromotionBean;
import com.telrilor.takeout2.bean.TakeOut2CategoryWithProductBean;
import com.telrilor.takeout2.bean.TakeOut2HotProductBean;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.view.cartview.TakeOut2EditShopCarCountListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The three roles are nested here so that the view, model and presenter for this screen are
 * declared together.
 */
public interface HomePagerContract {

    /**
     * The view also extends TakeOut2EditShopCarCountListener, so whatever implements it must also
     * handle cart count edits. showFrontCategoryProductsList receives paging details alongside the
     * products: the total, the page number, hasNext, loadEnd and the error flag.
     */
    interface HomePagerV extends BaseView, TakeOut2EditShopCarCountListener {

        //商铺信息
        void showStoreInfo(TakeOut2StoreInfoBean storeBean, int code);

        //商铺促销活动信息
        void showStorePromotion(StorePromotionBean promotionBean, boolean hasNetError);

        //商铺弹窗活动信息
        void showStorePopupInfo(PopInfoBean popInfoBean, boolean hasNetError);

        //展示购物车信息
        void showLastStoreCarInfoBean(boolean hasNetError, LastStoreCarInfoBean cartBean);

        //展示买过的列表（常买）
        void showHaveBuyBeanList(List<HaveBuyBean> haveBuyBeanList, boolean hasNetError);

        //展示热门商品列表（原新品列表）
        void showHotProductList(TakeOut2HotProductBean newProductListBean);

        //显示商品分类商品列表数据
        void showProductList(List<TakeOut2CategoryWithProductBean> bean, boolean hasNetError);
        //显示商品分类数据
        void showFrontCategoryList(List<FrontCategoryBean> bean, boolean hasNetError);
        //显示商品分类商品数据
        void showFrontCategoryProductsList(List<FrontCategoryProductBean> bean, int total, String description, int page, boolean hasNetError,boolean hasNext,boolean loadEnd);

        //优惠券领取结果
        void receiveCoupon(StorePromotionBean.CouponListBean bean);
    }

    /**
     * Each method stands for one request and gives back its Observable for the presenter to
     * subscribe to. Store info comes either from coordinates alone or from a store id plus
     * coordinates.
     */
    interface HomePagerM extends BaseModel {
        //获取商铺信息
        Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoByLocation(double latitude, double longitude);
        /**
         * Popup info is keyed by coordinates only, so it can be requested without a store id.
         */
        Observable<BaseResponse<PopInfoBean>> getStorePopupInfo(double latitude, double longitude);

        //获取商铺信息
        Observable<BaseResponse<TakeOut2StoreInfoBean>> getStoreInfoById(String storeId, double latitude, double longitude);

        //商铺促销活动信息
        Observable<BaseResponse<StorePromotionBean>> getStorePromotion(String storeId);

        //获取常买
        Observable<BaseResponse<List<HaveBuyBean>>> getHavaBuy(String storeId);

        //优惠券领取
        Observable<BaseResponse<Boolean>> receiveCoupon(String couponId);

        //获取热门商品列表（原新品列表）
        Observable<BaseResponse<TakeOut2HotProductBean>> getHotProductList(String storeId);

        //获取商品分类商品列表数据
        Observable<BaseResponse<List<TakeOut2CategoryWithProductBean>>> getProductList(String storeId);
        //获取商品分类数据
        Observable<BaseResponse<List<FrontCategoryBean>>> getFrontCategoryList(String s);
        //获取商品分类商品数据
        Observable<BaseResponse<List<FrontCategoryProductBean>>> getFrontCategoryProductsList(String id,int currentPage,String storeId);
        //购物车
        Observable<BaseResponse<LastStoreCarInfoBean>> lastStoreCode(String storeId,String cartCode);
    }


    /**
     * Every presenter method returns void and reports through the view. Several take more than the
     * matching model call does. getProductList adds category ids, a switch type and a child
     * category id, although the model takes only a store id. getFrontCategoryProductsList takes a
     * page count, title, type and refresh or load-more flags, while the model takes an id, a page
     * and a store id.
     */
    abstract class HomePagerP extends BasePresenter<HomePagerM, HomePagerV> {

        //获取商铺信息
        public abstract void getStoreInfoByLocation(double latitude, double longitude);
        //获取商铺弹窗
        public abstract void getStorePopupInfo(double latitude, double longitude);

        //获取商铺信息
        public abstract void getStoreInfoById(String storeId, double latitude, double longitude);

        //商铺促销活动信息
        public abstract void getStorePromotion(String storeId);

        //获取常买
        public abstract void getHavaBuy(String storeId);

        //优惠券领取
        public abstract void receiveCoupon(StorePromotionBean.CouponListBean  bean);

        //获取热门商品列表（原新品列表）
        public abstract void getHotProductList(String storeId);
        //获取商品列表数据
        public abstract void getProductList(String storeId, ArrayList<String> cateLeftIds, String switchDataType, String cateChildID);

        //获取商品分类数据
        public abstract void getFrontCategoryList(String s);
        //获取商品分类商品数据
        public abstract void getFrontCategoryProductsList(int pageCount,String title,int type,String s,String switchDataType,final String cateChildID,boolean isRefresh,boolean isLoadMore );
        //购物车
        public abstract void lastStoreCode(String storeId,String cartCode);
    }
}
