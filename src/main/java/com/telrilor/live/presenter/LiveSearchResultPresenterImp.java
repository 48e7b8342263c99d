/*
 * Feeds the live search screen: anchor lookup, the hot list, keyword suggestions, full search
 * results and toggling follow on an anchor. Each method sends one LiveApiService request and
 * passes the data to ILiveSearchResultPresenterView; getLiverInfo, getLiveSearchResult and
 * followLiver register on getRxManager(), while getLiveHot and getLiveSearchAssociate use the
 * shared RxManager.getInstance(). Most callbacks skip the view when data is null or empty, but
 * getLiveSearchResult always reports, passing the whole response on success and null after a
 * network error. No method in this class reads the response code.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveSearchKey;
import com.telrilor.live.bean.LiveSearchResultBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.presenter.view.ILiveSearchResultPresenterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSearchResultPresenterImp extends BasePresenter {
    private ILiveSearchResultPresenterView mView;

    public LiveSearchResultPresenterImp(ILiveSearchResultPresenterView view) {
        this.mView = view;
    }

    /**
     * 主播查询
     */
    public void getLiverInfo(String unumber) {
        // unumber goes both as the call's first argument and in the map, with paging fixed at page
        // 1 and size 10.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        map.put("unumber", unumber);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiverInfo(unumber,map), new RxObservableListener<BaseResponse<LiverInfoBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiverInfoBean> stringBaseResponse) {
                super.onNext(stringBaseResponse);
                try{
                    next(stringBaseResponse);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<LiverInfoBean> stringBaseResponse) {
                // A null response or null data means getLiverInfo is not called on the view at
                // all.
                if(stringBaseResponse == null || stringBaseResponse.data == null){
                    return;
                }
                mView.getLiverInfo(stringBaseResponse.data);
            }
        });
    }

    /**
     * 热门
     */
    public void getLiveHot() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Only the first 5 hot entries are requested.
        map.put("pageSize", "5");
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveHot(map), new RxObservableListener<BaseResponse<List<LiveHotBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveHotBean>> listBaseResponse) {
                super.onNext(listBaseResponse);
                try {
                    next(listBaseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveHotBean>> listBaseResponse) {
                // An empty list is handled like a missing one, so setHot is called only with at
                // least one entry.
                if (listBaseResponse == null || listBaseResponse.data == null || listBaseResponse.data.isEmpty()) {
                    return;
                }
                mView.setHot(listBaseResponse.data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 搜索历史关联
     */
    public void getLiveSearchAssociate(String keyWord) {
        // The keyword is put in the map unchanged; the map here holds Object values, unlike the
        // String maps in the other methods.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        RxManager rxManager = RxManager.getInstance();
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveSearchAssociate(map), new RxObservableListener<BaseResponse<List<LiveSearchKey>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<LiveSearchKey>> listBaseResponse) {
                super.onNext(listBaseResponse);
                try {
                    next(listBaseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<List<LiveSearchKey>> listBaseResponse) {
                // Null or empty suggestion lists never reach setLiveSearchAssociate.
                if (listBaseResponse == null || listBaseResponse.data == null || listBaseResponse.data.isEmpty()) {
                    return;
                }
                mView.setLiveSearchAssociate(listBaseResponse.data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 查询直播间的搜索结果
     *
     * @param keyWord
     */
    public void getLiveSearchResult(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveSearchResult(map), new RxObservableListener<BaseResponse<LiveSearchResultBean>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveSearchResultBean> stringBaseResponse) {
                super.onNext(stringBaseResponse);
                try {
                    next(stringBaseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void next(BaseResponse<LiveSearchResultBean> stringBaseResponse) {
                // Passes the whole response rather than its data and does no null check, so the
                // view itself must handle codes, empty data and a null response.
                mView.getLiveSearchResult(stringBaseResponse);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError(responseThrowable);
                } catch (Exception ex) {
                    responseThrowable.printStackTrace();
                }
            }

            // Reports null after a network error, so getLiveSearchResult on the view is called on
            // both the success and the error path.
            public void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                mView.getLiveSearchResult(null);
            }
        });
    }
    public void followLiver(LiveAnchorUserInfo liveAnchorUserInfo){
        HashMap<String, String> map = new HashMap<>();
        map.put("uid","1");
        map.put("liveNum","");
        // The anchor is identified by liveAnchorUserInfo.number, passed as the call's first
        // argument; the request is the same whether following or unfollowing.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).followLiveAnchor(liveAnchorUserInfo.number,map), new RxObservableListener<BaseResponse>(mView){
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            public void next(BaseResponse baseResponse) {
                if(baseResponse == null || baseResponse.data == null){
                    return;
                }
                // The follow flag is flipped locally only after a non-null data field: "1" becomes
                // "0", and any other value, including null, becomes "1"; followSuccess is then
                // called without the new state.
                liveAnchorUserInfo.isFollow = "1".equals(liveAnchorUserInfo.isFollow) ? "0" : "1";
                mView.followSuccess();
            }
        });
    }
}
