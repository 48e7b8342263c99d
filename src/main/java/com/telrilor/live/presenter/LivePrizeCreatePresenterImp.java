/*
 * Drives the screen for setting up a live-room prize draw: it saves a draw, looks up a coupon by
 * batch number for display, starts the draw, pages through draws and uploads a prize picture. Each
 * public method builds one request on the LiveApiService from OpenV2RetrofitManager, registers it
 * with an RxManager together with an anonymous RxObservableListener, and forwards the outcome to
 * the ILivePrizeCreateView held in mView. Callbacks call the listener's super method first, then
 * run their own logic inside try/catch, so an exception from the view is printed rather than
 * thrown out of the callback. The picture upload chains two requests: an auth-code request whose
 * result feeds the file upload.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.constants.ApiUrl;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LivePersonalCouponBean;
import com.telrilor.live.bean.LivePrizeDrawBean;
import com.telrilor.live.bean.LivePrizeDrawParentBean;
import com.telrilor.live.presenter.view.ILivePrizeCreateView;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LivePrizeCreatePresenterImp extends BasePresenter {
    /**
     * Receives every result; set once in the constructor and dereferenced by the callbacks without
     * a null check.
     */
    private ILivePrizeCreateView mView;

    public LivePrizeCreatePresenterImp(ILivePrizeCreateView view) {
        this.mView = view;
    }

    /**
     * 保存抽奖数据
     * @param liveNumber
     */
    public void createLiveLuckDraw(String liveNumber, LivePrizeDrawBean livePrizeDrawBean) {
        // Registered on the presenter's own RxManager from getRxManager(), not the shared
        // RxManager.getInstance() that startDraw and liveLuckDraw use.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).createLiveLuckDraw(liveNumber, livePrizeDrawBean), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> objectBaseResponse) {
                // super.onNext runs before next, so the base listener's handling always happens
                // first; the try/catch keeps an exception from next or from the view inside this
                // callback.
                super.onNext(objectBaseResponse);
                try {
                    next(objectBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<String> objectBaseResponse) {
                // Success needs code "0" and a non-null data field; only then is the success toast
                // shown and createLiveLuckDrawSuccess called.
                if (objectBaseResponse == null || !"0".equals(objectBaseResponse.code) || objectBaseResponse.data == null) {
                    return;
                }
                ToastLibUtils.show("创建成功");
                mView.createLiveLuckDrawSuccess();
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Makes the same view call as complete(), so createLiveLuckDrawomplete reaches the
            // view whether the stream ends normally or with a network error; on success it follows
            // createLiveLuckDrawSuccess.
            public void netError() {
                mView.createLiveLuckDrawomplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                try {
                    complete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void complete() {
                mView.createLiveLuckDrawomplete();
            }

        });
    }

    /**优惠券批次号
     * @param couponCode
     */
    public void getLiveCouponByBatchNumber(String couponCode) {
        // The listener gets null instead of mView and no error or completion handling is added, so
        // only a response with code "0" and non-null data reaches the view, through
        // updateCouponTxt; anything else is ignored here.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveCouponByBatchNumber(couponCode), new RxObservableListener<BaseResponse<LivePersonalCouponBean>>(null) {
            @Override
            public void onNext(BaseResponse<LivePersonalCouponBean> personalCouponBeanBaseResponse) {
                super.onNext(personalCouponBeanBaseResponse);
                try {
                    next(personalCouponBeanBaseResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            public void next(BaseResponse<LivePersonalCouponBean> livePersonalCouponBeanBaseResponse) {
                if (livePersonalCouponBeanBaseResponse == null) {
                    return;
                }
                if ("0".equals(livePersonalCouponBeanBaseResponse.code) && livePersonalCouponBeanBaseResponse.data != null) {
                    mView.updateCouponTxt(livePersonalCouponBeanBaseResponse.data);
                }
            }
        });
    }

    /**
     * Starts the draw for liveNumber, which is sent as the single map entry "number".
     */
    public void startDraw(String liveNumber){
        Map<String, String> map = new HashMap<>();
        map.put("number", liveNumber);
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).startDraw(map), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<String> baseResponse) {
                if(baseResponse == null){
                    return;
                }
                // Any code other than "0" shows the server message from getAllMessage and stops,
                // so mView.startDraw() runs only after an explicit "0".
                if(!"0".equals(baseResponse.code)){
                    ToastLibUtils.show(baseResponse.getAllMessage());
                    return;
                }
                ToastLibUtils.show("操作成功");
                mView.startDraw();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Requests one page of draws for liveNumber; pageSize is fixed at 10 and pageNum is sent as
     * text, e.g. pageNum 3 gives the map {pageSize=10, pageNum=3}.
     */
    public void liveLuckDraw(String liveNumber, int pageNum){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageNum", String.valueOf(pageNum));
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).liveLuckDraw(liveNumber, map), new RxObservableListener<BaseResponse<LivePrizeDrawParentBean>>(mView){
            @Override
            public void onNext(BaseResponse<LivePrizeDrawParentBean> livePrizeDrawParentBeanBaseResponse) {
                super.onNext(livePrizeDrawParentBeanBaseResponse);
                try {
                    next(livePrizeDrawParentBeanBaseResponse);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse<LivePrizeDrawParentBean> livePrizeDrawParentBeanBaseResponse) {
                // Unlike the other callbacks here, a missing response or missing data is forwarded
                // as null, so the view's liveLuckDraw must accept null.
                if(livePrizeDrawParentBeanBaseResponse == null || livePrizeDrawParentBeanBaseResponse.data == null){
                    mView.liveLuckDraw(null);
                    return;
                }
                mView.liveLuckDraw(livePrizeDrawParentBeanBaseResponse.data);
            }
        });

    }

    /**
     * 上传图片
     *
     * @param file
     */
    public void uploadSinglePicture(File file) {
        // Carries the auth code from the first request to the second; it is filled inside the
        // flatMap just before the upload reads it back.
        HashMap<String, String> param = new HashMap<>();
        // The first request asks for an upload auth code with the argument "1"; flatMap issues the
        // upload only after that code arrives, so the two requests always run in sequence.
        Observable<BaseResponse<UploadFileResult>> mObservable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getFileUploadAuthCode("1")
                .flatMap((BaseResponse<String> response) -> {
                    if (!"0".equals(response.code)) {
                        return Observable.just((BaseResponse<UploadFileResult>) (BaseResponse<?>) response);
                    }
                    if (response.data == null) {
                        return Observable.just((BaseResponse<UploadFileResult>) (BaseResponse<?>) response);
                    }
                    param.put("authCode", response.data);
                    // The upload goes through RetrofitManager's PublicApi rather than
                    // OpenV2RetrofitManager, sending the whole file as application/octet-stream
                    // under its own file name.
                    return RetrofitManager.getApiService(PublicApi.class).uploadShortVideo2(ApiUrl.community.authUploadFile2, param.get("authCode"),
                            file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                });

        // A new RxManager is created for this call instead of using getRxManager() or the shared
        // RxManager.getInstance().
        RxManager rxManager = new RxManager();
        rxManager.addObserver(mObservable, new RxObservableListener<BaseResponse<UploadFileResult>>(null) {
            @Override
            public void onNext(BaseResponse<UploadFileResult> uploadFileResultBaseResponse) {
                super.onNext(uploadFileResultBaseResponse);
                // A code other than "0" or missing data shows the server message; otherwise only
                // the URL from the UploadFileResult is handed to refreshPic.
                if (!"0".equals(uploadFileResultBaseResponse.code) || uploadFileResultBaseResponse.data == null) {
                    ToastLibUtils.show(uploadFileResultBaseResponse.getAllMessage());
                    return;
                }
                mView.refreshPic(uploadFileResultBaseResponse.data.getUrl());
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }
        });
    }

}
