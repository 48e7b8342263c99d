/*
 * Loads the live gift list and buys a gift in two steps. The two-argument getLiveGiftBuy first
 * requests a share code with an empty body. Only when that returns a non-empty code does it call
 * the three-argument overload, which places the order. Outcomes reach the view as setGiftList or
 * setLoadFail for the list and orderSuccess or orderFail for a purchase. Every listener receives
 * mView, and neither step ever shows a toast.
 */
package com.telrilor.live.presenter;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GiftItem;
import com.telrilor.live.bean.GiftOrder;
import com.telrilor.live.bean.GiftShare;
import com.telrilor.live.presenter.view.ILiveGiftListView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftPresenterImp extends BasePresenter {

    private ILiveGiftListView mView;

    public LiveGiftPresenterImp(ILiveGiftListView view){
        mView = view;
    }

    public void getLiveGiftList(){
        RxObservableListener observable = new RxObservableListener<BaseResponse<List<GiftItem>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<GiftItem>> baseResponse) {
                super.onNext(baseResponse);
                // A null response or any code other than "0" triggers setLoadFail. Data is passed
                // on as is, even when null.
                if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                    LiveGiftPresenterImp.this.mView.setGiftList(baseResponse.data);
                } else {
                    LiveGiftPresenterImp.this.mView.setLoadFail();
                }
            }
        };

        Observable<BaseResponse<List<GiftItem>>> liveGiftList = OpenV2RetrofitManager.getApiService(LiveApiService.class).getLiveGiftList();
        getRxManager().addObserver(liveGiftList,observable);
    }

    public void getLiveGiftBuy(final String liveNumber, final String code){

        RxObservableListener listener = new RxObservableListener<BaseResponse<GiftShare>>(mView) {

            @Override
            public void onNext(BaseResponse<GiftShare> baseResponse) {
                super.onNext(baseResponse);
                // Any failure in this first step ends the purchase with orderFail, and no order
                // request is ever sent.
                if (baseResponse != null && "0".equals(baseResponse.getCode())){
                    // When the code is "0", only present data with a non-empty share code
                    // continues to the order request.
                    if (baseResponse.data != null && !TextUtils.isEmpty(baseResponse.data.getShareCode())){
                        LiveGiftPresenterImp.this.getLiveGiftBuy(liveNumber,code,baseResponse.getData().getShareCode());
                    } else {
                        LiveGiftPresenterImp.this.mView.orderFail();
                    }
                } else {
                    LiveGiftPresenterImp.this.mView.orderFail();
                }
            }
        };
        Observable<BaseResponse<GiftShare>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getShareCode(new HashMap<>());
        getRxManager().addObserver(observable,listener);

    }

    /**
     * Builds the order body with client fixed to "ANDROID" plus the gift code, live number and
     * share code.
     */
    public void getLiveGiftBuy(String liveNumber, String code,String shareCode){
        Map<String,String> info = new HashMap<>();
        info.put("client","ANDROID");
        info.put("code",code);
        info.put("liveNumber",liveNumber);
        // A null or empty share code is sent as "", so the key is always present. Example: a null
        // shareCode becomes "shareCode":"".
        if (TextUtils.isEmpty(shareCode)){
            info.put("shareCode","");
        } else {
            info.put("shareCode", shareCode);
        }

        RxObservableListener listener = new RxObservableListener<BaseResponse<GiftOrder>>(mView) {

            @Override
            public void onNext(BaseResponse<GiftOrder> baseResponse) {
                super.onNext(baseResponse);
                // The order data is forwarded without a null check whenever the code is "0".
                if (baseResponse != null && "0".equals(baseResponse.getCode())){
                    LiveGiftPresenterImp.this.mView.orderSuccess(baseResponse.data);
                } else {
                    LiveGiftPresenterImp.this.mView.orderFail();
                }
            }
        };
        Observable<BaseResponse<GiftOrder>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .buyLiveGift(info);
        getRxManager().addObserver(observable,listener);
    }

}
