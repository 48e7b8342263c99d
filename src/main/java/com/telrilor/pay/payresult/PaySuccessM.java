/*
 * Model for the payment-success screen. Each method passes its argument unchanged to a network API
 * interface and returns that call's Observable to the caller; the presenter subscribes to it.
 * Calls go through RetrofitManager or OpenV2RetrofitManager, with either PayApi or PublicApi. No
 * state is held between calls.
 */
package com.telrilor.pay.payresult;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.pay.PayApi;
import com.telrilor.pay.beans.FansGroup;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class PaySuccessM implements PaySuccess.PaySuccessM{

    @Override
    public Observable<BaseResponse<RecommendBean>> guessYouLike(Map<String, String> map) {
        return RetrofitManager.getApiService(PayApi.class).guessYouLike(map);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getGroupAd(Map<String, String> map) {
        // The ad lookup uses OpenV2RetrofitManager with PublicApi instead of RetrofitManager; the
        // map carries adCode and pageCode from the presenter.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(map);
    }

    @Override
    public Observable<BaseResponse<PaySuccessInfoBean>> orderDetail(Map<String, String> map) {
        return RetrofitManager.getApiService(PayApi.class).orderDetail(map);
    }

    @Override
    public Observable<BaseResponse<String>> redEnvelop(Map<String, String> map) {
        return RetrofitManager.getApiService(PayApi.class).redEnvelop(map);
    }

    @Override
    public Observable<BaseResponse<FansGroup>> queryFansGroup(RequestBody map) {
        // The fan-group calls take a prepared JSON RequestBody instead of a string map, so the
        // presenter serializes the request object before calling.
        return RetrofitManager.getApiService(PayApi.class).queryFansGroup(map);
    }

    @Override
    public Observable<BaseResponse<FansGroup>> joinFansGroup(RequestBody map) {
        return RetrofitManager.getApiService(PayApi.class).joinFansGroup(map);
    }

    @Override
    public Observable<BaseResponse<ShareRedPacketBean>> shareRedPacket(String packetId) {
        // Only the packet id is sent, through OpenV2RetrofitManager.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).shareRedPacket(packetId);
    }

    @Override
    public Observable<BaseResponse<StockPriceBean>> getPrice(Map<String, String> map) {
        // The price query pairs RetrofitManager with PublicApi, a different pairing from the ad
        // and red-packet calls.
        return RetrofitManager.getApiService(PublicApi.class).getCurrentPrice(map);
    }
}
