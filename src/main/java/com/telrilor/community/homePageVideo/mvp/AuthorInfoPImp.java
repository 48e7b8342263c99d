/*
 * Presenter for the author-profile screen. Each public method passes a model Observable and a
 * listener to getRxManager(), and the listener turns the BaseResponse into a single view callback.
 * A response counts as successful only when its code equals the string "0" and, for data calls,
 * its data is non-null; every other outcome, including onNetError, reports failure with null or
 * empty data. The background upload chains three requests with flatMap, so each one starts only
 * after the previous one emits. The URL from the second step reaches the final callback through a
 * local map.
 */
package com.telrilor.community.homePageVideo.mvp;

import android.text.TextUtils;

import com.telrilor.community.homePageVideo.bean.AuthorInfo;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.net.body.FileProgressRequestBody;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;

public class AuthorInfoPImp extends AuthorInfoContact.AuthorInfoP {
    @Override
    public void getAuthorInfo(HashMap<String, String> params) {
        // All three failure branches end in getAuthorInfo(false, null), so the view cannot tell a
        // null response from a non-"0" code or from a "0" code with null data.
        getRxManager().addObserver(mModel.getAuthorInfo(params), new RxObservableListener<BaseResponse<AuthorInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<AuthorInfo> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    if (baseResponse.data != null) {
                        mView.getAuthorInfo(true, baseResponse.data);
                    } else {
                        mView.getAuthorInfo(false, null);
                    }
                } else if (baseResponse != null) {
                    mView.getAuthorInfo(false, null);
                } else {
                    mView.getAuthorInfo(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.getAuthorInfo(false, null);
            }

        });
    }

    @Override
    public void getAuthorIdByUserId(HashMap<String, String> params) {
        // Follows the same rules as getAuthorInfo: success only for code "0" with non-null data,
        // and the same failure callback in every other case.
        getRxManager().addObserver(mModel.getAuthorIdByUserId(params), new RxObservableListener<BaseResponse<AuthorInfo>>(mView) {
            @Override
            public void onNext(BaseResponse<AuthorInfo> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse != null && "0".equals(baseResponse.code)) {
                    if (baseResponse.data != null) {
                        mView.getAuthorIdByUserId(true, baseResponse.data);
                    } else {
                        mView.getAuthorIdByUserId(false, null);
                    }
                } else if (baseResponse != null) {
                    mView.getAuthorIdByUserId(false, null);
                } else {
                    mView.getAuthorIdByUserId(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.getAuthorIdByUserId(false, null);
            }

        });
    }

    @Override
    public void authorFollow(final String authorId, String action) {
        // authorId is final so that the listener can echo it back in showAuthorFollow; the map
        // holds only authorId and action, exactly as given.
        HashMap<String,Object> params = new HashMap<>();
        params.put("authorId",authorId);
        params.put("action",action);
        getRxManager().addObserver(mModel.authorFollow(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                int followStatus = -1;
                // The server returns the new follow status as a string in data, and it is parsed
                // to an int. For example, data "2" leads to showAuthorFollow(authorId, 2).
                if(baseResponse != null && "0".equals(baseResponse.code) && !TextUtils.isEmpty(baseResponse.data)){
                    String followStatusStr = baseResponse.data;
                    // A non-numeric data string makes parseInt throw; the exception is caught and
                    // printed, and the view gets no callback. The view also gets none for a
                    // non-"0" code or empty data.
                    try {
                        followStatus = Integer.parseInt(followStatusStr);
                        mView.showAuthorFollow(authorId,followStatus);
                    }  catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // A network failure only shows a network-error toast; showAuthorFollow is not
                // called, so the view's follow state stays as it was.
                ToastLibUtils.show("网络异常");
            }

        });
    }

    @Override
    public void getPersonalVideo(HashMap<String, Object> params, final int pageNo) {
        getRxManager().addObserver(mModel.getPersonalVideo(params), new RxObservableListener<BaseResponse<VideoListResult>>(mView) {
            @Override
            public void onNext(BaseResponse<VideoListResult> baseResponse) {
                super.onNext(baseResponse);
                if(baseResponse != null && "0".equals(baseResponse.code) && baseResponse.data != null){
                    mView.getPersonalVideo(true,pageNo,baseResponse.getData());
                } else {
                    mView.getPersonalVideo(false,pageNo,null);
                }
            }
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.getPersonalVideo(false,pageNo,null);
            }
        });
    }

    @Override
    public void uploadBgImage(File file) {
        // Shared between the second flatMap, which stores the trimmed upload URL under "imageUrl",
        // and onNext, which reads it back. The value is written before updateBg is requested, so
        // it is already set when onNext runs.
        HashMap<String,Object> authParams = new HashMap<>();
        Observable<BaseResponse<String>> resultObservable =
                mModel.getUploadFileAuth("1")
                        .flatMap(response -> {
                            if ("0".equals(response.code) && response.data != null) {
                                // Builds a form-type multipart body with an authCode part and a
                                // file part named after the file. The file is wrapped in a
                                // FileProgressRequestBody with content type multipart/form-data.
                                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                builder.addFormDataPart("authCode", response.data);
                                builder.addFormDataPart("file", file.getName(), new FileProgressRequestBody(file, "multipart/form-data",  (bytesWritten, contentLength, done) -> {
                                }));
                                return mModel.uploadImage(builder.build());
                            } else {
                                return null;
                            }
                        })
                        .flatMap(response -> {
                            if ("0".equals(response.code)&&response.data!=null){
                                authParams.put("imageUrl",response.data.getUrl().trim());
                                return mModel.updateBg(response.data.getUrl().trim());
                            }else {
                                return null;
                            }
                        });
        getRxManager().addObserver(
                resultObservable, new RxObservableListener<BaseResponse<String>>(mView) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        // Success needs only code "0" from updateBg. The URL sent to the view
                        // comes from authParams, saved in step two, not from this response's data.
                        if(baseResponse !=null && "0".equals(baseResponse.code)){
                            mView.setBgImageResult(true, (String) authParams.get("imageUrl"));
                        }else {
                            mView.setBgImageResult(false, "");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        // A network failure is reported with an empty string as the URL, not null.
                        mView.setBgImageResult(false, "");
                    }

                }
        );
    }

}
