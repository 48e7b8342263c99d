/*
 * Declares the model, view and presenter roles for choosing a city, searching POIs and checking
 * whether an address can be served. The presenter calls a model method that returns an Observable
 * of BaseResponse and subscribes to it. It then turns the result into one view callback, so each
 * view method is the output of its matching presenter call.
 */
package com.telrilor.address2.city.mvp;

import com.telrilor.address2.city.bean.CityBean;
import com.telrilor.address2.city.bean.POIItemBean;
import com.telrilor.address2.city.bean.POISearchBean;
import com.telrilor.library.commons.bean.address.AddressCheckBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ChooseCityContract {

    interface IChooseCityM extends BaseModel {
        public Observable<BaseResponse<ArrayList<CityBean>>> getCityList(HashMap<String, String> params);

        public Observable<BaseResponse<POISearchBean>> getSearchPOI(HashMap<String, String> params);

        public Observable<BaseResponse<POISearchBean>> getSearchMapPOI(HashMap<String, String> params);

        public Observable<BaseResponse<AddressCheckBean>> addressCheck(HashMap<String, Object> params);

        public Observable<BaseResponse<AddressCheckBean>> orderAddressCheck(HashMap<String, Object> params);

        public Observable<BaseResponse<AddressCheckBean>> grouponCheckAddress(HashMap<String, Object> params);

        public Observable<BaseResponse<AddressCheckBean>> takeout2CheckAddress(HashMap<String, Object> params);
    }


    interface IChooseCityV extends BaseView {
        public void showCityList(ArrayList<CityBean> cityList, boolean isJian);

        /**
         * pageNo echoes the requested page; the list is null and hasData false when the call
         * failed or returned no data.
         */
        public void showSearchPOI(List<POIItemBean> list, int pageNo, boolean hasData);

        public void showSearchMapPOI(List<POIItemBean> list, int pageNo, boolean hasData);


        /**
         * isEnable is true only for an in-range result, isEnableFlag marks recognised out-of-range
         * codes that still carry data, and itemBean is returned as given.
         */
        public void setAddressCheckBean(AddressCheckBean bean, Boolean isEnable, Boolean isEnableFlag, POIItemBean itemBean);

    }

    abstract class AChooseCityP extends BasePresenter<IChooseCityM, IChooseCityV> {

        /**
         * type picks which check endpoint is called and must be non-null.
         */
        public abstract void addressCheck(HashMap<String, Object> hashMap, String type, POIItemBean bean);

        public abstract void getCityList(HashMap<String, String> params, boolean isJian);

        public abstract void getSearchPOI(String city, HashMap<String, String> params, int pageNo);

        public abstract void getSearchMapPOI(HashMap<String, String> params,  int pageNo);
    }
}
