/*
 * Builds a snapshot of app, device and SDK identity through the static factory newClientInfo. It
 * reads the package manager, the shared ProximityManager configuration, Build constants,
 * OpenUDIDManager and Installation once, at call time. The device UDID falls back to an empty
 * string when OpenUDIDManager is not initialized.
 */
package com.caldenex.beacon.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caldenex.beacon.Installation;
import com.caldenex.beacon.OpenUDID.OpenUDIDManager;
import com.caldenex.beacon.ProximityManager;
import com.caldenex.beacon.ProximityManagerConfig;

public class ClientInfo {

  String appKey;
  String appSecret;
  String appBundle;
  String deviceId;
  String deviceModel;
  String os;
  String osVersion;
  String sdkVersion;
  String deviceUDID;
  boolean productionMode;

  /**
   * Private, so instances are only created through newClientInfo.
   */
  private ClientInfo() {
    // Default empty constructor.
  }

  public static ClientInfo newClientInfo(Context context) {
    ClientInfo authInfo = new ClientInfo();
    // Basic app info
    String appBundle = "";
    // If the package name cannot be resolved, the exception is swallowed and appBundle stays the
    // empty string.
    try {
      PackageManager pkgManager = context.getPackageManager();
      PackageInfo packageInfo = pkgManager.getPackageInfo(context.getPackageName(),
          PackageManager.GET_ACTIVITIES);
      appBundle = packageInfo.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      // Default empty
    }

    // AppKey & AppSecret
    ProximityManagerConfig config = ProximityManager.sharedInstance()
        .getConfiguration();
    // Values are copied at call time, so later changes to the configuration fields do not reach
    // this object.
    authInfo.appKey = config.mAppKey;
    authInfo.appSecret = config.mAppSecret;
    // ProductionMode
    authInfo.productionMode = config.mIsProductionMode;
    // OS
    authInfo.os = "Android";
    // OS version
    authInfo.osVersion = Build.VERSION.RELEASE;
    // Device model
    authInfo.deviceModel = android.os.Build.MODEL;
    // SDK version
    authInfo.sdkVersion = "1.1.2";
    // AppBundle
    authInfo.appBundle = appBundle;
    // OpenUDID
    authInfo.deviceUDID = OpenUDIDManager.isInitialized() ? OpenUDIDManager.getOpenUDID() : "";
    // DeviceId
    authInfo.deviceId = Installation.AppId(context);

    return authInfo;
  }
}
