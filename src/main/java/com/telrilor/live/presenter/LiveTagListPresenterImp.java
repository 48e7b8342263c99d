/*
 * Loads the live-stream label list in a single request and hands the rows to the view, or shows
 * the server message as a toast when the response is not usable.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveBaseListBean;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.presenter.view.ILiveTagListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTagListPresenterImp extends BasePresenter {

    /**
     * The view receives the label list on success and is also passed to the listener.
     */
    private ILiveTagListView mView;

    public LiveTagListPresenterImp(ILiveTagListView view) {
        mView=view;
    }


    /**
     * 获取直播标签列表
     */
    public void getLiveLabelInfo() {
        // Only the first page of 100 labels is requested; any labels beyond 100 are never fetched.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(1));
        params.put("pageSize", String.valueOf(100));

        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveLabelInfo(params), new RxObservableListener<BaseResponse<LiveBaseListBean<LiveLabelInfoBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<LiveBaseListBean<LiveLabelInfoBean>> baseResponse) {
                super.onNext(baseResponse);
                try{
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            void next(BaseResponse<LiveBaseListBean<LiveLabelInfoBean>> baseResponse){
                if (baseResponse == null) {
                    return;
                }
                LiveBaseListBean<LiveLabelInfoBean> data=baseResponse.data;
                // rows is read only when data exists, so a missing payload gives a null list
                // instead of throwing.
                List<LiveLabelInfoBean> listData=data != null ? data.rows : null;
                // An empty but non-null rows list still counts as success and is passed to the
                // view. A null data or null rows value falls through to the toast even when the
                // code is "0".
                if ("0".equals(baseResponse.code) && data != null && listData != null) {
                    mView.getLiveLabelInfo(listData);
                } else {
                    ToastLibUtils.show(baseResponse.getAllMessage());
                }
            }

        });
    }



}
