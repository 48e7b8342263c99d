/*
 * Model for the favourites screen: each method forwards its arguments unchanged to the matching
 * MineApiService endpoint through OpenV2RetrofitManager and returns the resulting Observable to
 * CollectionP, which subscribes and reads the response code. It keeps no state, so the calls may
 * come in any order.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.CancelCollectionBean;
import com.telrilor.user.bean.MineCollctionGoodsBean;
import com.telrilor.user.presenter.inteface.CollectionInterface;

import io.reactivex.Observable;

import java.util.Map;

public class CollectionM implements CollectionInterface.CollectionInterfaceM {

    @Override
    public Observable<BaseResponse<MineCollctionGoodsBean>> getGoods(String sortField, String sortType, int pageNum) {
        // The server does the sorting and paging with these parameters; CollectionP filters the
        // returned page further on the client.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getGoods(sortField,sortType,pageNum);
    }

    @Override
    public Observable<BaseResponse<Boolean>> cancelProductFavourites(CancelCollectionBean cancelCollectionBean) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).productDetailsCancelFavourite(cancelCollectionBean);
    }

    @Override
    public Observable<BaseResponse<String>> arrivalRemindTips(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).arrivalRemindTips(map);
    }

    @Override
    public Observable<BaseResponse<String>> priceReductionTips(Map<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).priceReductionTips(map);
    }
}
