/*
 * Defines the contract between the model, view and presenter of a CMS category page. The model
 * exposes each backend call as an RxJava Observable of a BaseResponse. The view declares the
 * callbacks that render results. The abstract presenter is typed on both through BasePresenter and
 * takes page, module and paging arguments from its caller.
 */
package com.telrilor.home4.cms.homecategory;

import com.telrilor.home4.bean.CmsCouponItem;
import com.telrilor.home4.bean.DeskCouponItem;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ModuleDataCategoryBean;
import com.telrilor.home4.bean.ReceiveCoupon;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.share.WeiXinShareSchemeBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.utils.CMSLocationUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HomeCategory {
    interface HomeCategoryM extends BaseModel {

        /**
         * Both category calls carry an untyped Object payload, unlike the other calls, so reading
         * the body is left to the caller.
         */
        Observable<BaseResponse<Object>> getPresaleCategory(Map<String,String> map);

        Observable<BaseResponse<Object>> getCategory(Map<String,String> map);

        Observable<BaseResponse<DeskCouponItem>> deskCouponThemeList(String couponThemeIdsStr);

        Observable<BaseResponse<ReceiveCoupon>> receiveCoupon(String couponThemeId);

        Observable<BaseResponse<Boolean>> receiveCloudStoreCoupon(HashMap<String,String> map);

        Observable<BaseResponse<ModuleDataBean>> getSpecCategoryProduct(Map<String, String> map);

        Observable<BaseResponse<ModuleDataBean>> getPresaleSpecCategoryProduct(Map<String, String> map);

        Observable<BaseResponse<ModuleDataBean>> getCloudStoreSpecCategoryProduct(Map<String, String> map);

        /**
         * Takes the page identifiers as separate strings instead of a map, as getCmsCouponByPageId
         * does.
         */
        Observable<BaseResponse<HomeFragmentBean>> getCmsDataByPageId(String pageId, String siteCode, String pt_type, String ev_type);

        Observable<BaseResponse<FuncBean>> getCacheAd(Map<String, String> map);

        Observable<BaseResponse<CmsCouponItem>> getCmsCouponByPageId(String pageId, String moduleId, int currentPage, int pageSize, String couponType, String pt_type, String ev_type);

        /**
         * The cloud-store variant takes a map and yields a DeskCouponItem, whereas
         * getCmsCouponByPageId takes positional arguments and yields a CmsCouponItem.
         */
        Observable<BaseResponse<DeskCouponItem>> getCLoudStoreCmsCouponByPageId(HashMap<String, String> map);


        /**
         * The New pair mirrors deskCouponThemeList and receiveCoupon, but receiveCouponNew yields
         * only a Boolean instead of a ReceiveCoupon.
         */
        Observable<BaseResponse<DeskCouponItem>> deskCouponThemeListNew(String couponThemeIdsStr);

        Observable<BaseResponse<Boolean>> receiveCouponNew(String couponThemeId);

        Observable<BaseResponse<WeiXinShareSchemeBean>> getWeiXinShareScheme(HashMap<String, Object> map);

    }

    /**
     * showCouponListBean carries the same moduleId and couponGroup that the presenter's coupon
     * methods take.
     */
    interface HomeCategoryV extends BaseView {

        void showTabFragmentInfo(HomeFragmentBean categoryBean);

        void showCategoryInfo(List<ModuleDataCategoryBean.CategoryBean> categoryBeans, long moduleId);

        //展示定制优惠券数据
        void showCouponListBean(String desc, DeskCouponItem couponListBean, long moduleId, String couponGroup);

        //不在同一个城市
        void showNotInTheCityDialog(String title,String leftText,String rightText);

        /**
         * Receives the floor data along with pn and ps, the same paging arguments
         * getCategoryProductByModuleId takes. The R1C3 variant has no floor data and takes an item
         * position and a type string instead.
         */
        void initCategoryProduct(HomeFragmentBean.FloorData data, long position, ModuleDataBean moduleDataBean, int pn, int ps);

        void initR1C3CategoryProduct(long position, ModuleDataBean moduleDataBean, long itemPosition, String type);

        void initADChannelData(String resKey, List<Ad> list);

        /**
         * The location helper is obtained from the view through this getter.
         */
        CMSLocationUtils getCmsLocation();

        void showWeiXinShareSchemeBean(String weixinSchemeUrl);
    }

    /**
     * Every presenter method returns void, so results can come back only through the view or, for
     * the receive methods, through an ExcuteCallBack argument.
     */
    abstract class HomeCategoryP extends BasePresenter<HomeCategoryM, HomeCategoryV> {
        public abstract void getCategory(String channelPositionInt, long itemPosition);

        //分栏指定商品信息
        public abstract void getSpecCategoryProduct(String position, long moduleId, long channelPositionInt, int pn, int ps, String sort);

        /**
         * Unlike getSpecCategoryProduct, it takes no position string.
         */
        public abstract void getCloudStoreSpecCategoryProduct( long moduleId, long channelPositionInt, int pn, int ps, String sort);

        public abstract void getCategoryProductByModuleId(String position, HomeFragmentBean.FloorData data, long moduleId, int pn, int ps);

        public abstract void getCloudStoreCategoryProductByModuleId(HomeFragmentBean.FloorData data, long moduleId, int pn, int ps,String sort);


        public abstract void getCmsDataByPageId(String pageId);

        public abstract void getADChannelData(String resKey);

        /**
         * Takes currentPage, whereas getCloudStoreCmsCouponByPageId has no paging argument.
         */
        public abstract void getCmsCouponByPageId(String pageId, long moduleId, String couponType, int currentPage);

        public abstract void deskCouponThemeList(String couponThemeIdsStr, long moduleId, String couponGroup);

        public abstract void receiveCoupon(String ucCouponId, String couponThemeId, long moduleId, String couponGroup, final ExcuteCallBack callBack);

        /**
         * Same arguments as receiveCoupon plus a storeNum.
         */
        public abstract void receiveCloudStoreCoupon(String ucCouponId, String couponThemeId, String storeNum, long moduleId, String couponGroup, final ExcuteCallBack callBack);

        public abstract void getPresaleCategory(String channelPositionInt, long itemPosition);

        public abstract void getPresaleCategoryProductByModuleId(String position, HomeFragmentBean.FloorData data, long moduleId, int pn, int ps);

        public abstract void getPresaleSpecCategoryProduct(String position, long moduleId, long channelPositionInt, int pn, int ps, String sort);

        public abstract void getCloudStoreCmsCouponByPageId(String pageId, long moduleId, String couponType);

        public abstract void deskCouponThemeListNew(String couponThemeIdsStr, long moduleId, String couponGroup);

        public abstract void receiveCouponNew(String ucCouponId, String couponThemeId, long moduleId, String couponGroup, final ExcuteCallBack callBack);

        public abstract void getWeiXinShareScheme(String couponGroup,String afterSaleId,String pageId);

    }

    /**
     * Reports a coupon-receive attempt as a single boolean with no error detail.
     */
    interface ExcuteCallBack {
        void call(boolean success);
    }
}
