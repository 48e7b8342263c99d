/*
 * Builds one shared Retrofit client for the HttpConfig.BASE_URL shop server and hands out one
 * cached proxy per service interface, in the same way as OpenV2RetrofitManager does for OpenApi.
 */
package com.telrilor.library.net;

import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.Interceptor.CommonRequestInterceptor;
import com.telrilor.library.net.Interceptor.HttpLoggingInterceptor;
import com.telrilor.library.net.Interceptor.TimeOutInterceptor;
import com.telrilor.library.net.dispatcher.DispatcherSingletonManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static Retrofit mRetrofit;
    private final static HashMap<String, Object> apiService = new HashMap<String, Object>();

    private static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new CommonRequestInterceptor());
            builder.addInterceptor(new TimeOutInterceptor());
            if (HttpConfig.isDebug) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(HttpConfig.HttpLogTAG);
                logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
                logInterceptor.setColorLevel(Level.INFO);
                builder.addNetworkInterceptor(logInterceptor);
            }
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.dispatcher(DispatcherSingletonManager.INSTANCE.getDispatcher());
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(OpenV2RetrofitManager.buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(builder.build())
                    .build();
        }
        return mRetrofit;
    }

    public synchronized static <T> T getApiService(Class<T> clazz) {
        final String key = clazz.getName();
        Object o = apiService.get(key);
        if (o != null) {
            return (T) o;
        }
        final T service = getRetrofit().create(clazz);
        apiService.put(key, service);
        return service;
    }
}
