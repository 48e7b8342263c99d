/*
 * Turns screen input into request parameters, subscribes to the model's Observables through the
 * presenter's RxManager, and routes each response to the view. A response counts as success only
 * when its code is "0" and its data is not null; any other reply shows the server message as a
 * toast. Store-list failures reach the view as onInitError or onLoadMoreError, while join failures
 * stop at the base network handler.
 */
package com.telrilor.activity.aroundshop;

import android.text.TextUtils;

import com.telrilor.activity.bean.AroundShopAddressBean;
import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.activity.bean.JoinGroupBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AroundShopP extends AroundShopApi.AroundShopP {
    @Override
    public void getStoreList(int pageNum,int pageSize,AroundShopAddressBean aroundShopAddressBean, boolean isLoadMore) {
        Map<String, String> maps = new HashMap<>();
        maps.put("city", aroundShopAddressBean.city);
        // Coordinates are sent as text, and a value whose text form is empty or "0.0" is sent as
        // an empty string. For example, lan 31.2 gives "31.2", but lan 0.0 gives "", so a zero
        // coordinate reaches the server blank.
        maps.put("latitude", TextUtils.isEmpty("" + aroundShopAddressBean.lan) || "0.0".equals("" + aroundShopAddressBean.lan) ? "" : "" + aroundShopAddressBean.lan);
        maps.put("longitude", TextUtils.isEmpty("" + aroundShopAddressBean.lon) || "0.0".equals("" + aroundShopAddressBean.lon) ? "" : "" + aroundShopAddressBean.lon);
        // storeCode is always sent blank from this method.
        maps.put("storeCode", "");
        maps.put("pageNum", "" + pageNum);
        maps.put("pageSize", "" + pageSize);
        getRxManager().addObserver(mModel.getStoreListByCity(maps), new RxObservableListener<BaseResponse<AroundShopEntity>>(mView) {
            @Override
            public void onNext(BaseResponse<AroundShopEntity> response) {
                if("0".equals(response.code)&&response.data!=null){
                    mView.setStoreList(response.data,isLoadMore);
                }else{
                    if(isLoadMore){
                        mView.onLoadMoreError();
                    }else{
                        mView.onInitError();
                    }
                    // A non-"0" code or missing data is reported through onLoadMoreError for a
                    // load-more page and through onInitError otherwise.
                    ToastLibUtils.show(response.msg);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                // The base listener's handling runs first, and then the view is told which kind of
                // request failed.
                super.onNetError(e);
                if(isLoadMore){
                    mView.onLoadMoreError();
                }else{
                    mView.onInitError();
                }
            }
        });
    }

    @Override
    public void addMemberInGroup(AroundShopEntity.AroundShopBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("id",bean.id);
        map.put("storeCode",bean.storeCode);
        map.put("storeName",bean.storeName);
        // The join request is a JSON body built from the chosen bean's id, storeCode and
        // storeName.
        RequestBody addMemberInGroup = JsonConvertor.getRequestBody(map);
        getRxManager().addObserver(mModel.addMemberInGroup(addMemberInGroup), new RxObservableListener<BaseResponse<JoinGroupBean>>(mView) {
            @Override
            public void onNext(BaseResponse<JoinGroupBean> response) {
                if("0".equals(response.code)&&response.data!=null){
                    if(response.data!=null){
                        mView.setMemberInGroupStatus(response.data);
                    }
                }else{
                    ToastLibUtils.show(response.msg);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
            }
        });

    }


}
