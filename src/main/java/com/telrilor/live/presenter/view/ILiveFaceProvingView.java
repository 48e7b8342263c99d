/*
 * Lets a presenter start cloud face verification with a FaceVerifyStatus mode, name, code, user
 * id, open URL and protocol type. It then reports a successful application.
 */
package com.telrilor.live.presenter.view;

import com.telrilor.library.commons.mvp.BaseView;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

/**
 * 直播人脸认证核实
 */
public interface ILiveFaceProvingView extends BaseView {

    void openCloudFaceService(FaceVerifyStatus.Mode mode, String name, String code, String userId,String openUrl,
                         String protocolType);

    void applySuccess();


}
