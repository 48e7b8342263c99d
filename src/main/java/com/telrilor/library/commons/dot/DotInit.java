/*
 * Sends the one-time init report, but only when the user has accepted the privacy terms. It
 * gathers device, network and channel details, then starts a location lookup and posts the report
 * only from the location callback. The collected data lives in a UbtInitData captured by the
 * listener. That data is serialized into the shared UbtEvent singleton with bt_init and delivered
 * through the dot service. Every failure is caught and printed, so the task never throws.
 */
package com.telrilor.library.commons.dot;

import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtInitData;
import com.telrilor.library.commons.dot.task.BasicTask;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.DeviceUtils;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.OsUtils;
import com.telrilor.library.utils.PreferencesUtils;

public class DotInit extends BasicTask {
    @Override
    public void execute() {
        try {
            boolean userPrivacyFlag = PreferencesUtils.getBoolean("user_privacy_key1", false);
            // Skip unless consent is stored and the stored consent version is at least 10; a
            // missing version reads as 10 and passes, while 9 stops the report.
            boolean userPrivacyVersionFlag = 10 > PreferencesUtils.getInt("user_privacy_key_version", 10);
            if (!userPrivacyFlag || userPrivacyVersionFlag) {
                return;
            }
            final DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            if (dotService != null) {
                final UbtEvent ubtEvent = UbtEvent.getInstance();
                final UbtInitData ubtInitData = new UbtInitData();
                // If any getter here throws, the fields after it stay unset, but the report still
                // goes out with whatever was filled.
                try {
                    ubtInitData.bp = "";
                    ubtInitData.pb = Build.MANUFACTURER;
                    ubtInitData.pm = Build.BOARD;
                    ubtInitData.mno = OsUtils.getPhotoNumber();
                    ubtInitData.osv = OsUtils.getSystemVersion();
                    ubtInitData.net = NetUtils.getNetworkType();
                    ubtInitData.dcha = RunningEnv.getPlatformChannel();
                    ubtInitData.ot = System.currentTimeMillis() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ubtInitData.ip = NetUtils.getIPAddress(true);
                ubtInitData.mac = DeviceUtils.getMACAddress();
                LocationManager locationManager = new LocationManager();
                locationManager.setLocationListener(new LocationListener() {
                    @Override
                    public void onLocationChanged(MapLocation mapLocation) {
                        ubtInitData.ipc = mapLocation.city;
                        // Longitude comes first, e.g. lon 120.5 and lan 30.25 give "120.5,30.25".
                        ubtInitData.gps = mapLocation.lon + "," + mapLocation.lan;
                        ubtInitData.gpsa = mapLocation.address;
                        // "17" is the same value as UbtEvent.ev_EnterPage.
                        ubtEvent.setInitParams("17", UbtEvent.bt_init, ubtInitData);
                        dotService.commonDotEvent(ubtEvent);
                    }
                });
                locationManager.startLocationByLocal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
