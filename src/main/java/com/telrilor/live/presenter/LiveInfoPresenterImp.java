/*
 * Sends a follow request for an anchor and loads that anchor's recorded videos page by page. Each
 * call goes through LiveApiService, is registered on the presenter's Rx manager, and is handled by
 * an anonymous listener bound to mView. A successful follow is broadcast as a FellowEvent on the
 * default EventBus before the view is told, so other subscribers can react. In both paths a null
 * response or null data stops quietly, and any exception thrown while handling a result is caught
 * and printed.
 */
package com.telrilor.live.presenter;

import android.content.Context;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.event.FellowEvent;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.liveInfoResponseListBean;
import com.telrilor.live.presenter.view.ILiveInfoView;
import com.telrilor.live.presenter.view.LiveInfoPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveInfoPresenterImp extends BasePresenter implements LiveInfoPresenter {

    private Context mContext;
    private ILiveInfoView mView;

    public LiveInfoPresenterImp(ILiveInfoView view , Context context) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * token is passed as its own argument to followLiver, while uid and liveNum travel in the
     * parameter map.
     */
    public void followLiver(String token , String liveNum  , String uid){

        Map<String , String> map = new HashMap<>();
        map.put("uid" , uid);
        map.put("liveNum" , liveNum);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).followLiver(token, map), new RxObservableListener<BaseResponse>(mView){

            @Override
            public void onNext(BaseResponse liveInfoResponse) {

                super.onNext(liveInfoResponse);
                // Exceptions from next, including ones thrown by the view, are printed here
                // instead of reaching the Rx pipeline.
                try {

                    next(liveInfoResponse);

                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse liveInfoResponse) {
                // A response with null data counts as no follow: no event is posted and
                // followSuccess is not called.
                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }
                super.onNext(liveInfoResponse);
                FellowEvent fellowEvent = new FellowEvent();
                fellowEvent.setOperate(true);

                EventBus.getDefault().post(fellowEvent);
                mView.followSuccess();
            }
        });
    }

    /**
     * pageNum is passed through as given, the page size is fixed at 10, and uid goes as the first
     * argument of getLiverRecordList.
     */
    public void getLiverVideoList(String pageNum , String uid) {
        Map<String , String> map = new HashMap<>();
        map.put("pageNum" , pageNum);
        map.put("pageSize" , "10");
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiverRecordList(uid , map), new RxObservableListener<BaseResponse<List<liveInfoResponseListBean>>>(mView){

            @Override
            public void onNext(BaseResponse<List<liveInfoResponseListBean>> liveInfoResponse) {

                super.onNext(liveInfoResponse);

                try {

                    next(liveInfoResponse);

                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void next(BaseResponse<List<liveInfoResponseListBean>> liveInfoResponse) {

                if (liveInfoResponse == null || liveInfoResponse.data == null) {
                    return;
                }

                mView.setVideoList(liveInfoResponse.data);
            }

            // onNetStart, onComplete and onNetError are overridden with empty bodies that do not
            // call super, so the base listener's handling is skipped and a network error leaves
            // the view unchanged.
            @Override
            public void onNetStart(String id) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
            }
        });
    }
}
