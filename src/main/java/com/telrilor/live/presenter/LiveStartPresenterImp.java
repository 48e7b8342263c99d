/*
 * Presenters for the live-streaming screens. Each public method builds a request from
 * LiveApiService through OpenV2RetrofitManager and registers it with an RxManager together with an
 * anonymous RxObservableListener bound to the view. That listener's onNext calls the base handler
 * first, then a local next method inside a try/catch, so a malformed response is only logged and
 * never reaches the caller. Results flow one way, from response to view callback, and no state is
 * shared between calls except the view reference.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveRoomStatusBean;
import com.telrilor.live.presenter.view.ILiveStartView;

import java.util.HashMap;
import java.util.Map;

public class LiveStartPresenterImp extends BasePresenter {

    /**
     * Set once in the constructor and used by every listener both as the listener's view and as
     * the target of result callbacks.
     */
    private ILiveStartView mView;

    public LiveStartPresenterImp(ILiveStartView view) {
        mView=view;
    }


    /**
     * 获取各种主播状态直播间列表
     */
    public void anchorList(String anchorStatus,HashMap<String, String> params) {
        // A null status becomes an empty string before it is passed to the service.
        if (anchorStatus==null){
            anchorStatus="";
        }

        // Registered through this presenter's own getRxManager(), while the room-stream methods
        // below use the shared RxManager.getInstance().
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).anchorList(anchorStatus,params), new RxObservableListener<BaseResponse<LiveAnchorParentInfo>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(BaseResponse<LiveAnchorParentInfo> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            void next(BaseResponse<LiveAnchorParentInfo> baseResponse){
                try {
                    // The response code is not checked here: any non-null payload updates the wait
                    // count, even one from a failed response.
                    if (baseResponse!=null && baseResponse.data!=null){
                        // Only the total count is used; the list contents inside
                        // LiveAnchorParentInfo are ignored.
                        int total=baseResponse.data.getTotal();
                        mView.updateWaitCount(total);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A network error goes to the base onComplete, so the view gets no count update and no
            // toast.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onComplete();
            }
        });
    }



    public void getLiveUserInfo() {
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveUserInfo(), new RxObservableListener<BaseResponse<LiveAnchorUserInfo>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(BaseResponse<LiveAnchorUserInfo> anchorBaseBeanBaseResponse) {
                super.onNext(anchorBaseBeanBaseResponse);
                try {
                    next(anchorBaseBeanBaseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            void next(BaseResponse<LiveAnchorUserInfo> anchorBaseBeanBaseResponse){
                // Failure is silent: a non-"0" code or null data produces no view call and no
                // toast. A null response throws here, and the try in onNext catches and logs it.
                if ("0".equals(anchorBaseBeanBaseResponse.code)) {
                    if (anchorBaseBeanBaseResponse.data != null) {
                        mView.getLiveUserInfo(anchorBaseBeanBaseResponse.data);
                    }
                }
            }

        });
    }

    /**
     * 获取扫一扫直播间状态
     */
    public void getRoomStreamStatus(final String randomCode) {
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getRoomStreamStatus(randomCode), new RxObservableListener<BaseResponse<LiveRoomStatusBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveRoomStatusBean> baseResponse) {
                super.onNext(baseResponse);
                try{
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            void next(BaseResponse<LiveRoomStatusBean> baseResponse){
                if (baseResponse == null) {
                    return;
                }
                // Success needs code "0" and a non-null payload; anything else, including "0" with
                // null data, shows the server message as a toast.
                if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                    //弹出播放窗口
                    mView.liveStatusPlay(baseResponse.data.getNumber(), randomCode, baseResponse.data.getTips());
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

        });
    }

    /**
     * 直播间完成确认
     */
    public void postRoomStreamConfirm(String number, final String randomCode) {
        // The confirm call sends the room number and scan code as a form map under the keys
        // "number" and "randomCode".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("number", number);
        paramsMap.put("randomCode", randomCode);
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).postRoomStreamConfirm(paramsMap),
                new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        try{
                            next(baseResponse);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                    void next(BaseResponse<String> baseResponse){
                        if (baseResponse == null) {
                            return;
                        }
                        // On success the returned string is passed straight to openScanLiveRoom;
                        // otherwise the combined server message is toasted.
                        if ("0".equals(baseResponse.code) && baseResponse.data != null) {
                            mView.openScanLiveRoom(baseResponse.data);
                        } else {
                            ToastLibUtils.show(baseResponse.getAllMessage());
                        }
                    }
                });
    }

}
