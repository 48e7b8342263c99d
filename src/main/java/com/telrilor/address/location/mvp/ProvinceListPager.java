/*
 * Groups the view, model and presenter contracts for the province picker, so the presenter works
 * only against interfaces. The presenter pulls data through the model's Observables and pushes
 * built row lists to the view. BasePresenter is typed with the model and view interfaces, which is
 * where ProvinceListPresenter gets its mModel and mView.
 */
package com.telrilor.address.location.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.user.bean.CityBean;
import com.telrilor.address.bean.Group;
import com.telrilor.address.location.MultiAddress;
import com.telrilor.library.commons.bean.address.Address;
import com.telrilor.library.commons.bean.address.AreaCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ProvinceListPager {
    interface ProvinceListViewImp extends BaseView {
        void setProvinceData(List<MultiAddress> list);

        void fillCharacterData(List<String> provinceList);

        void setSecondLevelData(List<MultiItemEntity> results);

        /**
         * Receives the whole second-level list together with the position whose sub items were
         * just added.
         */
        void expand(int position, List<MultiItemEntity> items);

        void finishActivity();

    }

    interface ProvinceListModelImp extends BaseModel {
        Observable<BaseResponse<List<Address>>> getAddressList();

        Observable<BaseResponse<List<Group>>> getProvince(String areaLevel);

        Observable<BaseResponse<List<CityBean>>> getCityList(String code);

        Observable<BaseResponse<List<CityBean>>> getDistrict(String code);

        /**
         * Takes names rather than codes; the presenter closes the view once this stream completes.
         */
        Observable<BaseResponse<AreaCode>> convertAddress(String province, String city, String district);
    }

    abstract class Presenter extends BasePresenter<ProvinceListModelImp, ProvinceListViewImp> {
        public abstract void getAddressList();

        public abstract void getProvince(String areaLevel);

        public abstract void getCityList(String code);

        /**
         * Unlike the other loaders it takes a position, which must index the city rows produced by
         * the latest getCityList.
         */
        public abstract void getDistrict(int position, String code);

        public abstract void convertAddress(String province, String city, String district);
    }

}
