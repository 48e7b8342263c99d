/*
 * Supplies the model side of the nearby-umbrella contract by forwarding each call to the
 * AddressApiService obtained from OpenV2RetrofitManager. Nothing subscribes here, so no request is
 * sent until the presenter subscribes to the returned Observable.
 */
package com.telrilor.address2.umbrella.mvp;

import com.telrilor.address2.AddressApiService;
import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class RentUmbrellaM implements RentUmbrellaContract.IRentUmbrellaM {

    /**
     * 就近租伞
     */
    @Override
    public Observable<BaseResponse<List<RentUmbrellaBean>>> nearStorePage(HashMap<String, String> hashMap) {
        // The caller's map is handed to the service unchanged.
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).nearStorePage(hashMap);
    }

    /**
     * 租伞页标题
     */
    @Override
    public Observable<BaseResponse<String>> getUmbrellaTitle() {
        return OpenV2RetrofitManager.getApiService(AddressApiService.class).getUmbrellaTitle();
    }
}
