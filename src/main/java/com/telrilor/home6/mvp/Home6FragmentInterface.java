/*
 * MVP contract for the home fragment, split into view, model and presenter roles. The presenter is
 * typed to the model and view interfaces declared here. It calls model methods that each return an
 * RxJava Observable of BaseResponse, and passes the results to the matching view methods. Most
 * view callbacks take a success flag so one method covers both outcomes, while the floor error is
 * reported through showFloorError. Presenter methods take simpler arguments than the model calls,
 * so the presenter builds what remains: the extra version fields for the union page and the
 * parameter map for buy-now.
 */
package com.telrilor.home6.mvp;

import com.telrilor.home5.bottom.bean.BottomData;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.SearchBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.top.bean.floor.TopLocationBean;
import com.telrilor.home6.bean.Home6NewBornCouponBean;
import com.telrilor.home6.bean.Home6NewBornProdBean;
import com.telrilor.home6.bean.Home6Top;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.coupon.NewUserCouponBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface Home6FragmentInterface {
    /**
     * Callbacks the presenter drives; on failure the data arguments may be null or empty, so
     * implementations should branch on the success flag first.
     */
    interface Home6FragmentInterfaceV extends BaseView {
        void showFloorError(String message);

        void showFloor(boolean success, List<Home6TopDataBean> list);

        void showNewUser(Home6TopDataBean dataBean);

        void showSearchHint(boolean success, SearchHintData data);

        /**
         * Carries the page number and page count with the list, so the view can decide whether
         * further pages exist; errorMessage accompanies the failure case.
         */
        void showRecommendLoadMore(boolean success, int pageNumber,int recommendPageCount,List<Home5BottomBean> mRecommendList,String errorMessage);

        void showHeaderInfo(SearchBean searchBean, TopLocationBean topLocationBean, boolean isLocationSuccess, PicBean picBean);

        void showFlowView(PicBean picBean);

        void showAiEntrance(boolean success, FuncBean funcBean);

        void setBuyNow(boolean success, ConfirmOrderBean confirmOrderBean);

        void showRecommendTab(boolean success,List<TabBean>mTopList);

        void popNewUserCoupon(NewUserCouponBean.NewUserCouponBean_2 newUserCoupons );

    }

    /**
     * Data source; every call returns an Observable, so nothing is fetched until it is subscribed.
     */
    interface Home6FragmentInterfaceM extends BaseModel {
        /**
         * Takes five arguments while the presenter's version takes three, so the presenter
         * supplies code and versionName itself.
         */
        Observable<BaseResponse<Home6Top>> getAppUnionPage(String cityCode, String storeId, String versionCode, String code, String versionName);

        Observable<BaseResponse<SearchHintData>> getSearchHintList(String keyWords);

        Observable<BaseResponse<FuncBean>> getAdData(Map<String,String>map);

        /**
         * getNewUserCoupons and getNewUserProducts share the storeCode and areaCode pair;
         * getNewUserCoupon with a single type argument is a separate call with a different
         * response type.
         */
        Observable<BaseResponse<Home6NewBornCouponBean>> getNewUserCoupons(String storeCode, String areaCode);

        Observable<BaseResponse<Home6NewBornProdBean>> getNewUserProducts(String storeCode, String areaCode);

        Observable<BaseResponse<BottomData>> getRecommend(String tabId, Map<String, Object> paramMap);

        Observable<BaseResponse<NewUserCouponBean.NewUserCouponBean_2>> getNewUserCoupon(String type);

        /**
         * Accepts a generic string map, so the presenter's buyNow must translate skuCode and
         * productNumber into map entries.
         */
        Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> paramMap);
    }

    /**
     * Abstract presenter bound to the model and view types above; subclasses implement each
     * request method.
     */
    abstract class Home6FragmentInterfaceP extends BasePresenter<Home6FragmentInterfaceM, Home6FragmentInterfaceV> {

        public abstract void getAppUnionPage(String cityCode, String storeId, String versionCode);

        public abstract void getSearchHintList(String keyWords);

        public abstract void getAdData();
        public abstract void initTab();
        public abstract void getRecommendInit(TabBean topBean, String requestUrl);

        public abstract void loadMoreRecommend(TabBean topBean);


        public abstract void getNewUserCoupon(String type);

        /**
         * Takes the storeCode and areaCode pair used by the model's separate coupon and product
         * calls, plus a content string.
         */
        public abstract void getNewUserCouponsAndProducts(String storeCode,String areaCode,String content);

        public abstract void buyNow( String skuCode,int  productNumber);
    }
}
