/*
 * Implements the author-profile model by forwarding each call to a Retrofit service interface and
 * returning that Observable unchanged, adding no parameters or error handling. Author, follow and
 * video calls go to PublishApi, and the upload auth and background update calls go to PublicApi,
 * all through OpenV2RetrofitManager; the image upload alone goes through RetrofitManager.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.community.PublishApi;
import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.constants.ApiUrl;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AuthorInfoMImp implements AuthorInfoContact.AuthorInfoM {
    @Override
    public Observable<BaseResponse<AuthorInfo>> getAuthorInfo(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getAuthorInfo(params);
    }

    @Override
    public Observable<BaseResponse<AuthorInfo>> getAuthorIdByUserId(HashMap<String, String> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getAuthorIdByUserId(params);
    }

    @Override
    public Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).authorFollow(params);
    }

    @Override
    public Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params) {
        // The personal video list maps to getPersonalShortVideoList, the same endpoint that
        // PersonalVideoMImp calls.
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getPersonalShortVideoList(params);
    }

    @Override
    public Observable<BaseResponse<String>> getUploadFileAuth(String fileType) {
        // The file type string is passed through as given; the presenter passes "1" when it
        // uploads a background image.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getUploadFileAuth(fileType);
    }

    @Override
    public Observable<BaseResponse<String>> updateBg(String imgUrl) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).updateBg(imgUrl);
    }

    @Override
    public Observable<BaseResponse<UploadFileResult>> uploadImage(RequestBody body) {
        // Unlike the other calls, this one goes through RetrofitManager and names its target path,
        // ApiUrl.community.authUploadFile, explicitly. The body must already hold the authCode
        // form part that getUploadFileAuth returned.
        return RetrofitManager.getApiService(PublicApi.class).uploadShortVideo(ApiUrl.community.authUploadFile, body);
    }
}
