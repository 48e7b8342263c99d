/*
 * Declares the presenter, view and model contract for a pay-success screen. Each abstract
 * presenter method starts one request. The model returns each request as an RxJava Observable of a
 * BaseResponse, and the view receives the unpacked result, often together with a success flag and
 * a message text.
 */
package com.telrilor.pay.payresult;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.pay.beans.FansGroup;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface PaySuccess {
    /**
     * The presenter is typed on the model and view below. Its methods without a modifier are
     * package-private, so shareRedPacket is the only one callable from outside this package.
     */
    abstract class PaySuccessP extends BasePresenter<PaySuccessM, PaySuccessV> {
         abstract void payInfo(String orderId);

        abstract void guessYouLike(int page, String topId);

        public abstract void shareRedPacket(String orderId);

        abstract void getAd(String adPosition);

        abstract void redEnvelop(String orderId);

        abstract void queryFansGroup(String vipCode);

        abstract void joinFansGroup(String orderId,String vipCode,String groupId);

    }

    interface PaySuccessV extends BaseView {

        void payInfo(PaySuccessInfoBean info);

        void likeList(RecommendBean ds);

        void shareRedPacket(ShareRedPacketBean data);

        void initAd(FuncBean info);

        void redEnvelop(boolean isSuccess,String txt);

        void queryFansGroup(boolean isSuccess,String txt,FansGroup group);

        /**
         * Receives the order id together with the join outcome, message text and group.
         */
        void joinFansGroup(boolean isSuccess,String orderId,String txt,FansGroup group);
    }

    interface PaySuccessM extends BaseModel {

        Observable<BaseResponse<PaySuccessInfoBean>> orderDetail(Map<String, String> map);

        Observable<BaseResponse<RecommendBean>> guessYouLike(Map<String, String> map);

        /**
         * Unlike most model calls, this one takes a single string instead of a parameter map.
         */
        Observable<BaseResponse<ShareRedPacketBean>> shareRedPacket(String map);

        Observable<BaseResponse<FuncBean>> getGroupAd(Map<String, String> map);

        Observable<BaseResponse<String>> redEnvelop(Map<String, String> map);

        /**
         * The fans-group calls take a raw okhttp RequestBody instead of a map, so the caller must
         * build the request body itself.
         */
        Observable<BaseResponse<FansGroup>> queryFansGroup(RequestBody map);

        Observable<BaseResponse<FansGroup>> joinFansGroup(RequestBody map);

        Observable<BaseResponse<StockPriceBean>> getPrice(Map<String, String> map);
    }
}
