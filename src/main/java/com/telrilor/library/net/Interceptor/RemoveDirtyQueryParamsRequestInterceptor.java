/*
 * Android's Uri lists each parameter name once, and getQueryParameter gives that name's first
 * decoded value. When that value is empty, every occurrence of the name is removed, so "?a=&a=1"
 * loses both. If anything throws, the original request is sent unchanged.
 */
package com.telrilor.library.net.Interceptor;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Removes query parameters whose value is empty before the request is sent.
 */
public class RemoveDirtyQueryParamsRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;
        try {
            Uri uri = Uri.parse(request.url().toString());
            HttpUrl.Builder httpBuilder = request.url().newBuilder();
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (TextUtils.isEmpty(value)) {
                    httpBuilder.removeAllQueryParameters(key);
                }
            }
            // The request is rebuilt even when nothing was removed. It is only reassigned after
            // every step has succeeded.
            request = request.newBuilder().url(httpBuilder.build()).build();
        } catch (Exception e) {

        }
        return chain.proceed(request);
    }

}
