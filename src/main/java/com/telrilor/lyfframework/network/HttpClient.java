/*
 * Holds a process-wide OkHttp client configured once, with a Stetho network interceptor, a disk
 * cache, 10-second timeouts and a persistent cookie store that accepts all cookies. The class also
 * registers itself as an application interceptor. Its intercept method rebuilds every request.
 * When the Content-Encrypt header is 1, it replaces the body with an RSA-encrypted, Base64-encoded
 * copy of the same content type. It then logs the headers and URL and passes the request on.
 */
package com.telrilor.lyfframework.network;

import android.text.TextUtils;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.lyfframework.utils.Base64Utils;
import com.telrilor.lyfframework.utils.LogUtils;
import com.telrilor.lyfframework.utils.RSAUtils;
import com.telrilor.lyfframework.utils.RestUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public class HttpClient implements Interceptor {
    private OkHttpClient mOkHttpClient;

    /**
     * The holder class is initialized on the first call, so the JVM builds INSTANCE exactly once,
     * lazily and without explicit locking.
     */
    public static HttpClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    HttpClient(){
        this.mOkHttpClient = new OkHttpClient();

        /**
         * 使用stetho检查网络请求
         */
        this.mOkHttpClient.networkInterceptors().add(new StethoInterceptor());

        //设置Http缓存
        File cacheDirectory = new File(BaseApplication.getInstance().getExternalCacheDir(), "http");

        // 30 * 1024 * 1024 = 31,457,280 bytes of cache under the "http" folder of the app's
        // external cache directory.
        Cache cache = new Cache(cacheDirectory, 30 * 1024 * 1024);
        mOkHttpClient.setCache(cache);

        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
        //添加请求拦截器
        mOkHttpClient.interceptors().add(this);

        CookieManager cookieManager = new CookieManager(new PersistentCookieStore(
                BaseApplication.getInstance()), CookiePolicy.ACCEPT_ALL);
        mOkHttpClient.setCookieHandler(cookieManager);
    }

    public OkHttpClient getOkHttp(){
        return this.mOkHttpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        RequestBody dealBody=null;

        //根据Content-Encrypt请求头加密请求体
        String encryptResult=originalRequest .header("Content-Encrypt");
        // The header must parse as an integer; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of intercept.
        if(!TextUtils.isEmpty(encryptResult) && Integer.parseInt(encryptResult)==1){
          dealBody=  encryptContent(originalRequest);
        }

        // encryptContent returns null when there is no body, when the body is empty or when
        // encryption fails; in those cases the original body is sent as is.
        if (dealBody== null) {
            dealBody = originalRequest.body();
        }

        HttpUrl.Builder httpUrlBuilder = originalRequest.httpUrl().newBuilder();
        // Scheme and host are set to their existing values, so the rebuilt URL equals the
        // original.
        httpUrlBuilder.scheme(originalRequest.httpUrl().scheme()).host(originalRequest.httpUrl().host());

        // All original headers are copied, Content-Encrypt included, so the server sees the same
        // header set with the possibly replaced body.
        Request.Builder requestBuilder = originalRequest.newBuilder()//
                .method(originalRequest.method(), dealBody)//
                .cacheControl(originalRequest.cacheControl())//
                .headers(originalRequest.headers())//
                .url(httpUrlBuilder.build());

        Request newRequest = requestBuilder.build();

        LogUtils.d("request", "Request Header:\n" + newRequest.headers().toString());
        LogUtils.d("request", "Request Url:\n" + httpUrlBuilder.build().url().toString());

        return chain.proceed(newRequest);
    }
    /**
     * 加密请求参数
     */
    private RequestBody  encryptContent(Request orgreq){
        if(orgreq!=null) {
            final RequestBody  body = orgreq.body();
            if(body!=null) {
                okio.Buffer buffer = new okio.Buffer();
                try {
                    // If writing fails the stack trace is printed and the buffer may be empty,
                    // which leads to the null return below.
                    body.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String content = buffer.readString(RestUtils.UTF8);
                if (!TextUtils.isEmpty(content)) {
                    byte[] result = null;
                    try {
                        // The whole body text is encrypted with the inline public key, and the
                        // ciphertext is then Base64-encoded into bytes.
                        byte[] rsaResult = RSAUtils.encryptByPublicKey(content.getBytes(),
                                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxUdCAlwoSPd0fmbZAs2DveEtejVfRITWvLt9IYC4p8gmhThCbKv3L6ykgT2YwwWsiXs0YwGJF8WcTqbhagwTfGDXQlcgTU0Cu9N1gAvymyfihXIM4ELfvvmqtC3yXOGxA0GWSlykWU01AoOZUBlloR5NBrN1DfzI038ODMcb793inL8h4d4fuHjt6NY3A1KsOXZRvmpTcLJQxx4p99RreSnSQJ1IYf36dhV2hptisZH/Q4+cBBE5G/1sRrpP9svQhwPxNzJnc06gd+OrPY3nTjtmEzLdBSiIh0AVprEOu57rkmgXdWgr1e//wCrrqBCbE4jJrBDCULRBG3UaixVgzQIDAQAB");
                        result = Base64Utils.encodeToByte(rsaResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        content = new String(result, RestUtils.UTF8);
                        // The new body keeps the original content type even though it now carries
                        // Base64 text.
                        return RequestBody.create(body.contentType(), content.getBytes());
                    }
                }
            }
        }
        return null;
    }


    /**
     * Loaded only when getInstance first touches it, which defers building the client and its
     * cache until then.
     */
    private static class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }
}
