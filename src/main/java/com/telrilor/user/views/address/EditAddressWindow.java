/*
 * Loads area lists for a three-level address picker and passes each successful result to the view.
 * All three methods send the same getAreaList request through MineApiService. They differ only in
 * the id sent and in which view callback receives the list. The province call uses a fixed id,
 * while the city and region calls take an id supplied by the caller.
 */
package com.telrilor.user.views.address;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.CityBean;

import java.util.List;

public class EditAddressWindow {
    /**
     * Receives every result and is also passed to each RxObservableListener.
     */
    private selectAddressPopupWindowView mView;

    public EditAddressWindow(selectAddressPopupWindowView mView) {
        this.mView = mView;
    }

    public void getAddressProvince() {
        getRxManager().addObserver(RetrofitManager
                .getApiService(MineApiService.class)
                .getAreaList("100000"), new RxObservableListener<BaseResponse<List<CityBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CityBean>> listBaseResponse) {
                // Only a non-null response whose code is the string "0" reaches the view. Any
                // other code is dropped here without the view being told.
                if (listBaseResponse != null && "0".equals(listBaseResponse.code)) {
                    EditAddressWindow.this.mView.showProvince(listBaseResponse);
                }
            }
        });
    }

    public void getCityAddress(String id) {
        getRxManager().addObserver(RetrofitManager
                .getApiService(MineApiService.class)
                .getAreaList(id), new RxObservableListener<BaseResponse<List<CityBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CityBean>> listBaseResponse) {
                if (listBaseResponse != null && "0".equals(listBaseResponse.code)) {
                    EditAddressWindow.this.mView.showCity(listBaseResponse);
                }
            }
        });
    }

    /**
     * Uses the same request and filter as getCityAddress; only the callback differs.
     */
    public void getRegionAddress(String id) {
        getRxManager().addObserver(RetrofitManager
                .getApiService(MineApiService.class)
                .getAreaList(id), new RxObservableListener<BaseResponse<List<CityBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<CityBean>> listBaseResponse) {
                if (listBaseResponse != null && "0".equals(listBaseResponse.code)) {
                    EditAddressWindow.this.mView.showRegion(listBaseResponse);
                }
            }
        });
    }

    /**
     * Returns a new RxManager on every call, so no observer registration is shared between
     * requests.
     */
    public RxManager getRxManager() {
        return new RxManager();
    }
}
