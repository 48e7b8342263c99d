/*
 * Fetches the paged version-record list and the running app's version info, each time through the
 * SettingM model obtained with getModel, and reports the result to the view. Unlike SettingP, the
 * view is reached by casting mView to SettingInterfaceV2 or SettingInterfaceV3 inside try blocks.
 * A view that lacks the needed interface therefore gets no callback, and the ClassCastException is
 * only printed. Code "0" means success, while a null entity, any other code or a network error all
 * report (false, null).
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.VersionRecodeMsgBean;
import com.telrilor.user.presenter.inteface.SettingInterface;

public class SettingP2 extends SettingInterface.SettingInterfaceP2 {
    @Override
    public void getVersionRecodeInfo(int pageNum, int pageSize) {
        // pageNum and pageSize are passed to the model unchanged.
        getRxManager().addObserver(getModel(SettingM.class).getVersionRecodeInfo(pageNum,pageSize), new RxObservableListener<BaseResponse<VersionRecodeMsgBean>>(mView) {
            @Override
            public void onNext(BaseResponse<VersionRecodeMsgBean> responseEntity) {
                super.onNext(responseEntity);
                // The try also catches anything thrown inside the view's own callback, which is
                // then only printed and not passed on.
                try {
                    if (responseEntity == null) {
                        ((SettingInterface.SettingInterfaceV2) mView).getVersionRecodeInfo(false,null);
                    } else if ("0".equals(responseEntity.getCode())) {
                        ((SettingInterface.SettingInterfaceV2) mView).getVersionRecodeInfo(true,responseEntity.data);
                    } else  {
                        ((SettingInterface.SettingInterfaceV2) mView).getVersionRecodeInfo(false,null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // After the base error handling, the failure is reported the same way as a bad
                // code, under the same cast guard.
                try {
                    ((SettingInterface.SettingInterfaceV2) mView).getVersionRecodeInfo(false,null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getDevicesInfo() {
        // The running app's version name is sent, and the + "" turns it into a string, so a null
        // name becomes the text "null". Code "0" passes the data on even when it is null.
        getRxManager().addObserver(getModel(SettingM.class).getVersionInfo(AppUtils.getAppVersionName()+""), new RxObservableListener<BaseResponse<AppVersionInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<AppVersionInfo> responseEntity) {
                super.onNext(responseEntity);
                // The mapping and guard are the same as in getVersionRecodeInfo, but the cast is
                // to SettingInterfaceV3.
                try {
                    if (responseEntity == null) {
                        ((SettingInterface.SettingInterfaceV3) mView).getDevicesInfo(false,null);
                    } else if ("0".equals(responseEntity.getCode())) {
                        ((SettingInterface.SettingInterfaceV3) mView).getDevicesInfo(true,responseEntity.data);
                    } else  {
                        ((SettingInterface.SettingInterfaceV3) mView).getDevicesInfo(false,null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                try {
                    ((SettingInterface.SettingInterfaceV3) mView).getDevicesInfo(false,null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
