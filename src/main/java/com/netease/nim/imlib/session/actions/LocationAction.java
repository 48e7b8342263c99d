/*
 * Sends a location the user picks as a location message, once the location service and permission
 * are available. A click first checks the system location service and, if it is off, shows a
 * dialog that leads to the location settings. Otherwise, on a BasePermissionRequest host, it
 * checks fine and coarse permission and either requests them or goes straight to the picker. The
 * picker comes from NimUIKitImpl's location provider and returns coordinates, an address and a
 * url. These become a location message that carries the url in its remote extension.
 */
package com.netease.nim.imlib.session.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LocationAction extends BaseAction {


    public LocationAction() {
        super(R.drawable.nim_location_nomal, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        // The service check runs first, so while the service is off the user never reaches the
        // permission request.
        if (!LocationManager.isLocServiceEnable()) {//如果未开启位置服务
            showPermissionDialog(2);
            return;
        }
        // If the host activity does not implement BasePermissionRequest, the click has no effect.
        if (getActivity() instanceof BasePermissionRequest) {
            // Either permission is enough: the request is made only when both fine and coarse are
            // denied.
            if (!((BasePermissionRequest)getActivity())
                    .checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && !((BasePermissionRequest)getActivity())
                    .checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showPermissionDialog(1);
            } else {
                mapChooseLocation();
            }
        }
    }

    /**
     * 申请地理位置权限
     */
    private void requestPermission() {
        if (getActivity() instanceof BasePermissionRequest) {
            final boolean[] chosen = {false};
            ((BasePermissionRequest)getActivity()).requestRxPermissionsEach(R.string.string_location_content, new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    if (permission.granted) {
                        if (!chosen[0]) {
                            chosen[0] = true;
                            mapChooseLocation();
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        PhoneUtils.gotoPermissionSetting(getActivity(),R.string.string_location_content);
                    }
                }
            },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void mapChooseLocation() {
        if (NimUIKitImpl.getLocationProvider() != null) {
            // The provider's callback gives longitude first, whereas createLocationMessage takes
            // latitude before longitude, hence the swapped order.
            NimUIKitImpl.getLocationProvider().requestLocation(getActivity(), (lng, lat, address, url) -> {

                IMMessage message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), lat, lng, address);
                Map<String, Object> contentMap = new HashMap();
                contentMap.put("url", url);
                message.setRemoteExtension(contentMap);
                sendMessage(message);
            });
        }
    }

    /**
     * Flag 2 means the location service is off; any other value falls through to requesting
     * permission.
     */
    public void showPermissionDialog(int flag) {
        Activity mContext = getActivity();
        if (flag == 2) {//检测未开启位置服务
            String title = mContext.getString(R.string.string_location_server_title);
            String content = mContext.getString(R.string.string_location_server_content);
            DialogUtils.showPermissionTipsDialog(mContext, R.drawable.dialog_permission_location_bg, title, content, "立即开启",
                    new DialogUtils.OnClickListener() {
                        @Override
                        public void clickOKBtn() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivity(intent);
                        }
                    });
        } else {//权限被禁止
            requestPermission();
        }
    }
}
