/*
 * Builds request maps for cloud-store search, failure-count lookup and cart sync, and subscribes
 * to the model's Observables through the RxManager. It reports results to mView from
 * RxObservableListener callbacks. Each listener first calls its super method and then applies its
 * own rules. Search treats a null response, null data or any code other than "0" alike as failure.
 * The other two calls stay silent on a null response or a network error.
 */
package com.telrilor.search2.searchResult.mvp2;

import android.text.TextUtils;

import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.search2.searchResult.bean.CloudStoreFailureBean;
import com.telrilor.search2.searchResult.bean.CloudStoreSearchResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果Presenter
 */

public class SearchResultPImp extends SearchRequest2.SearchResultP {

    @Override
    public void getSearchCloudStore(String keyword, String latitude, String longitude, String searchSource,String globalStoreCode) {
        Map<String, String> map = new HashMap<>();
        map.put("businessType", "cstore"); //搜索业务类型
        if (!TextUtils.isEmpty(keyword)) {
            // Literal plus signs are turned into their percent-encoded form so they are not read
            // as spaces once sent; for example, "a+b" is sent as "a%2Bb".
            map.put("keyword", keyword.replaceAll("\\+", "%2B")); //搜索关键字
            // searchSource is nested inside the keyword check, so without a keyword it is dropped
            // even when given.
            if (!TextUtils.isEmpty(searchSource)) {
                map.put("searchSource", searchSource); //搜索关键词来源
            }
        }
        if (!TextUtils.isEmpty(latitude)) {
            map.put("lat",latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            map.put("lon",longitude);
        }


        // Paging is fixed to the first page of 20 items, so this presenter never asks for a later
        // page.
        map.put("sortType", "10"); //排序类型
        map.put("pageNo", "1"); //页数，从1开始
        map.put("pageSize", "20"); //单页数量
        if(!TextUtils.isEmpty(globalStoreCode)){
            map.put("globalStoreCode",globalStoreCode);
        }
        map.put("cstoreType", "0");
        map.put("cstoreStoreFallback", "true"); //是否走兜底店铺
        getRxManager().addObserver(getModel(SearchResultMImp.class).getSearchCloudStore(map), new RxObservableListener<BaseResponse<CloudStoreSearchResultBean>>(mView) {

            @Override
            public void onNext(BaseResponse<CloudStoreSearchResultBean> response) {
                super.onNext(response);
                // Success needs all three conditions; a code of "0" with null data is still
                // reported as a failure with null.
                if (response != null&&response.data!=null&&TextUtils.equals("0",response.code)) {
                    ((SearchRequest2.SearchResultV) mView).showSearchCloudStore(true,response.data);
                } else {
                    ((SearchRequest2.SearchResultV) mView).showSearchCloudStore(false,null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // Network errors reach the view as the same false/null result as a rejected
                // response, so the view has one failure path.
                ((SearchRequest2.SearchResultV) mView).showSearchCloudStore(false,null);
            }
        });
    }

    /**
     * 獲取總價失敗商品的個數
     * @param smpId
     * @param oldstore
     * @param newstore
     */
    @Override
    public void getFailureProducts(String smpId,final CloudStoreItemBean oldstore,final CloudStoreItemBean newstore) {
        Map<String, String> map = new HashMap<>();
        //原始店铺
        if(oldstore==null){
            map.put("originStoreCode", "");
        }else{
            map.put("originStoreCode", oldstore.shopCode);
        }
        //目标店铺
        if(newstore==null){
            map.put("targetStoreCode", "");
        }else{
            map.put("targetStoreCode", newstore.shopCode);
        }
        // The smp id is optional and is left out of the map when null or empty.
        if(!TextUtils.isEmpty(smpId)){
            map.put("currentSmpId",smpId);
        }
        getRxManager().addObserver(getModel(SearchResultMImp.class).getFailureProducts(map), new RxObservableListener<BaseResponse<CloudStoreFailureBean>>(mView) {

            @Override
            public void onNext(BaseResponse<CloudStoreFailureBean> response) {
                super.onNext(response);
                if (response == null) {
                    return;
                }
                // Unlike search, data is not checked here, so showFailureProducts can receive null
                // data alongside true. Any other code only shows the server message as a toast and
                // never calls the view.
                if ("0".equals(response.getCode())) {
                    ((SearchRequest2.SearchResultV) mView).showFailureProducts(true,response.data,oldstore,newstore);
                } else {
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // Only the base listener handles network errors here; the view gets no callback,
                // so it must not wait on one.
                super.onNetError(responseThrowable);
            }
        });
    }

    /**
     * 凑单/凑单购物车同步
     * @param oldstore
     * @param newstore
     */
    @Override
    public void cartSync(final CloudStoreItemBean oldstore,CloudStoreItemBean newstore) {
        // Key names differ from getFailureProducts (newStore/originStore rather than
        // targetStoreCode/originStoreCode), and null stores likewise become empty codes.
        Map<String, String> map = new HashMap<>();
        //目标店铺
        if(newstore==null){
            map.put("newStore", "");
        }else{
            map.put("newStore", newstore.shopCode);
        }
        //原始店铺
        if(oldstore==null){
            map.put("originStore", "");
        }else{
            map.put("originStore", oldstore.shopCode);
        }
        // The device id from RunningEnv is sent as the session id, which ties the sync to this
        // device.
        map.put("sessionId", RunningEnv.getDeviceId());
        getRxManager().addObserver(getModel(SearchResultMImp.class).cartSync(map), new RxObservableListener<BaseResponse<Object>>(mView) {

            @Override
            public void onNext(BaseResponse<Object> response) {
                super.onNext(response);
                if (response == null) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    ((SearchRequest2.SearchResultV) mView).cartSyncSuccess(true,oldstore,newstore);
                } else {
                    ((SearchRequest2.SearchResultV) mView).cartSyncSuccess(false,oldstore,newstore);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
            }
        });
    }


    private List<String> getTestData(int size){
        List<String> list = new ArrayList();
        for (int i = 0; i < size; i++) {
            list.add("" + i);
        }
        return list;
    }
}
