/*
 * Builds the lists shown when picking a co-streaming partner, one list for anchors and one for
 * fans, each from a single page of ten results. Both requests follow the same flow. An empty key
 * loads the default page and merges the live list with a recommended list. A non-empty key becomes
 * a search filter, and only the live list is shown. The first recommended entry is flagged with
 * setFirst(true), so the merged list records where the recommended part begins. Any exception
 * while reading the response is printed, and the view then receives nothing.
 */
package com.telrilor.live.presenter;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LianMaiAnchorData;
import com.telrilor.live.bean.LianMaiFansData;
import com.telrilor.live.bean.LiveHuDongBean;
import com.telrilor.live.presenter.view.ILiveLIanMainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveLianMaiPresenterImp extends BasePresenter {

    private ILiveLIanMainView mView;

    public LiveLianMaiPresenterImp(ILiveLIanMainView view) {
        this.mView = view;
    }

    /**
     * Only the first page is ever requested; key may be null or empty to load the default lists.
     */
    public void getLianMaiAnchorData(String key) {
        HashMap map = new HashMap();
        map.put("pageNum" , "1");
        map.put("pageSize" , "10");
        if (!TextUtils.isEmpty(key)){
            // numeric keys search by uid, anything else by nickname
            try{
                // Long.parseLong decides the field: "12345" is sent as uid "12345", and "007" as
                // uid "7" because the round trip through long drops leading zeros. "Amy", or a
                // number past the long range such as "99999999999999999999", throws and is sent as
                // nickName.
                long uid = Long.parseLong(key);
                map.put("uid" , "" + uid);
            }catch (Exception ex){
                map.put("nickName" , key);
            }
        }
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLianMaiAnchorData(map), new RxObservableListener<BaseResponse<LianMaiAnchorData>>(mView){
            @Override
            public void onNext(BaseResponse<LianMaiAnchorData> data) {
                super.onNext(data);
                try{
                    // A raw list, because it collects LiveHuDongBean entries from two source
                    // lists; if neither has entries, the view is given an empty list.
                    List list = new ArrayList<>();
                    // key is the captured method argument, so the branch matches the filter that
                    // was sent. For example, 3 live and 2 recommended entries give 5 items, with
                    // the 4th flagged as first.
                    if (TextUtils.isEmpty(key)){
                        List<LiveHuDongBean> liveAnchorList = data.getData().getLiveAnchorList();
                        if (liveAnchorList != null && liveAnchorList.size() > 0){
                            list.addAll(liveAnchorList);
                        }
                        List<LiveHuDongBean> recommendAnchorList = data.getData().getRecommendAnchorList();
                        if (recommendAnchorList != null && recommendAnchorList.size() > 0){
                            // The flag is set on the response bean itself, which the merged list
                            // then references.
                            recommendAnchorList.get(0).setFirst(true);
                            list.addAll(recommendAnchorList);
                        }
                    }else{
                        List<LiveHuDongBean> liveAnchorList = data.getData().getLiveAnchorList();
                        if (liveAnchorList != null && liveAnchorList.size() > 0){
                            list.addAll(liveAnchorList);
                        }
                    }
                    mView.setLiveLianMaiData(list);
                }catch (Exception ex){
                    // If getData() returns null, the call chain throws and lands here, so
                    // setLiveLianMaiData is skipped rather than given an empty list.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getLianMaiAnchorData, but against the fans endpoint, reading getLiveFansList
     * and getRecommendFansList.
     */
    public void getHuDongFansData(String key) {
        HashMap map = new HashMap();
        map.put("pageNum" , "1");
        map.put("pageSize" , "10");
        if (!TextUtils.isEmpty(key)){
            try{
                // Numeric keys are sent as uid; "Amy" makes Long.parseLong throw and is sent as
                // nickName.
                long uid = Long.parseLong(key);
                map.put("uid" , "" + uid);
            }catch (Exception ex){
                map.put("nickName" , key);
            }
        }
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLianMaiFansData(map), new RxObservableListener<BaseResponse<LianMaiFansData>>(mView){
            @Override
            public void onNext(BaseResponse<LianMaiFansData> data) {
                super.onNext(data);
                try{
                    List list = new ArrayList<>();
                    if (TextUtils.isEmpty(key)){
                        List<LiveHuDongBean> liveAnchorList = data.getData().getLiveFansList();
                        if (liveAnchorList != null && liveAnchorList.size() > 0){
                            list.addAll(liveAnchorList);
                        }
                        List<LiveHuDongBean> recommendAnchorList = data.getData().getRecommendFansList();
                        if (recommendAnchorList != null && recommendAnchorList.size() > 0){
                            // Only the first recommended fan is flagged, marking where recommended
                            // entries start in the merged list.
                            recommendAnchorList.get(0).setFirst(true);
                            list.addAll(recommendAnchorList);
                        }
                    }else{
                        List<LiveHuDongBean> liveFansList = data.getData().getLiveFansList();
                        if (liveFansList != null && liveFansList.size() > 0){
                            list.addAll(liveFansList);
                        }
                    }
                    mView.setLiveHuDongData(list);
                }catch (Exception ex){
                    // A missing payload ends here too, and setLiveHuDongData is not called.
                    ex.printStackTrace();
                }
            }
        });
    }

}
