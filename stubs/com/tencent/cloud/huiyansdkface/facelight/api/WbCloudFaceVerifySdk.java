/*
 * Stand-in for Tencent Cloud face verify's com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk,
 * a licensed service that films the user's face and compares it with the identity card's photo. Its
 * server and the camera can't be had here: starting the SDK always fails to log in to the service.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static final WbFaceError NO_SERVICE = new WbFaceError("WBFaceErrorDomainLoginNetwork", "41000",
            "刷脸服务不可用", "no face verify service can be reached from this host");

    public static class InputData implements Serializable {
        public final String userName;
        public final String idNo;
        public final String appId;
        public final String version;
        public final String userId;
        public final String nonce;
        public final String orderNo;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String userName, String idNo, String appId, String version, String userId, String nonce,
                         String orderNo, FaceVerifyStatus.Mode mode, String licence) {
            this.userName = userName;
            this.idNo = idNo;
            this.appId = appId;
            this.version = version;
            this.userId = userId;
            this.nonce = nonce;
            this.orderNo = orderNo;
            this.mode = mode;
            this.licence = licence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        listener.onLoginFailed(NO_SERVICE);
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(NO_SERVICE));
    }
}
