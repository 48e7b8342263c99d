/*
 * Presenter for the login-device list. Both methods build a JSON body with platformId "3" and the
 * current login ut from GlobalUser, plus deviceId for deletion, and send it through the model. On
 * code "0" they either hand the device list to the view or report a successful delete; any other
 * code goes to onNetError with the server message.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.user.bean.MineDeviceBean;
import com.telrilor.user.presenter.inteface.DeviceManagerInterface;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManagerP extends DeviceManagerInterface.DeviceManagerInterfaceP {
    @Override
    public void getDevicesInfo() {
        JSONObject jsonObject ;
        RequestBody requestBody = null;
        try {
            jsonObject = new JSONObject();
            // platformId is sent as the string "3", not as a number, in both requests.
            jsonObject.put("platformId", "3");
            jsonObject.put("ut", GlobalUser.INSTANCE.getLoginUt());
            requestBody = JsonConvertor.getRequestBodybyJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BaseResponse<List<MineDeviceBean>>> observable = mModel.getDevicesInfo(requestBody);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse<List<MineDeviceBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<MineDeviceBean>> response) {
                super.onNext(response);

                // Success needs both code "0" and non-null data; an empty list still counts as
                // success and reaches setDeviceListView.
                if ( "0".equals(response.code) && null != response.data) {
                    mView.setDeviceListView(response.data);
                } else {
                    mView.onNetError("", response.message);
                }
            }
        });
    }

    @Override
    public void deleteDevice(String deviceId) {
        JSONObject jsonObject ;
        RequestBody requestBody = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("platformId", "3");
            jsonObject.put("ut", GlobalUser.INSTANCE.getLoginUt());
            jsonObject.put("deviceId", deviceId);
            requestBody = JsonConvertor.getRequestBodybyJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BaseResponse> observable = mModel.deleteDevice(requestBody);
        getRxManager().addObserver(observable, new RxObservableListener<BaseResponse>(mView) {

            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);

                // Only the code is checked; any response data is ignored for deletion.
                if ("0".equals(response.code)) {
                    mView.deleteDevice(true);
                } else {
                    mView.onNetError("", response.message);
                }
            }
        });
    }
}
