/*
 * Publishes a short video draft through one process-wide instance. uploadFile checks the cover and
 * video files, and uploadVideo then chains the requests: video credential, image credential, cover
 * upload, video upload with progress, and the final publish call. Each stage hands its credential
 * or URL to the next through a shared map. Outcomes reach the registered
 * OnShortVideoPublishListener callbacks through the notify methods, which also clear the
 * isUpLoading flag. On failure the draft is written to the local VideoDraft table, and on success
 * a stored draft is deleted.
 */
package com.telrilor.community.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telrilor.community.PublishApi;
import com.telrilor.community.publish.beans.PublishShortVideoResult;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.constants.ApiUrl;
import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.body.FileProgressRequestBody;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布短视频
 */
public class ShortVideoUploadTask {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ShortVideoUploadTask mInstance = null;
    public static final String TAG = "ShortVideoUploadTask";
    /**
     * Set when uploadVideo begins and again in notifyStart. Cleared by onNext, onNetError,
     * notifyError and notifySuccess.
     */
    private boolean isUpLoading;
    /**
     * Kept in registration order. Duplicates are refused on add, and null entries are skipped when
     * notifying.
     */
    private ArrayList<OnShortVideoPublishListener> onShortVideoPublishListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so notifyProgress can move progress callbacks off the upload
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ShortVideoUploadTask() {

    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static ShortVideoUploadTask getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (ShortVideoUploadTask.class) {
                if (mInstance == null) {
                    mInstance = new ShortVideoUploadTask();
                }
            }
        }
        return mInstance;
    }

    public boolean isUpLoading() {
        return isUpLoading;
    }

    public void addOnShortVideoPublishListener(OnShortVideoPublishListener listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry
        // and its callbacks are not doubled.
        if (!onShortVideoPublishListeners.contains(listener)) {
            onShortVideoPublishListeners.add(listener);
        }
    }

    public void removeOnShortVideoPublishListener(OnShortVideoPublishListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        onShortVideoPublishListeners.remove(listener);
    }

    /**
     * The checks run in this order: empty cover path, missing cover file, empty video path,
     * missing video file. The first failure is reported through notifyError and returns before any
     * network or database work. For example, an empty cover path together with a missing video
     * reports only "封面路径为空".
     */
    public void uploadFile(final VideoDraft draft) {
        String videoPath = draft.getVideoPath();
        String coverPath = draft.getCoverPath();
        if (TextUtils.isEmpty(coverPath)) {
            notifyError(draft, "封面路径为空");
            return;
        }
        File coverFile = new File(coverPath);
        if (!coverFile.exists()) {
            notifyError(draft, "封面文件不存在");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            notifyError(draft, "视频路径为空");
            return;
        }
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            notifyError(draft, "视频文件不存在");
            return;
        }
        uploadVideo(draft,coverFile,videoFile);
    }




    private void uploadVideo(VideoDraft videoDraft, File coverFile, File videoFile) {
        try {
            // Set before any request is built, so isUpLoading() reads true while the credentials
            // are being fetched.
            isUpLoading = true;
            // Carries values between the flatMap stages: the "video" and "image" credentials
            // first, then the "imageUrl" and "videoUrl" results used by the publish call.
            final Map<String, String> authParams = new HashMap<>();

            Observable<BaseResponse<String>> imageObservable = OpenV2RetrofitManager.getApiService(PublicApi.class)
                    .getUploadFileAuth("1");
            Observable<BaseResponse<String>> videoObservable = OpenV2RetrofitManager.getApiService(PublicApi.class)
                    .getUploadFileAuth("2");

            // The video credential request runs first and the image credential second. Every stage
            // goes on only when code is "0" and data is non-null.
            Observable<BaseResponse<PublishShortVideoResult>> observable = videoObservable.flatMap(new
                                                                                                           Function<BaseResponse<String>, ObservableSource<BaseResponse<String>>>() {
                        @Override
                        public ObservableSource<BaseResponse<String>> apply(final BaseResponse<String> response) throws Exception {
                            if ("0".equals(response.code) && response.data != null) {
                                authParams.put("video", response.data);
                                return imageObservable;
                            }
                            // RxJava 2 does not accept a null source from flatMap, so this return
                            // ends the chain with an error instead of running the later stages.
                            return null;
                        }
                    })
                    .flatMap(response -> {
                        if ("0".equals(response.code) && response.data != null) {
                            authParams.put("image", response.data);
                            // The cover is sent whole as an octet-stream body under the image
                            // credential, with no progress reporting.
                            RequestBody coverBody = RequestBody.create(MediaType.parse("application/octet-stream"), coverFile);
                            return RetrofitManager.getApiService(PublicApi.class)
                                    .uploadShortVideo2(ApiUrl.community.authUploadFile2, authParams.get("image"), coverFile.getName(), coverBody);
                        }
                        return null;
                    }).flatMap(response -> {
                        if ("0".equals(response.code) && response.data != null) {
                            // The cover URL is kept for the publish call, because the next stage's
                            // response replaces this one.
                            authParams.put("imageUrl", response.data.getUrl());// 封面
                            // The video body reports how many bytes have been written, which feeds
                            // the draft's upload progress.
                            FileProgressRequestBody fileProgressRequestBody = new FileProgressRequestBody(videoFile, "application/octet-stream",
                                    (key, max, progress) -> {
                                        // Progress becomes a fraction from 0 to 1, for example
                                        // 4,200 of 10,000 bytes gives 0.42.
                                        double percentage = (double) progress / max;
                                        //此处避免按1%的频繁更新
                                        if ((int) (videoDraft.getUploadProgress() * 100f) == (int) (percentage * 100f)) {
                                            return;
                                        }
                                        videoDraft.setUploadProgress(percentage);
                                        LogUtilsLib.i(TAG, videoFile.getName() + ": progress:" + percentage);
                                        // This callback can run off the main thread, and
                                        // notifyProgress moves delivery to the main thread.
                                        notifyProgress(videoDraft);
                                    });
                            return RetrofitManager.getApiService(PublicApi.class)
                                    .uploadShortVideo2(ApiUrl.community.authUploadFile2, authParams.get("video"), videoFile.getName(), fileProgressRequestBody);
                        }
                        return null;
                    }).flatMap(response -> {
                        if ("0".equals(response.code) && response.data != null) {
                            authParams.put("videoUrl", response.data.getUrl());// 视频
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("coverImageUrl", authParams.get("imageUrl"));
                            params.put("videoAbstract", videoDraft.content);
                            params.put("channelSkuUnitId", videoDraft.mpid);
                            // The draft duration is divided by 1000 before it is sent, so 15000
                            // becomes 15.
                            params.put("videoDuration", videoDraft.duration / 1000L);
                            params.put("videoUrl", authParams.get("videoUrl"));
                            params.put("videoWidth", videoDraft.getVideoWidth());
                            params.put("videoHeight", videoDraft.getVideoHeight());
                            return OpenV2RetrofitManager.getApiService(PublishApi.class)
                                    .publishShortVideo(params);
                        }
                        return null;
                    });
            RxManager rxManager = new RxManager();
            rxManager.addObserver(observable, new RxObservableListener<BaseResponse<PublishShortVideoResult>>(null) {
                @Override
                public void onNext(BaseResponse<PublishShortVideoResult> response) {
                    super.onNext(response);
                    // Cleared before branching, so every outcome below sees the upload as
                    // finished.
                    isUpLoading = false;
                    if ("0".equals(response.code) && response.getData() != null) {
                        // A "0" response whose data has no status is reported as a failure, and
                        // like the other failure branches it writes the draft to the table.
                        if (response.getData().getStatus() == null) {
                            DaoHelper.getDao().getVideoDraftDao().insertOrReplace(videoDraft);
                            notifyError(videoDraft, "上传失败，作品已保存至草稿箱");
                            return;
                        }

                        notifySuccess(videoDraft, "上传成功");
                        // Only a draft with an id is deleted, and an unsaved draft leaves the
                        // table untouched.
                        if (videoDraft.getId() != null) {
                            DaoHelper.getDao().getVideoDraftDao().deleteInTx(videoDraft);
                        }
                    } else if ("113".equals(response.code)){
                        DaoHelper.getDao().getVideoDraftDao().insertOrReplace(videoDraft);
                        notifyError(videoDraft, response.getAllMessage());
                    } else {
                        DaoHelper.getDao().getVideoDraftDao().insertOrReplace(videoDraft);
                        notifyError(videoDraft, "上传失败，作品已保存至草稿箱");
                    }
                }

                @Override
                public void onNetStart(String disposable) {
                    super.onNetStart(disposable);
                    // Listeners receive onStart only once the request has started, not when
                    // uploadFile is called.
                    notifyStart(videoDraft);
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                    super.onNetError(e);
                    isUpLoading = false;
                    // Network and stream errors, including the error raised by a null flatMap
                    // result, store the draft with insertOrReplace, so an existing row is
                    // overwritten rather than duplicated.
                    DaoHelper.getDao().getVideoDraftDao().insertOrReplace(videoDraft);
                    notifyError(videoDraft, "上传失败，作品已保存至草稿箱");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while the chain is being built are only printed. No listener is
            // called and isUpLoading stays true.
            e.printStackTrace();
        }
    }

    private void notifyStart(final VideoDraft videoDraft) {
        isUpLoading = true;
        for (OnShortVideoPublishListener listener : onShortVideoPublishListeners) {
            if (listener == null) {
                continue;
            }
            listener.onStart(videoDraft);
        }
    }

    private void notifyProgress(final VideoDraft videoDraft) {
        // A call already on the main thread is delivered right away, and any other call is posted
        // to the main handler. The posted runnable reads the shared draft when it runs, so
        // listeners see its latest progress value.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            for (OnShortVideoPublishListener listener : onShortVideoPublishListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onUploadProgress(videoDraft);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnShortVideoPublishListener listener : onShortVideoPublishListeners) {
                        if (listener == null) {
                            continue;
                        }
                        listener.onUploadProgress(videoDraft);
                    }
                }
            });
        }

    }

    private void notifyError(VideoDraft videoDraft, String msg) {
        for (OnShortVideoPublishListener listener : onShortVideoPublishListeners) {
            if (listener == null) {
                continue;
            }
            listener.onFail(videoDraft, msg);
        }
        // Cleared only after every listener has run. On the network paths the flag was already
        // cleared before this call.
        isUpLoading = false;
    }

    private void notifySuccess(VideoDraft videoDraft, String msg) {
        // The toast uses the application context and is shown before any listener's onSuccess
        // runs.
        ToastLibUtils.showCustom(BaseApplication.getInstance(), com.telrilor.community.R.drawable.icon_toast_check, msg);
        for (OnShortVideoPublishListener listener : onShortVideoPublishListeners) {
            if (listener == null) {
                continue;
            }
            listener.onSuccess(videoDraft, msg);
        }
        isUpLoading = false;
    }

    /**
     * A started upload reports onStart, then onUploadProgress while the video body is written,
     * then onFail or onSuccess. A failed check in uploadFile reports only onFail.
     */
    public interface OnShortVideoPublishListener {
        void onStart(VideoDraft videoDraft);

        void onUploadProgress(VideoDraft videoDraft);

        void onFail(VideoDraft videoDraft, String msg);

        void onSuccess(VideoDraft videoDraft, String msg);
    }
}
