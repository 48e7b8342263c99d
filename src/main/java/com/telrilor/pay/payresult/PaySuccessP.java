/*
 * Presenter for the payment-success screen. Each method builds request parameters, takes an
 * Observable from mModel and registers it through getRxManager().addObserver with a listener bound
 * to mView, which then receives the results. Most success checks test for response code "0"; the
 * recommendation list checks only that data is present. The red-envelope and fan-group requests
 * also report failures to the view and name themselves through getTag. Every method relies on
 * mModel and mView being set before it is called.
 */
package com.telrilor.pay.payresult;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.lib.ShareRedPacketBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.view.recmmend.RecommendBean;
import com.telrilor.pay.beans.FansGroup;
import com.telrilor.pay.beans.JoinFansGroupRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PaySuccessP extends PaySuccess.PaySuccessP{
    /**
     * These three constants are what getTag returns in the matching listeners, so each of those
     * requests carries a fixed name.
     */
    public static final String redEnvelop = "redEnvelop";
    public static final String queryFansGroup = "queryFansGroup";
    public static final String joinFansGroup = "joinFansGroup";

    @Override
    public void payInfo(String orderCode) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("orderCode",orderCode);
        params.put("v","2.0");
        getRxManager().addObserver(mModel.orderDetail(params), new RxObservableListener<BaseResponse<PaySuccessInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<PaySuccessInfoBean> baseResponse) {
                // Any other code, or a null response, sends nothing to the view, so the screen
                // gets no callback on failure.
                if (baseResponse != null && "0".equals(baseResponse.code)){
                    mView.payInfo(baseResponse.data);
                }
            }
        });

    }

    @Override
    public void guessYouLike(int pageNo,String mpIds) {
        Map<String, String> params = new HashMap<>();
        params.put("sceneNo","3");
        params.put("pageNo",pageNo+"");
        // Concatenating with an empty string turns a null mpIds into the literal text "null"
        // instead of omitting the value.
        params.put("mpIds",mpIds+"");
        // The current time makes each request's parameters differ, even for two calls with the
        // same page number.
        params.put("time",String.valueOf(System.currentTimeMillis()));
        params.put("pageSize","32");

        getRxManager().addObserver(mModel.guessYouLike(params), new RxObservableListener<BaseResponse<RecommendBean>>(mView) {
            @Override
            public void onNext(BaseResponse<RecommendBean> recommendBeanBaseResponse) {
                // Unlike the other calls, this one ignores the response code: a response with a
                // non-"0" code but non-null data is still shown.
                if (recommendBeanBaseResponse !=null && recommendBeanBaseResponse.getData() != null){
                    mView.likeList(recommendBeanBaseResponse.data);
                }
            }
        });
    }

    @Override
    public void getAd(String adCode) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("adCode",adCode);
        // Only adCode varies between calls; the page code is fixed to the payment-success page.
        params.put("pageCode","APP_PAYMENT_SUCCESS_PAGE");
        getRxManager().addObserver(mModel.getGroupAd(params), new RxObservableListener<BaseResponse<FuncBean>>(mView) {


            @Override
            public void onNext(BaseResponse<FuncBean> response) {
                if (response != null && "0".equals(response.code)){
                    mView.initAd(response.data);
                }
            }

        });
    }

    @Override
     void redEnvelop(String orderCode) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("orderCode",orderCode);

        getRxManager().addObserver(mModel.redEnvelop(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                if (response != null && "0".equals(response.code)){
                     mView.redEnvelop(true,response.data);
                }else{
                    // With a null response the view gets the fixed network-error text; otherwise
                    // it gets the server's message.
                    mView.redEnvelop(false,response != null ? response.message:"网络错误");
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base handling runs first. The view is then told of failure, so it hears
                // about transport errors as well as non-zero codes.
                super.onNetError(e);
                mView.redEnvelop(false,"网络错误");
            }

            @Override
            public String getTag() {
                return redEnvelop;
            }
        });
    }

    @Override
     void queryFansGroup(String groupID) {

        // The same request type as joinFansGroup is used, built with only the group id; it is
        // serialized to a JSON body.
        RequestBody params = JsonConvertor.getRequestBody(new JoinFansGroupRequest(groupID));

        getRxManager().addObserver(mModel.queryFansGroup(params), new RxObservableListener<BaseResponse<FansGroup>>(mView) {

            @Override
            public void onNext(BaseResponse<FansGroup> response) {
                if (response != null && "0".equals(response.code)){
                    mView.queryFansGroup(true,response.getAllMessage(),response.data);
                }else{
                    mView.queryFansGroup(false,response != null ? response.getAllMessage():"网络错误",null);
                }
            }

            @Override
            public String getTag() {
                return queryFansGroup;
            }
        });
    }

    @Override
     void joinFansGroup(String groupID,String userName,String userPhone) {
        RequestBody params = JsonConvertor.getRequestBody(new JoinFansGroupRequest(groupID,userName,userPhone));
        getRxManager().addObserver(mModel.joinFansGroup(params), new RxObservableListener<BaseResponse<FansGroup>>(mView) {

            @Override
            public void onNext(BaseResponse<FansGroup> response) {
                if (response != null && "0".equals(response.code)){
                    // The groupID parameter is captured by the listener and passed back, so the
                    // view knows which group the result belongs to.
                    mView.joinFansGroup(true,groupID,response.getAllMessage(),response.data);
                }else{
                    mView.joinFansGroup(false,groupID,response != null ? response.getAllMessage():"网络错误",response.data);
                }
            }

            @Override
            public String getTag() {
                return joinFansGroup;
            }
        });
    }


    @Override
    public void shareRedPacket(String redEnvelope) {
        getRxManager().addObserver(mModel.shareRedPacket(redEnvelope), new RxObservableListener<BaseResponse<ShareRedPacketBean>>(mView) {

            @Override
            public void onNext(BaseResponse<ShareRedPacketBean> response) {
                if (response != null && "0".equals(response.code)){
                    // Non-"0" responses and errors are not passed on; the view is only called when
                    // a packet comes back.
                    mView.shareRedPacket(response.data);
                }
            }


        });
    }
}
