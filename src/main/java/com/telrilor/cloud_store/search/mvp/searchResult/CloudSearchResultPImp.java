/*
 * Turns search and filter arguments into a request map, sends it through the model and reports the
 * outcome to the view. Optional arguments are added only when non-empty, while paging, channelCode
 * and a fixed channelType are always sent. A response with code "0" is passed on as success; any
 * other response, or a network error, is reported as failure.
 */
package com.telrilor.cloud_store.search.mvp.searchResult;

import android.text.TextUtils;

import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.Map;

public class CloudSearchResultPImp extends CloudSearchResult.CloudSearchResultP{

    @Override
    public void searchProduct(boolean isRefresh, String tenantId, String searchWord, String activityNo, String sortBy,
                              String priceHigh, String lowPrice, int pageNum, int pageSize, String searchSource) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchWord)) {
            params.put("keyword", searchWord);
            // searchSource is sent only alongside a keyword, so without a search word it is
            // dropped even when given.
            if (!TextUtils.isEmpty(searchSource))
                params.put("searchSource", searchSource);
        }
        if (!TextUtils.isEmpty(activityNo)) {
            params.put("activityId", activityNo);
        }
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);
        params.put("channelCode",tenantId);
        params.put("channelType","188");
        if (!TextUtils.isEmpty(sortBy)) {
            params.put("sortType", sortBy);
        }
        // priceHigh is used as the minimum and lowPrice as the maximum. For example, priceHigh
        // "10" with lowPrice empty sends minPrice "10" and maxPrice "2147483647". priceHigh empty
        // with lowPrice "50" sends minPrice "0" and maxPrice "50". When both are given they are
        // sent as they are, with no order check here.
        if (!TextUtils.isEmpty(priceHigh) || !TextUtils.isEmpty(lowPrice)) {
            if (!TextUtils.isEmpty(priceHigh) && TextUtils.isEmpty(lowPrice)) {
                params.put("minPrice", priceHigh);
                params.put("maxPrice", Integer.MAX_VALUE+"");
            } else if (TextUtils.isEmpty(priceHigh) && !TextUtils.isEmpty(lowPrice)) {
                params.put("minPrice", "0");
                params.put("maxPrice", lowPrice);
            } else {
                params.put("minPrice", priceHigh);
                params.put("maxPrice", lowPrice);
            }
        }
        // Both callbacks cast mView to CloudSearchResultV, so the attached view must implement
        // that interface.
        getRxManager().addObserver(getModel(CloudSearchResultMImp.class).searchProduct(params), new RxObservableListener<BaseResponse<CloudStoreSearchBean>>(mView) {
            @Override
            public void onNext(BaseResponse<CloudStoreSearchBean> rs) {
                super.onNext(rs);
                // Only code "0" counts as success. On any other code the view still receives
                // rs.data, and a toast then shows the response's full message.
                if (rs != null && TextUtils.equals(rs.code, "0")) {
                    ((CloudSearchResult.CloudSearchResultV) mView).searchResult(isRefresh,true,rs.data);
                }else {
                    ((CloudSearchResult.CloudSearchResultV) mView).searchResult(isRefresh,false,rs.data);
                    ToastLibUtils.show(rs.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // A network error gives the view a null bean with isSuccess false.
                super.onNetError(e);
                ((CloudSearchResult.CloudSearchResultV) mView).searchResult(isRefresh,false,null);
            }
        });
    }
}
