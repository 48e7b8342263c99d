/*
 * Declares the view, model and presenter contract for the nearby-store screen. The presenter turns
 * page and address input into a model request that returns an Observable, and reports the outcome
 * back through the view callbacks. Store-list failures come as two callbacks, initial load and
 * load-more, so the view can tell which request failed.
 */
package com.telrilor.activity.aroundshop;

import com.telrilor.activity.bean.AroundShopAddressBean;
import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.activity.bean.JoinGroupBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 附近门店
 */
public interface AroundShopApi {

    public interface AroundShopV extends BaseView {
        /**
         * isLoadMore is handed back unchanged from getStoreList, so the view knows which request
         * this page answers.
         */
        void setStoreList(AroundShopEntity entity, boolean isLoadMore);
        void setMemberInGroupStatus(JoinGroupBean joinGroupBean);

        void onInitError();

        void onLoadMoreError();
    }
    public interface AroundShopM extends BaseModel{
        // 根据城市获取门店列表
        Observable<BaseResponse<AroundShopEntity>> getStoreListByCity(Map<String, String> maps);

        Observable<BaseResponse<JoinGroupBean>> addMemberInGroup(RequestBody addMemberInGroup);
    }
    public abstract static class AroundShopP extends BasePresenter<AroundShopM,AroundShopV> {
        // 根据城市获取门店列表
        public abstract void getStoreList(int pageNum,int pageSize,AroundShopAddressBean aroundShopAddressBean, boolean isLoadMore);

        public abstract void addMemberInGroup(AroundShopEntity.AroundShopBean bean);
    }
}
