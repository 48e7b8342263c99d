/*
 * Model side of the wallet screen: each method gets a Retrofit service proxy and returns its
 * Observable as is, so the caller decides when and how to subscribe. No state is kept between
 * calls. OpenV2RetrofitManager serves the wallet summary, e-card, coupon-share and risk-control
 * calls, and RetrofitManager serves the point, bean, Y-card and redemption calls, so the two
 * groups go through different Retrofit clients. The three transfer calls use EpointRiskControlApi
 * instead of MineApiService.
 */
package com.telrilor.user.presenter;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.api.EpointRiskControlApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferQuotaTip;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferWarn;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.CouponShare;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.bean.couponToken;
import com.telrilor.user.presenter.inteface.MineWalletInterface;

import io.reactivex.Observable;

import java.util.Map;

public class MineWalletM implements MineWalletInterface.MineWalletInterfaceM {
    @Override
    public Observable<BaseResponse<MyWalletBean>> getMyWalletInfo(Map<String, String> map) {
        // The map is passed to the service unchanged; this method adds no keys and does no checks.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initMyWalletInfo(map);
    }

    @Override
    public Observable<BaseResponse<UserBindECardBean>> userBindEcard(Map<String, Object> map) {
        // Unlike the query methods, this takes Map<String, Object>, so values that are not strings
        // reach the service as given.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).userBindEcard(map);
    }

    @Override
    public Observable<BaseResponse<MineWalletECardListBean>> getMyWalletECardList(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getMyWalletECardList(map);
    }

    @Override
    public Observable<BaseResponse<BalanceBean>> getPointAccount(Map<String, String> map) {
        // The point, bean, Y-card and redemption calls below all use RetrofitManager rather than
        // OpenV2RetrofitManager.
        return RetrofitManager.getApiService(MineApiService.class).getPointAccount(map);
    }

    @Override
    public Observable<BaseResponse<WalletyBeanAndPointBean>> getPointAndyBeanList(Map<String, String> map) {
        return RetrofitManager.getApiService(MineApiService.class).getPointAndyBeanList(map);
    }

    @Override
    public Observable<BaseResponse<MyWalletBean>> getYCardBalance(Map<String, String> map) {
        return RetrofitManager.getApiService(MineApiService.class).getYCardBalance(map);
    }

    @Override
    public Observable<BaseResponse<MineWalletYcardRecordBean>> getYCardRecordList(Map<String, String> map) {
        return RetrofitManager.getApiService(MineApiService.class).getYCardRecordList(map);
    }

    @Override
    public Observable<BaseResponse<MineWalletRedemptionBean>> getRedemptionList(Map<String, String> hashMDataap) {
        return RetrofitManager.getApiService(MineApiService.class).getRedemptionList(hashMDataap);
    }

    @Override
    public Observable<BaseResponse<CouponShare>> couponShareInfo(String token) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).couponShareInfo(token);
    }

    @Override
    public Observable<BaseResponse<Boolean>> couponShareInfoStatus(String token) {
        // The token is sent twice: as a plain argument and wrapped in a couponToken object.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).couponShareInfoStatus(token,new couponToken(token));
    }

    @Override
    public Observable<BaseResponse<Object>> revokeECardGift(String cardCode) {
        // Builds a JSON object with the single property cardCode to send with the revoke call.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cardCode", cardCode);
        return OpenV2RetrofitManager.getApiService(MineApiService.class).revokeECardGift(jsonObject);
    }

    @Override
    public Observable<BaseResponse<TransferQuotaTip>> getYiDianTransferQuotaPrompt() {
        // The risk-control calls take no arguments, so every input they need has to come from the
        // client setup of OpenV2RetrofitManager or the service definition.
        return OpenV2RetrofitManager.getApiService(EpointRiskControlApi.class).getYiDianTransferQuotaPrompt();
    }

    @Override
    public Observable<BaseResponse<TransferWarn>> checkTransferWarn() {
        return OpenV2RetrofitManager.getApiService(EpointRiskControlApi.class).checkTransferWarn();
    }

    @Override
    public Observable<BaseResponse<Object>> ackTransferWarn() {
        return OpenV2RetrofitManager.getApiService(EpointRiskControlApi.class).ackTransferWarn();
    }
}
