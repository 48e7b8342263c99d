/*
 * Implements the coupon model by forwarding each call to a MineApiService instance obtained from a
 * Retrofit manager and returning its Observable as is. Most calls use OpenV2RetrofitManager;
 * adding a coupon and fetching gift data use RetrofitManager. Nothing here subscribes, caches or
 * transforms results, so error handling and threading fall to whoever subscribes.
 */
package com.telrilor.user.coupon.mallcoupon.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.couponToken;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.NearExpireNumBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CouponM implements Coupon.CoupontM {

    /**
     * Parameter maps go to the service untouched.
     */
    @Override
    public Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> param) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initMyWalletInfo(param);
    }

    @Override
    public Observable<BaseResponse<CouponListBean>> getCouponsList(Map<String, Object> param) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCouponsList(param);
    }

    @Override
    public Observable<BaseResponse<CouponListBean>> getCouponsRecordList(Map<String, Object> param) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCouponsRecordList(param);
    }

    @Override
    public Observable<BaseResponse<NearExpireNumBean>> getNearExpireNum(Map<String, Object> param) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCouponsNearExpireNum(param);
    }

    /**
     * Uses RetrofitManager rather than OpenV2RetrofitManager, as getCouponGiftData below does too.
     */
    @Override
    public Observable<BaseResponse> setCouponIsSuccess(Map<String, String> param) {
        return RetrofitManager.getApiService(MineApiService.class).addCouponData(param);
    }

    @Override
    public Observable<BaseResponse<ShareBean>> getCouponGiftData(Map<String, String> param) {
        return RetrofitManager.getApiService(MineApiService.class).getCouponGiftData(param);
    }

    @Override
    public Observable<BaseResponse<CouponShare>> couponShareInfo(String couponCode) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).couponShareInfo(couponCode);
    }

    @Override
    public Observable<BaseResponse<Boolean>> couponShareInfoStatus(String couponToken) {
        // The token is sent twice: as the first argument, and wrapped in a couponToken object as
        // the second.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).couponShareInfoStatus(couponToken, new couponToken(couponToken));
    }

    @Override
    public Observable<BaseResponse<List<CouponTitleBean>>> getCouponTab() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getCouponTab();
    }
}
