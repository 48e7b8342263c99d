/*
 * Sends requests that have a path segment exactly equal to "pmz-online-pay-api" to the scheme,
 * host and port of HttpConfig.OpenPayApi. Path, query, headers and body are kept, and every other
 * request passes through untouched.
 */
package com.telrilor.library.net.Interceptor;

import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.LogUtilsLib;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OpenPayApiUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();
        List<String> pathSegments = url.pathSegments();
        // The match is on whole segments, so "/x/pmz-online-pay-api/y" is rerouted but
        // "/pmz-online-pay-api-v2" is not.
        if (pathSegments.contains("pmz-online-pay-api")) {//当前接口是在线支付接口，需要更换域名
            HttpUrl newHttpUrl = HttpUrl.parse(HttpConfig.OpenPayApi);
            url = url.newBuilder()
                    .scheme(newHttpUrl.scheme())
                    .host(newHttpUrl.host())
                    .port(newHttpUrl.port())
                    .build();
            LogUtilsLib.e("Url", "intercept: " + url);
            return chain.proceed(builder.url(url).build());
        }

        return chain.proceed(request);
    }
}
