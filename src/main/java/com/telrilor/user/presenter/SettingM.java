/*
 * Model for the settings screens: logout, user info, consignee address, verification, profile
 * update, avatar upload, version checks and third-party account binding. Each method only returns
 * a Retrofit Observable for the presenter to subscribe to. Most go through OpenV2RetrofitManager;
 * updateInfo and uploadSingleImage use RetrofitManager instead.
 */
package com.telrilor.user.presenter;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.bean.MineUserInfoBeanType;
import com.telrilor.user.bean.VersionRecodeMsgBean;
import com.telrilor.user.presenter.inteface.SettingInterface;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 设置
 */

public class SettingM implements SettingInterface.SettingInterfaceM{

    @Override
    public Observable<BaseResponse> loginOut() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).loginOut();
    }

    @Override
    public Observable<BaseResponse<MineUserInfoBeanType>> getUserInfo(Map<String, String> map) {
        // The user-info request goes to the service method initHeadInfo, with the caller's map as
        // its parameters.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).initHeadInfo(map);
    }

    /*** 设置地址信息 */
    @Override
    public Observable<BaseResponse<Object>> updateConsigneeInfo(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).updateConsigneeInfo(map);
    }

    @Override
    public Observable<BaseResponse<VerifiedBean>> getVerifiedInfo(Map<String, String> map) {
        // initVerifiedInfo is called with no arguments, so the request does not depend on the map
        // passed in.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).initVerifiedInfo();
    }


    @Override
    public Observable<BaseResponse> updateInfo(Map<String, String> map) {
        // This call and uploadSingleImage use RetrofitManager, not OpenV2RetrofitManager, so they
        // reach the other client configuration.
        return RetrofitManager.getApiService(MineApiService.class).updateuUserInfo(map);
    }

    @Override
    public Observable<BaseResponse<UploadImgBean>> uploadSingleImage(RequestBody body) {
        // The RequestBody is forwarded unchanged; the caller builds the image body.
        return RetrofitManager.getApiService(PublicApi.class).uploadSinglePicture(body);
    }



    /*** 获取版本信息 */
    @Override
    public Observable<BaseResponse<AppVersionInfo>> getVersionInfo(String currentVersion) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).checkVersionInfo(currentVersion);
    }

    @Override
    public Observable<BaseResponse<VersionRecodeMsgBean>> getVersionRecodeInfo(int pageNum, int pageSize) {
        // pageNum and pageSize are passed straight through; this layer does no paging of its own.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getVersionRecodeInfo(pageNum,pageSize);
    }

    /*** 第三方账号绑定列表 */
    @Override
    public Observable<BaseResponse<List<ThirdPartBindItem>>> getVersionThirdPartBindList(HashMap<String,Object> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).getThirdPartyBindInfo(map);
    }

    @Override
    public Observable<BaseResponse> unBindThirdPart(HashMap<String,Object> map) {
        // Unbinding and binding both return an untyped BaseResponse, so callers can read only its
        // generic fields.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).unBindPartyBind(map);
    }

    @Override
    public Observable<BaseResponse> bindThirdPart(HashMap<String, Object> map) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).bindThirdParty(map);
    }

}
