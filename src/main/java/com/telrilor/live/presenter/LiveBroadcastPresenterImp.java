/*
 * Backs the live broadcast setup screen with several network operations. It uploads a picture in
 * two chained requests, fetches a room auth signature before a video is published, and saves,
 * edits or fast-starts a room. Each method builds a Retrofit observable, attaches an anonymous
 * RxObservableListener and subscribes it on getRxManager from BasePresenter. Results go back to
 * mView, and where success is checked it needs
 * code "0" and non-null data; otherwise the server message is toasted. The three room methods
 * share identical handling: roomSaveSuccess on any onNext and roomSaveFailed on network error.
 */
package com.telrilor.live.presenter;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.constants.ApiUrl;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.presenter.view.ILiveBroadcastView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveBroadcastPresenterImp extends BasePresenter{

    /**
     * Set once in the constructor; every listener reaches it through
     * LiveBroadcastPresenterImp.this.
     */
    private ILiveBroadcastView mView;

    public LiveBroadcastPresenterImp(ILiveBroadcastView view){
        mView = view;
    }

    /**
     * Public entry point that only delegates to uploadImage.
     */
    public void uploadSinglePicture(File file) {
        uploadImage(file);
    }

    private void uploadImage(File file) {
        // Carries the auth code from the first response into the upload call. The lambda captures
        // it, and it is created fresh for each upload.
        Map<String,String> map = new HashMap<>();
        // Fetch an upload auth code first, then upload the file with it
        Observable flatMap = OpenV2RetrofitManager.getApiService(LiveApiService.class).getFileUploadAuthCode("1")
                .flatMap((Function<BaseResponse<String>, Observable<BaseResponse<UploadFileResult>>>) result -> {
                    // The upload is chained only when the auth-code request returns code "0" with
                    // a non-null code. The file is then sent under its own name as an
                    // application/octet-stream body.
                    if ("0".equals(result.code) && result.data != null) {
                        map.put("authCode", result.data);

                        return RetrofitManager.getApiService(PublicApi.class).uploadShortVideo2(ApiUrl.community.authUploadFile2, map.get("authCode"), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                    // Otherwise the auth-code response is passed on as is, so onNext toasts its
                    // server message; its code or data fails the same check there.
                    return Observable.just((BaseResponse) result);
                });
        getRxManager().addObserver(flatMap, new RxObservableListener<BaseResponse<UploadFileResult>>(null) {
            @Override
            public void onNext(BaseResponse<UploadFileResult> result) {
                super.onNext(result);
                // On success the returned URL is trimmed before refreshPic, e.g. " a.png\n"
                // becomes "a.png". Any other code, or null data, toasts the full server message
                // instead.
                if ("0".equals(result.code) && result.data != null) {
                    LiveBroadcastPresenterImp.this.mView.refreshPic(result.data.getUrl().trim());
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                // Only the base handling runs here; the view receives no callback when an upload
                // fails on the network.
                super.onNetError(responseThrowable);
            }
        });
    }

    /**
     * videoPath is captured by the listener and handed back unchanged alongside the signature.
     * This lets the view publish the exact file it asked about.
     */
    public void getRoomAuthSign(final String videoPath){

        RxObservableListener listener = new RxObservableListener<BaseResponse<String>>(null) {
            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                super.onNext(baseResponse);
                // A null response is ignored before next runs, so the view gets neither
                // publishVideo nor a toast.
                if (baseResponse == null) {
                    return;
                }
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<String> result) {

                // The signature string in data is passed straight through to publishVideo,
                // together with the captured path.
                if ("0".equals(result.code) && result.data != null) {
                    LogUtilsLib.d("data---" + result.data);
                    LiveBroadcastPresenterImp.this.mView.publishVideo(videoPath,result.data);
                } else {
                    ToastLibUtils.show(result.getAllMessage());
                }

            }
        };

        Observable<BaseResponse<String>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .getRoomAuthSign();
        getRxManager().addObserver(observable,listener);
    }

    /**
     * The params map is sent unchanged as the request body for saving a new room.
     */
    public void roomSave(Map<String, Object> params){

        RxObservableListener listener = new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LiveRoomBean> result) {
                // Forwarded for every response, including non-"0" codes, so the view must inspect
                // the code itself.
                LiveBroadcastPresenterImp.this.mView.roomSaveSuccess(result);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // Catching here keeps an exception from the view callback from escaping the error
                // handler.
                try {
                    netError(responseThrowable);
                }catch (Exception e){
                    responseThrowable.printStackTrace();
                }
            }

            private void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                LiveBroadcastPresenterImp.this.mView.roomSaveFailed();
            }
        };

        Observable<BaseResponse<LiveRoomBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .roomSave(params);
        getRxManager().addObserver(observable,listener);
    }

    /**
     * Same handling as roomSave, with the same view callbacks; only the endpoint differs.
     */
    public void roomEdit(Map<String, Object> params){

        RxObservableListener listener = new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LiveRoomBean> result) {
                LiveBroadcastPresenterImp.this.mView.roomSaveSuccess(result);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError(responseThrowable);
                }catch (Exception e){
                    responseThrowable.printStackTrace();
                }
            }

            private void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                LiveBroadcastPresenterImp.this.mView.roomSaveFailed();
            }
        };

        Observable<BaseResponse<LiveRoomBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .roomEdit(params);
        getRxManager().addObserver(observable,listener);
    }

    /**
     * Same handling as roomSave and roomEdit, but against the fast-start endpoint.
     */
    public void roomFastStart(Map<String, Object> params){

        RxObservableListener listener = new RxObservableListener<BaseResponse<LiveRoomBean>>(null) {
            @Override
            public void onNext(BaseResponse<LiveRoomBean> baseResponse) {
                super.onNext(baseResponse);
                try {
                    next(baseResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void next(BaseResponse<LiveRoomBean> result) {
                LiveBroadcastPresenterImp.this.mView.roomSaveSuccess(result);
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                try {
                    netError(responseThrowable);
                }catch (Exception e){
                    responseThrowable.printStackTrace();
                }
            }

            private void netError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                LiveBroadcastPresenterImp.this.mView.roomSaveFailed();
            }
        };

        Observable<BaseResponse<LiveRoomBean>> observable = OpenV2RetrofitManager.getApiService(LiveApiService.class)
                .roomFastStart(params);
        getRxManager().addObserver(observable,listener);
    }

}
