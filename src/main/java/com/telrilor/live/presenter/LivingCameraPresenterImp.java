/*
 * Drives the broadcaster side of a live room: it fetches room info, starts, pauses, resumes and
 * closes the stream, and loads products, statistics, likes, a coupon and the stream code. Each
 * public method builds one LiveApiService call through OpenV2RetrofitManager and registers it with
 * an RxManager. An anonymous RxObservableListener bound to the view handles the reply and passes
 * the payload to an ILivingCameraView callback. Most methods call showLoading first and hide it
 * from both onNetError and onComplete, so the spinner clears whichever way the stream ends.
 * Success usually means code "0" with non-null data, but several handlers skip the code check.
 */
package com.telrilor.live.presenter;

import android.app.Activity;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveDataBean;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.presenter.view.ILivingCameraView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:直播的相关操作
 */
public class LivingCameraPresenterImp extends BasePresenter {
    /**
     * Used only when starting the stream fails, where finish() closes the hosting screen.
     */
    private Activity mActivity;
    /**
     * Receives every result and loading-state call, and is also passed to each listener's
     * constructor.
     */
    private ILivingCameraView mView;

    /**
     * Neither reference is null-checked, and every request method calls mView at once, so both
     * must be non-null before any request is made.
     */
    public LivingCameraPresenterImp(Activity activity, ILivingCameraView view) {
        this.mActivity = activity;
        this.mView = view;
    }

    /**
     * 功能描述：直播首页
     */
    public void getLiveCameraInfo(String roomId) {
        // Loading is shown before subscribing; onNetError and onComplete below each hide it again.
        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveCameraInfo(roomId),
                new RxObservableListener<BaseResponse<LiveRoomBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveRoomBean> liveBeanBaseResponse) {
                        // The base listener's onNext runs first; the local step runs inside
                        // try/catch, so an exception from the view callback is printed instead of
                        // being thrown into the stream.
                        super.onNext(liveBeanBaseResponse);
                        try {
                            next(liveBeanBaseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<LiveRoomBean> liveBeanBaseResponse) {
                        // A null response is ignored, and the view keeps whatever it showed
                        // before.
                        if (liveBeanBaseResponse == null) return;

                        // Success needs code "0" and non-null data; any other code gives no view
                        // callback and no message.
                        if ("0".equals(liveBeanBaseResponse.code)
                                && liveBeanBaseResponse.data != null){
                            mView.setLiveCameraInfo(liveBeanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onNetStart(String tag) {
                        // Passes the fixed tag "getLiveList" to the base listener instead of the
                        // tag received; the start, pause and resume requests use the same tag.
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Overridden without calling super, so a network failure only hides
                        // loading and shows no message.
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        // Called from onComplete after super.onComplete, so loading is hidden once
                        // the base completion has run.
                        mView.hideLoading();
                    }
                });

    }

    /**
     * 功能描述：创建推流和直播间
     */
    public void setLiveCameraStart(String number) {
        // Only number varies; city, lat and lng are always sent as empty strings.
        Map<String, String> queryString = new HashMap<>();
        queryString.put("number", number);
        queryString.put("city", "");
        queryString.put("lat", "");
        queryString.put("lng", "");
        // Loading is shown after the query map is built and before the request is registered.
        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).liveCameraStart(queryString),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Boolean> liveBooleanBean) {
                        super.onNext(liveBooleanBean);
                        try {
                            next(liveBooleanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<Boolean> liveBooleanBean) {
                        if (liveBooleanBean == null) return;

                        // Both a true and a false Boolean with code "0" reach setLiveCameraStart;
                        // the view decides what false means.
                        if ("0".equals(liveBooleanBean.code)
                                && liveBooleanBean.data != null){
                            mView.setLiveCameraStart(liveBooleanBean.data);
                        } else {
                            // Every other outcome, including code "0" with null data, shows the
                            // server message and finishes the Activity, so the start screen never
                            // stays open after a failed start.
                            ToastLibUtils.show(liveBooleanBean.getAllMessage());
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onNetStart(String tag) {
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Network errors only hide loading here, unlike the failure branch above,
                        // which also finishes the Activity.
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });

    }

    /**
     * 功能描述：直播室，获取商品列表
     */
    public void getLiveRoomProducts(String roomId) {
        // Uses the same getLiveProducts endpoint as getLivePersonalProducts, but with a looser
        // success rule and no toast.
        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveProducts(roomId),
                new RxObservableListener<BaseResponse<List<LivePersonalProductBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LivePersonalProductBean>> liveBeanBaseResponse) {
                        super.onNext(liveBeanBaseResponse);
                        try {
                            next(liveBeanBaseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<List<LivePersonalProductBean>> liveBeanBaseResponse) {
                        // A null response or null data becomes an empty list, so the view always
                        // gets a list. The code field is not checked, so a non-zero code that
                        // still carries data fills the list.
                        if (liveBeanBaseResponse == null || liveBeanBaseResponse.data == null){
                            mView.setLiveProuctList(new ArrayList<LivePersonalProductBean>());
                            return;
                        }


                        mView.setLiveProuctList(liveBeanBaseResponse.data);
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Failure only hides loading; setLiveProuctList is not called, so the
                        // previous list stays.
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 功能描述：获取直播间数据
     */
    public void getLiveRoomData(String roomId) {
        // Loads live statistics for the room and shows them through showLiveData.
        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).liveOnData(roomId),
                new RxObservableListener<BaseResponse<LiveDataBean>>(mView) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Unlike the other handlers, this one calls super.onNetError and shows the
                        // throwable's message before hiding loading.
                        super.onNetError(responseThrowable);
                        ToastLibUtils.show(responseThrowable.message);
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LiveDataBean> liveBeanBaseResponse) {
                        super.onNext(liveBeanBaseResponse);
                        try {
                            next(liveBeanBaseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<LiveDataBean> liveBeanBaseResponse) {
                        // Success needs code "0" and non-null data; otherwise the server message
                        // is shown and the view gets no callback.
                        if ("0".equals(liveBeanBaseResponse.code)
                                && liveBeanBaseResponse.data != null) {
                            LiveDataBean liveDataBean = liveBeanBaseResponse.data;
                            mView.showLiveData(liveDataBean);
                        } else {
                            ToastLibUtils.show(liveBeanBaseResponse.getAllMessage());
                        }
                    }
                });
    }

    /**
     * 功能描述：停止直播
     */
    public void setLiveCameraClose(String roomId, String type) {
        // Only type goes into the query; roomId is passed to closeLiveRoom as a separate argument.
        Map<String, String> queryString = new HashMap<>();
        queryString.put("type", type);

        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).closeLiveRoom(roomId, queryString),
                new RxObservableListener<BaseResponse<Integer>>(mView) {
                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Sends errors through onComplete, so super.onComplete and hideLoading run
                        // on failure as well as on success.
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        super.onNext(response);
                        if (response != null && "0".equals(response.code)) {
                            mView.setLiveCameraClose(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 功能描述：暂停直播流(手机版暂停直播)
     */
    public void setStopLiveCamera(String number) {
        // Pauses the stream identified by number; the reply is an Integer passed to
        // setStopLiveStream.
        Map<String, String> queryString = new HashMap<>();
        queryString.put("number", number);

        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).stopLiveCameraStream(queryString),
                new RxObservableListener<BaseResponse<Integer>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Integer> liveBooleanBean) {
                        super.onNext(liveBooleanBean);
                        try {
                            next(liveBooleanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<Integer> liveBooleanBean){
                        // No code check: any non-null Integer data is forwarded, whatever the
                        // response code.
                        if(liveBooleanBean != null
                                && liveBooleanBean.data != null){
                            mView.setStopLiveStream(liveBooleanBean.data);
                        }
                    }

                    @Override
                    public void onNetStart(String tag) {
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // A network error only hides loading; setStopLiveStream is not called.
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 功能描述：恢复直播流(手机版恢复直播)
     */
    public void setRecoveryLiveCamera(String number) {
        // Mirrors setStopLiveCamera, using the same number key against the recovery endpoint.
        Map<String, String> queryString = new HashMap<>();
        queryString.put("number", number);

        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).recoveryLiveCameraStream(queryString),
                new RxObservableListener<BaseResponse<Integer>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Integer> liveBooleanBean) {
                        super.onNext(liveBooleanBean);
                        try {
                            next(liveBooleanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<Integer> liveBooleanBean){
                        // No code check: any non-null Integer data goes to setRecoveryLiveStream;
                        // a null response or null data gives no callback.
                        if(liveBooleanBean != null
                                && liveBooleanBean.data != null){
                            mView.setRecoveryLiveStream(liveBooleanBean.data);
                        }
                    }

                    @Override
                    public void onNetStart(String tag) {
                        super.onNetStart("getLiveList");
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Failure hides loading without notifying the view, so the caller sees no
                        // resume result.
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });
    }


    /**
     * Fetches the like count without calling showLoading or hideLoading, so the count updates
     * without a spinner.
     */
    public void getLiveCameraLikes(String roomId){
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).likeLiveCameraNum(roomId),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    // getTag and onComplete only delegate to super and add no behaviour.
                    @Override
                    public String getTag() {
                        return super.getTag();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        try {
                            next(baseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<String> baseResponse) {
                        // A null response or null data leaves the displayed count unchanged.
                        if (baseResponse == null) return;

                        if (baseResponse.data != null) {
                            try {
                                // The string payload is parsed as a long, e.g. "1520" becomes
                                // 1520L. A non-numeric or out-of-range value throws
                                // NumberFormatException, which is swallowed, so the view keeps its
                                // previous count.
                                mView.setlikeNum(Long.parseLong(baseResponse.data));
                            } catch (Exception e) {

                            }
                        }
                    }

                });
    }

    public void getLivePersonalCoupon(String roomId) {
        mView.showLoading();
        // Registered with the shared RxManager.getInstance() rather than this presenter's
        // getRxManager(), unlike most methods here.
        RxManager.getInstance().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getLivePersonalCoupon(roomId),
                new RxObservableListener<BaseResponse<LivePersonalCouponBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LivePersonalCouponBean> baseResponse) {
                        super.onNext(baseResponse);
                        try {
                            next(baseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<LivePersonalCouponBean> baseResponse) {
                        // A null response, a non-zero code and null data are all reported as
                        // setLivePersonalCoupon(null), so the view must treat null as no coupon.
                        if(baseResponse == null || !"0".equals(baseResponse.code)
                                || baseResponse.data == null){
                            mView.setLivePersonalCoupon(null);

                        }else {
                            mView.setLivePersonalCoupon(baseResponse.data);
                        }

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Network errors also map to a null coupon, the same result as a failed
                        // response.
                        mView.setLivePersonalCoupon(null);
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideLoading();
                    }

                });
    }


    /**
     * 功能描述：活动商品列表
     */
    public void getLivePersonalProducts(LivePersonalCouponBean livePersonalCouponBean, String roomId) {
        // The coupon bean is not sent to the server. The listener captures it and returns it to
        // the view with the product list, so both arrive in one getLivePersonalProducts call.
        RxManager.getInstance().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveProducts(roomId),
                new RxObservableListener<BaseResponse<List<LivePersonalProductBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LivePersonalProductBean>> liveBeanBaseResponse) {
                        super.onNext(liveBeanBaseResponse);
                        try {
                            next(liveBeanBaseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<List<LivePersonalProductBean>> liveBeanBaseResponse) {
                        // A null response is dropped without a toast; only a non-null failed
                        // response reaches the message branch below.
                        if (liveBeanBaseResponse == null) {
                            return;
                        }
                         List<LivePersonalProductBean> data = liveBeanBaseResponse.data;
                        if ("0".equals(liveBeanBaseResponse.code)
                                && data != null) {
                            mView.getLivePersonalProducts(livePersonalCouponBean, data);
                        } else {
                            // A non-zero code, or code "0" with null data, shows the server
                            // message and the view gets no products.
                            ToastLibUtils.show(liveBeanBaseResponse.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Fetches the room's stream code as a plain string for showRoomStreamCode.
     */
    public void getRoomStreamCode(String roomId) {
        mView.showLoading();
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getRoomStreamCode(roomId),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        try {
                            complete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void complete() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // super.onNetError runs first; the local step is in try/catch, and if it
                        // throws, the original throwable's stack trace is printed.
                        super.onNetError(responseThrowable);
                        try {
                            netError(responseThrowable);
                        } catch (Exception e) {
                            responseThrowable.printStackTrace();
                        }
                    }

                    public void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Clears the code to an empty string before showing the error, so the view
                        // drops any value it showed earlier.
                        mView.showRoomStreamCode("");
                        ToastLibUtils.show(responseThrowable.message);
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        try {
                            next(baseResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void next(BaseResponse<String> baseResponse) {
                        // A null response, a non-zero code and null data all take the message
                        // branch; only code "0" with data reaches showRoomStreamCode.
                        if (baseResponse == null || !"0".equals(baseResponse.code)
                                || baseResponse.data == null) {
                            ToastLibUtils.show(baseResponse.getAllMessage());
                        } else {
                            mView.showRoomStreamCode(baseResponse.data);
                        }
                    }
                });
    }
}
