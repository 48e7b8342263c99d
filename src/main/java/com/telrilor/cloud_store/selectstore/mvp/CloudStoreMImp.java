/*
 * Builds request parameter maps and hands them to the CloudStoreApiService obtained from
 * OpenV2RetrofitManager, returning the resulting Observable to the presenter. Only getStores
 * shapes its parameters; the other methods pass the caller's map through untouched.
 */
package com.telrilor.cloud_store.selectstore.mvp;

import android.text.TextUtils;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreBean;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean;
import com.telrilor.library.commons.bean.address.SelectAddressBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CloudStoreMImp implements CloudStoreContract.CloudStoreM {

    @Override
    public Observable<BaseResponse<CloudStoreBean>> getStores(Double latitude, Double longitude, int pageNum, int pageSize, String cityCode, String areaCode, String addressId) {

        // Values mix Strings, Doubles and ints, which is why the map holds Object.
        HashMap<String, Object> params = new HashMap<>();
        // Empty or null codes are left out rather than sent blank.
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("areaCode", areaCode);
        }
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // A coordinate of exactly 0 is treated as unknown: latitude 0.0 with longitude 121.4 sends
        // only longitude.
        if (latitude != 0) {
            params.put("latitude", latitude);
        }
        if (longitude != 0) {
            params.put("longitude", longitude);
        }
        // Paging values are always sent, even when zero.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getStores(params);
    }

    /**
     * 获取我的云仓地址
     */
    @Override
    public Observable<BaseResponse<SelectAddressBean>> getMyCloudStoreAddress(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getO2OSelectAddress(params);
    }

    @Override
    public Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getFailureProducts(params);
    }

    @Override
    public Observable<BaseResponse<Object>> cartSync(Map<String, String> params) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).cartSync(params);
    }

}
