/*
 * Groups the view, model and presenter contracts for an author's profile screen: author details,
 * the author's paged video list, following or unfollowing, and replacing the profile background
 * image. The presenter takes calls from the view, calls model methods that each return an RxJava
 * Observable of a BaseResponse, and reports every outcome back through one view callback with a
 * success flag. The upload-related model methods are used as a chain: first an upload auth string,
 * then the multipart image upload, then the background update with the URL that the upload
 * returns.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

public interface AuthorInfoContact {


    /**
     * Whenever isSuccess is false, the presenter passes null as the data, or an empty string as
     * the URL for setBgImageResult.
     */
    interface AuthorInfoV extends BaseView {
        void getAuthorInfo(boolean isSuccess, AuthorInfo authorInfo);
        void showAuthorFollow(String authorId, int followStatus);
        void getPersonalVideo(boolean isSuccess, int pageNo, VideoListResult result);

        void getAuthorIdByUserId(boolean isSuccess, AuthorInfo authorInfo);

        /**上传图片结果*/
        void setBgImageResult(boolean isSuccess, String resultUrl);
    }

    interface AuthorInfoM extends BaseModel {
        Observable<BaseResponse<AuthorInfo>> getAuthorInfo(HashMap<String, String> params);
        Observable<BaseResponse<AuthorInfo>> getAuthorIdByUserId(HashMap<String, String> params);
        Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params);
        Observable<BaseResponse<VideoListResult>> getPersonalVideo(HashMap<String, Object> params);
        Observable<BaseResponse<UploadFileResult>> uploadImage(RequestBody body);
        Observable<BaseResponse<String>> getUploadFileAuth(String fileType);
        Observable<BaseResponse<String>> updateBg( String imgUrl);
    }

    abstract class AuthorInfoP extends BasePresenter<AuthorInfoM, AuthorInfoV> {

        public abstract void getAuthorInfo(HashMap<String, String> params);
        public abstract void getAuthorIdByUserId(HashMap<String, String> params);
        public abstract void authorFollow(String authorId, String action);
        public abstract void getPersonalVideo(HashMap<String, Object> params, int pageNo);

        public abstract void uploadBgImage( File file);
    }
}
