/*
 * Declares the contract for listing and deleting devices. The presenter's calls take nothing or a
 * plain device id, while the model methods take an OkHttp RequestBody, so the body has to be built
 * before the model is called. The view receives the device list and a boolean result for deletion.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.MineDeviceBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface DeviceManagerInterface {

    interface DeviceManagerInterfaceV extends BaseView {
        void setDeviceListView(List<MineDeviceBean> beanList);
        void deleteDevice(boolean status);
    }
    interface DeviceManagerInterfaceM extends BaseModel {

        Observable<BaseResponse<List<MineDeviceBean>>> getDevicesInfo(RequestBody body);

        Observable<BaseResponse> deleteDevice(RequestBody body);
    }
    public abstract static class DeviceManagerInterfaceP extends BasePresenter<DeviceManagerInterfaceM, DeviceManagerInterfaceV> {
        public abstract void getDevicesInfo();
        public abstract void deleteDevice(String deviceId);
    }
}
