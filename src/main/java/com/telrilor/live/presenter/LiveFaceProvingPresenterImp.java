/*
 * Drives anchor identity verification. identity submits the LiveFaceBean; on success it stores the
 * returned user id in GlobalLiveUser and asks the view to open cloud face verification in GRADE
 * mode. That call passes the returned nonce, order number, sign, face id and user id.
 * saveAnchorInfo submits the anchor application and calls applySuccess when it is accepted. Both
 * listeners receive mView, and any non-success response toasts the full server message.
 */
package com.telrilor.live.presenter;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalLiveUser;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveFaceBean;
import com.telrilor.live.bean.LiveFaceValidateBean;
import com.telrilor.live.bean.SaveAnchorInfo;
import com.telrilor.live.presenter.view.ILiveFaceProvingView;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.reactivex.Observable;

public class LiveFaceProvingPresenterImp extends BasePresenter {

    private ILiveFaceProvingView mView;

    public LiveFaceProvingPresenterImp(ILiveFaceProvingView iLiveUserRegisterView) {
        this.mView = iLiveUserRegisterView;
    }

    public void identity(LiveFaceBean bean){
        RxObservableListener listener = new RxObservableListener<BaseResponse<LiveFaceValidateBean>>(mView) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(BaseResponse<LiveFaceValidateBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LiveFaceValidateBean> result) {
                // Both a "0" code and non-null data are required before any field of the
                // validation result is read.
                if ("0".equals(result.code) && result.data != null) {
                    LiveFaceValidateBean data = result.data;
                    LogUtilsLib.d("data---" + data);
                    String faceId = data.getFaceId();
                    // A null or empty face id stops here with a fixed toast asking for correct ID
                    // card details. The global user is left unchanged and face verification is
                    // never opened.
                    if (TextUtils.isEmpty(faceId)){
                        ToastLibUtils.show("无法获取用户照片，请输入正确的身份证信息");
                        return;
                    }
                    // The user id is written into the global live user and saved before the face
                    // flow opens. Later steps therefore already see the verified id.
                    LiveAnchorUserInfo liveUserInfo = GlobalLiveUser.INSTANCE.getUserInfo();
                    liveUserInfo.setId(data.getUserid());
                    GlobalLiveUser.INSTANCE.saveUser(liveUserInfo);
                    // Arguments are passed in the order the view method expects: mode, nonce,
                    // order number, sign, face id, then user id.
                    LiveFaceProvingPresenterImp.this.mView.openCloudFaceService(FaceVerifyStatus.Mode.GRADE, data.getNonce(), data.getOrderNo(), data.getSign(),faceId, data.getUserid());
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }
        };

        Observable<BaseResponse<LiveFaceValidateBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .identity(bean);
        getRxManager().addObserver(observable,listener);

    }

    public void saveAnchorInfo(SaveAnchorInfo anchorInfo){
        RxObservableListener listener = new RxObservableListener<BaseResponse<String>>(mView) {
           @Override
           public void onNext(BaseResponse<String> baseResponse) {
               super.onNext(baseResponse);
               try {
                   next(baseResponse);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }

            private void next(BaseResponse<String> result) {
               // Non-null data is required alongside code "0" even though the string itself is
               // never used.
               if ("0".equals(result.code) && result.data != null) {
                   LiveFaceProvingPresenterImp.this.mView.applySuccess();
               } else {
                   ToastLibUtils.show(result.getAllMessage());
               }
           }
       };

        Observable<BaseResponse<String>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .saveAnchorInfo(anchorInfo);
        getRxManager().addObserver(observable,listener);
    }

}
