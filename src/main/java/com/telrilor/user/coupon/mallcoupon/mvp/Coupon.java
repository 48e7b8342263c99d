/*
 * Defines the contract for the coupon MVP screens. CouponV holds the view callbacks, CoupontM
 * declares model calls that return RxJava Observables of BaseResponse, and CouponP is the abstract
 * presenter typed over both. Presenter methods return nothing, so their results can only reach the
 * view through CouponV; the record fragment handles list replies in setCouponsListView and share
 * replies in couponShareInfo and couponShareInfoStatus.
 */
package com.telrilor.user.coupon.mallcoupon.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.NearExpireNumBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

public interface Coupon {
    interface CouponV extends BaseView {
        void setWalletView(MyWalletBean myWalletBean);
        void showCouponTab(boolean isSuccess, List<CouponTitleBean> couponList);
        void showTabCount(int couponType, int tabCount);
        /**
         * couponType and pageNo identify the request a list belongs to; the record fragment
         * compares couponType with its current filter and treats pageNo 1 as a replace rather than
         * an append.
         */
        void setCouponsListView(boolean isSuccess, int couponType, int pageNo, CouponListBean couponListBeanList);
        void setCouponData();
        void couponShareInfo(CouponShare couponShare, boolean isSuccess, String code, String message);
        void couponShareInfoStatus(boolean isSuccess, String code, String message);
    }
    /**
     * Each call returns an Observable wrapping BaseResponse; in CouponM the map-based calls pass
     * their parameter maps to the service unchanged.
     */
    interface CoupontM extends BaseModel {
        Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> param);

        //查询优惠券
        Observable<BaseResponse<CouponListBean>> getCouponsList(Map<String, Object> param);

        //查询优惠券使用记录
        Observable<BaseResponse<CouponListBean> >getCouponsRecordList(Map<String, Object> param);
        //查询即将过期数量
        Observable<BaseResponse<NearExpireNumBean>> getNearExpireNum(Map<String, Object> param);

        //领取优惠券
        Observable<BaseResponse> setCouponIsSuccess(Map<String, String> param);

        //兑换优惠券
        Observable<BaseResponse<ShareBean>> getCouponGiftData(Map<String, String> param);
        //分享优惠券
        Observable<BaseResponse<CouponShare>> couponShareInfo(@Query("couponCode") String couponCode);
        //分享优惠券
        Observable<BaseResponse<Boolean>> couponShareInfoStatus(@Query("couponToken") String couponToken);
        //初始化优惠券tab
        Observable<BaseResponse<List<CouponTitleBean>>> getCouponTab();
    }
    /**
     * The record fragment calls getCouponsRecordList, couponShareInfo and couponShareInfoStatus,
     * and expects each answer through the matching CouponV callback.
     */
    abstract class CouponP extends BasePresenter<CoupontM, CouponV> {
        public abstract void getMyWalletView();
        public abstract void getCouponsList(int pageNo, int tabType,int filterType);
        /**
         * pageNo starts at 1; tabType and filterType are the values the fragment read from its
         * arguments.
         */
        public abstract void getCouponsRecordList(int pageNo,  int tabType,int filterType);
        public abstract void getNearExpireNum(int type);

        public abstract void addCoupon(String code, String value);
        public abstract void couponShareInfo(String couponCode);
        public abstract void couponShareInfoStatus(String couponToken);
        public abstract void getCouponTab();
    }
}
