/*
 * ARouter service "/update/UpdateVersionServiceImpl": asks the shop server for the version info of
 * the running version and hands a newer one to the callback; queues the new package's download with
 * Android's DownloadManager.
 */
package com.telrilor.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.service.UpdateVersionService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.AppUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;
import com.telrilor.user.bean.AppVersionInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class UpdateVersionServiceImpl implements UpdateVersionService {

    /** The version info with the new package's address and whether it must be taken (as Updataentity names them). */
    public static class VersionInfo extends AppVersionInfo {
        public boolean forceUpdate;
        public String pageUrl;
    }

    interface VersionApi {
        @GET("/advert-app-api/app/version/v1/{versionCode}/info")
        Observable<BaseResponse<VersionInfo>> checkVersionInfo(@Path("versionCode") String versionCode);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void checkUpdateVersion(boolean showToast, Context context, UpdateCallback callback) {
        Observable<BaseResponse<VersionInfo>> observable = OpenV2RetrofitManager.getApiService(VersionApi.class).checkVersionInfo(AppUtils.getAppVersionName());
        RxManager.getInstance().addObserver(observable, new RxObservableListener<BaseResponse<VersionInfo>>(null) {
            @Override
            public void onNext(BaseResponse<VersionInfo> response) {
                super.onNext(response);
                if (response == null || !"0".equals(response.code) || response.data == null) {
                    return;
                }
                VersionInfo info = response.data;
                // 0: the running version is not the latest
                if (info.getIsLatestVersion() == 0) {
                    if (callback != null) {
                        callback.newVersionCallBack(info.forceUpdate, "发现新版本V" + info.getVersionCode(), info.pageUrl, info.getDescription());
                    }
                } else if (showToast) {
                    ToastLibUtils.show("当前已是最新版本");
                }
            }
        });
    }

    @Override
    public void addDownloadTask(Context context, String url, String title, String des) {
        if (TextUtils.isEmpty(url)) {
            ToastLibUtils.show("下载地址有误");
            return;
        }
        Context app = context == null ? Utils.getApp() : context.getApplicationContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(des);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastLibUtils.show("正在后台下载新版本");
    }
}
