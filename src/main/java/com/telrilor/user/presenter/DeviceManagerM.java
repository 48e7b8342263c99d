/*
 * Model for device management: it forwards the ready-made JSON request body to the getDevicesInfo
 * or deleteDevice endpoint through RetrofitManager and returns the Observable for DeviceManagerP
 * to subscribe to. It builds no parameters itself; the presenter supplies platformId, ut and, for
 * deletion, deviceId.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.MineDeviceBean;
import com.telrilor.user.presenter.inteface.DeviceManagerInterface;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 设备管理
 */
public class DeviceManagerM implements DeviceManagerInterface.DeviceManagerInterfaceM {
    @Override
    public Observable<BaseResponse<List<MineDeviceBean>>>  getDevicesInfo(RequestBody params) {
        return RetrofitManager.getApiService(MineApiService.class).getDevicesInfo(params);
    }

    @Override
    public Observable<BaseResponse> deleteDevice(RequestBody params) {
        return RetrofitManager.getApiService(MineApiService.class).deleteDevice(params);
    }
}
