package com.telrilor.lyfframework.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telrilor.lyfframework.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloads the new version's package (Builder.create(url)...build(context)) into the cache and
 * checks it against the MD5 the server gave; a notification (with the given defaults, -1 all of
 * them) says whether it was downloaded.
 */
public class UpdateService extends IntentService {

    private static final String URL = "url", MD5 = "md5", SUCCESS_FLAG = "successFlag", ERROR_FLAG = "errorFlag";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        File apk = new File(getCacheDir(), "update.apk");
        boolean done;
        try {
            Response response = HttpClient.getInstance().getOkHttp()
                    .newCall(new Request.Builder().url(intent.getStringExtra(URL)).build()).execute();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                }
            }
            String expected = intent.getStringExtra(MD5);
            done = response.isSuccessful() && (expected == null || expected.isEmpty()
                    || String.format("%032x", new BigInteger(1, md5.digest())).equalsIgnoreCase(expected));
        } catch (Exception e) {
            done = false;
        }
        if (!done) apk.delete();
        notify(done ? "新版本下载完成" : "新版本下载失败", intent.getIntExtra(done ? SUCCESS_FLAG : ERROR_FLAG, -1));
    }

    private void notify(String text, int defaults) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "update");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(text).setAutoCancel(true).setDefaults(defaults);
        manager.notify(0, builder.build());
    }

    public static class Builder {

        private final String url;
        private String md5;
        private int successFlag = -1, errorFlag = -1;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setDownloadSuccessNotificationFlag(int flag) {
            successFlag = flag;
            return this;
        }

        public Builder setDownloadErrorNotificationFlag(int flag) {
            errorFlag = flag;
            return this;
        }

        public Builder build(Context context) {
            context.startService(new Intent(context, UpdateService.class).putExtra(URL, url).putExtra(MD5, md5)
                    .putExtra(SUCCESS_FLAG, successFlag).putExtra(ERROR_FLAG, errorFlag));
            return this;
        }
    }
}
