/*
 * Declares the contracts for settings screens: account info, verification, logout, profile
 * updates, image upload, third-party bindings, consignee info, version checks and a paged version
 * history. There are three views and two presenters. One SettingInterfaceM serves every flow and
 * returns RxJava Observables of BaseResponse, some of them untyped.
 */
package com.telrilor.user.presenter.inteface;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.MineUserInfoBean;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BasePresenter2;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.VersionRecodeMsgBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SettingInterface {

    interface SettingInterfaceV extends BaseView {
        /**
         * Gets limited together with a MineUserInfoBean, while the model's getUserInfo yields a
         * MineUserInfoBeanType.
         */
        void setUserInfoView(boolean limited, MineUserInfoBean mUserInfoBean);

        void setVerfiedInfoView(VerifiedBean mVerifiedBean);

        void setloginOutView();

        void updateSuccess(boolean isEBase, String message);

        void uploadImageSuccess(UploadImgBean imageUrlBean);

        void showThirdPartBind(boolean isBind, List<ThirdPartBindItem> mlist, String token);

        void showThirdPartBindStatus(boolean isBind, String msg);

        void showUpdateLayout(boolean isHasNewVersion, AppVersionInfo updateBean);
    }

    interface SettingInterfaceV2 extends BaseView {

        void getVersionRecodeInfo(boolean showEmpty, VersionRecodeMsgBean versionRecodeMsgBeanBean);
    }
    interface SettingInterfaceV3 extends BaseView {

        void getDevicesInfo(boolean isBind,AppVersionInfo appVersionInfo);
    }

    interface SettingInterfaceM extends BaseModel {

        Observable<BaseResponse<AppVersionInfo>> getVersionInfo(String appId);

        Observable<BaseResponse<VerifiedBean>> getVerifiedInfo(Map<String, String> param);

        Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> param);

        Observable<BaseResponse> loginOut();

        /**
         * The parameter named HashMap is a Map variable, not the type; unBindThirdPart and
         * bindThirdPart below do require an actual HashMap.
         */
        Observable<BaseResponse> updateInfo(Map<String, String> HashMap);

        Observable<BaseResponse<UploadImgBean>> uploadSingleImage(RequestBody body);


        Observable<BaseResponse> unBindThirdPart(HashMap<String, Object> params);

        Observable<BaseResponse> bindThirdPart(HashMap<String, Object> params);


        Observable<BaseResponse<List<ThirdPartBindItem>>> getVersionThirdPartBindList(HashMap<String, Object> params);

        Observable<BaseResponse<VersionRecodeMsgBean>> getVersionRecodeInfo(int pageNo, int pageSize);



        Observable<BaseResponse<Object>> updateConsigneeInfo(Map<String, String> params);

    }

    public abstract static class SettingInterfaceP extends BasePresenter<SettingInterface.SettingInterfaceM, SettingInterface.SettingInterfaceV> {
        public abstract void getVerfiedView();

        public abstract void loginOut();

        /**
         * Takes only sid, while the model's uploadSingleImage needs an OkHttp RequestBody, so the
         * upload body must be built before the model is called.
         */
        public abstract void uploadImg(String sid);

        public abstract void updateUserInfo(Map<String, String> params);

        public abstract void getUserInfoView();

        public abstract void getVersionThirdPartBindList(HashMap<String, Object> params);

        public abstract void unBindThirdPart(HashMap<String, Object> params);

        public abstract void bindThirdPart(HashMap<String, Object> params);

        /**
         * Takes three separate strings, which the model's updateConsigneeInfo expects inside one
         * string map.
         */
        public abstract void updateConsigneeInfo(String receiptName,String telNumber,String mergerName);

        /**
         * Takes an app id here but none in SettingInterfaceP2; the model call that takes an app id
         * is getVersionInfo, whose AppVersionInfo matches what SettingInterfaceV3 and
         * showUpdateLayout receive.
         */
        public abstract void getDevicesInfo(String appId);
    }
    /**
     * BasePresenter2 is used without model or view type arguments, so this presenter's signature
     * does not tie it to SettingInterfaceM or SettingInterfaceV2.
     */
    public abstract static class SettingInterfaceP2 extends BasePresenter2 {
        public abstract void getVersionRecodeInfo(int pageNo, int pageSize);

        public abstract void getDevicesInfo();

    }
}
