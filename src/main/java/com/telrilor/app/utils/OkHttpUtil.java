/*
 * Wraps the shared OkHttp client from HttpClient: execute blocks the calling thread until the
 * response arrives, enqueue runs the call in the background and reports to the callback, and
 * getStringFromServer posts a form synchronously and returns the body text.
 */
package com.telrilor.app.utils;

import com.telrilor.lyfframework.network.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkHttpUtil {

    public static Response execute(Request request) throws IOException {
        return HttpClient.getInstance().getOkHttp().newCall(request).execute();
    }

    public static void enqueue(Request request, Callback responseCallback) {
        HttpClient.getInstance().getOkHttp().newCall(request).enqueue(responseCallback);
    }

    /**
     * On a non-2xx code it shows a toast, closes the body and throws IOException, so a caller gets
     * either the full body text or an exception, never a partial result.
     */
    public static String getStringFromServer(String url, RequestBody formBody) throws IOException {
        String responseUrl;

        //2.创建Request

        Request request = new Request.Builder().url(url).post(formBody).build();

        //3.创建Call

        Response response = OkHttpUtil.execute(request);
        //4.1.同步请求，直接通过response获得
        LogUtils.e("请求方式:" + request.method());

        LogUtils.e("返回码:" + response.code());

        if (response.isSuccessful()) {

            responseUrl = response.body().string();
        } else {
            UIUtils.showToastSafe("网络异常，请检查网络");
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        return responseUrl;
    }
}
