/*
 * Pushes a product to a live room. When the server answers with code "0", it shows a success toast
 * and hands the same bean back to the view; any other code shows the response's full message as a
 * toast instead.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.presenter.view.ILivePersonalView;

import java.util.HashMap;
import java.util.Map;

public class LivePersonalPresenterImp extends BasePresenter{

    private ILivePersonalView mView;

    public LivePersonalPresenterImp(ILivePersonalView view){
        this.mView = view;
    }

    /**
     * bean must be non-null, since its number is read before the request is built; the captured
     * bean is passed back unchanged on success.
     */
    public void pushLiveCameraProduct(String liveNumber , LivePersonalProductBean bean){

        Map<String , String> map = new HashMap<>();
        map.put("liveNumber" , liveNumber);
        map.put("productNumber" , bean.number);
        // Registered through getRxManager(), which the dialog clears at destroy, with a null view
        // given to the listener, unlike the other presenters here, which give their own view.
        getRxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).pushLiveCameraProduct(map), new RxObservableListener<BaseResponse>(null){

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
                if (liveInfoResponse == null) {
                    return;
                }

                // Success is decided by the string code alone, and data is not checked: code "0"
                // with empty data still counts as pushed.
                if ("0".equals(liveInfoResponse.code)){
                    ToastLibUtils.show("商品推送成功");
                    mView.pushLiveCameraProduct(bean);
                }else{
                    ToastLibUtils.show(liveInfoResponse.getAllMessage());
                }
            }

        });
    }
}
