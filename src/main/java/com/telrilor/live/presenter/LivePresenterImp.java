/*
 * Loads the live-square screen: banner, top anchor, followed anchors, hot and multi-person lists
 * and the general live list, and turns live reminders on or off. Every method follows one pattern.
 * It builds a small parameter map, calls a LiveApiService endpoint and registers the call on the
 * presenter's Rx manager. An anonymous listener then forwards the response data to one ILiveView
 * setter. onNext always calls super first, then wraps the handling in try/catch, so an exception
 * from the view is printed instead of propagating.
 */
package com.telrilor.live.presenter;

import android.content.Context;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.view.ILiveView;
import com.telrilor.live.presenter.view.LivePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePresenterImp extends BasePresenter implements LivePresenter {

    private Context mContext;
    private ILiveView mView;

    public LivePresenterImp(Context context , ILiveView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * 获取广告Banner
     */
    @Override
    public void getLiveSquareBanner() {
        // Takes no parameters; the whole banner list comes from a single call.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getBanner(), new RxObservableListener<BaseResponse<List<LiveBannerBean>>>(mView){

            @Override
            public void onNext(BaseResponse<List<LiveBannerBean>> liveInfoResponse) {

                super.onNext(liveInfoResponse);
                try {

                    next(liveInfoResponse);

                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse<List<LiveBannerBean>> liveInfoResponse) {

                // Only the response is null-checked, so a response with null data still reaches
                // setLiveSquareBanner with null, and the view has to accept that.
                if (liveInfoResponse == null) {
                    return;
                }

                mView.setLiveSquareBanner(liveInfoResponse.data);
            }

            // These empty overrides skip the base listener's completion, error and start handling,
            // so a failed banner load leaves the view as it was.
            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }
        });
    }

    /**
     * 获取头部第一名直播
     */
    @Override
    public void getTopLiver() {
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getTopLiverInfo(), new RxObservableListener<BaseResponse<LiveTopLiverInfoBean>>(mView){
            @Override
            public void onNext(BaseResponse<LiveTopLiverInfoBean> liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveTopLiverInfoBean> liveInfoResponse) {
                // As with the banner, data itself may be null when it is passed to setTopLiver.
                if (liveInfoResponse == null) {
                    return;
                }

                mView.setTopLiver(liveInfoResponse.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }
        });

    }

    /**
     * 获取关注的主播
     */
    @Override
    public void getFollow(String pageNum , String id) {
        // When no user is logged in, the method returns before any request and the view is not
        // called, so it keeps whatever it showed before.
        if (!GlobalUser.INSTANCE.isLogin()){
            return;
        }
        Map<String , String> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        // Page size is 20 here, twice the 10 used by the other lists in this class.
        map.put("pageSize" , "20");
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getFollow(map), new RxObservableListener<BaseResponse<List<LiveFocusBean>>>(mView){
            @Override
            public void onNext(BaseResponse<List<LiveFocusBean>> liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            // Unlike the other requests here, errors are acted on: after super handles them, the
            // view is given an empty list, so the followed section is cleared instead of keeping
            // old items.
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                try {

                    netError(error);

                }catch(Exception ex){
                    error.printStackTrace();
                }
            }
            public void netError(NetWorkCodeException.ResponseThrowable error) {

                mView.setFollow(new ArrayList<>());
            }
            public void next(BaseResponse<List<LiveFocusBean>> liveInfoResponse) {

                // Null data is skipped silently while a network error clears the list, so only an
                // error empties the view.
                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }
                mView.setFollow(liveInfoResponse.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetStart(String id) {
            }
        });
    }

    /**
     * 获取热门直播
     */
    @Override
    public void getHotLive(String pageNum) {

        // pageNum is passed as given, and pageSize is fixed at 10.
        Map<String , String> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        map.put("pageSize" , "10");
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getHotLive(map), new RxObservableListener<BaseResponse<List<LiveHotBean>>>(mView){
            @Override
            public void onNext(BaseResponse<List<LiveHotBean>> liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse<List<LiveHotBean>> liveInfoResponse) {

                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }

                // getMultipleLive sends its result through this same setter, so the view gets both
                // kinds of list through setHotLive.
                mView.setHotLive(liveInfoResponse.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }
        });
    }

    /**
     * 多人直播
     * @param pageNum
     */
    @Override
    public void getMultipleLive(String pageNum) {

        // Same paging as getHotLive, but against getMultipleHot.
        Map<String , String> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        map.put("pageSize" , "10");
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getMultipleHot(map), new RxObservableListener<BaseResponse<List<LiveHotBean>>>(mView){
            @Override
            public void onNext(BaseResponse<List<LiveHotBean>> liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse<List<LiveHotBean>> liveInfoResponse) {

                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }

                mView.setHotLive(liveInfoResponse.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }

        });
    }

    @Override
    public void openLiveRemindRecord(String liveId) {

        // liveId is sent under the key liveNumber.
        Map<String , String> map = new HashMap<>();
        map.put("liveNumber" , liveId);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).openRemindRecord(map), new RxObservableListener<BaseResponse>(mView){

            @Override
            public void onNext(BaseResponse liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse liveInfoResponse) {

                // Only a response whose code is "0" counts as success and reaches
                // openLiveRemindRecordSuccess.
                if (liveInfoResponse == null || !"0".equals(liveInfoResponse.code)) {
                    return;
                }

                mView.openLiveRemindRecordSuccess();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }

        });
    }

    /**
     * 取消提醒
     * @param liveId
     */

    @Override
    public void closeRemindRecord(String liveId) {

        // Same request shape as openLiveRemindRecord, sent to closeRemindRecord.
        Map<String , String> map = new HashMap<>();
        map.put("liveNumber" , liveId);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).closeRemindRecord(map), new RxObservableListener<BaseResponse>(mView){
            @Override
            public void onNext(BaseResponse liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse liveInfoResponse) {

                if (liveInfoResponse == null || !"0".equals(liveInfoResponse.code)) {
                    return;
                }

                // A response whose code is "0" is reported through closeLiveRemindRecordSuccess.
                mView.closeLiveRemindRecordSuccess();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

            @Override
            public void onNetStart(String id) {
            }

        });
    }

    /**
     * @param pageNum
     */
    @Override
    public void getLiveList(String pageNum , String liveType) {

        Map<String , String> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        map.put("pageSize" , "10");
        // source is always "0", and liveType is passed separately as the first argument of
        // getLiveList.
        map.put("source" , "0");
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveList(liveType , map), new RxObservableListener<BaseResponse<List<LiveRoomBean>>>(mView){
            @Override
            public void onNext(BaseResponse<List<LiveRoomBean>> liveInfoResponse) {
                super.onNext(liveInfoResponse);
                try {
                    next(liveInfoResponse);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse<List<LiveRoomBean>> liveInfoResponse) {

                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }

                mView.setLiveList(liveInfoResponse.data);
            }
            // The only onNetStart override in this class that calls super, and it passes the fixed
            // string "getLiveList" instead of the id it received, so the base listener sees the
            // same id for every call of this request.
            @Override
            public void onNetStart(String id) {
                super.onNetStart("getLiveList");
            }

            // Completion and errors are still ignored, so a failed page leaves the current list in
            // place.
            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }

        });
    }
}
