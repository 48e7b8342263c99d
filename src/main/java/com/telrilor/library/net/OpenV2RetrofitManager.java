/*
 * Builds one shared Retrofit client for the HttpConfig.OpenApi base URL and hands out one cached
 * proxy per service interface. getApiService creates the Retrofit lazily on first use, through
 * buildOkHttpClient and then buildRetrofit. It then looks up the interface's class name in a
 * static map, and on a miss creates the proxy and stores it there. Responses are parsed by the
 * Gson from buildGson, which is also built only once.
 */
package com.telrilor.library.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.Interceptor.CommonRequestInterceptor;
import com.telrilor.library.net.Interceptor.HttpLoggingInterceptor;
import com.telrilor.library.net.Interceptor.OpenPayApiUrlInterceptor;
import com.telrilor.library.net.Interceptor.RemoveDirtyQueryParamsRequestInterceptor;
import com.telrilor.library.net.Interceptor.SignRequestInterceptor;
import com.telrilor.library.net.Interceptor.TimeOutInterceptor;
import com.telrilor.library.net.dispatcher.DispatcherSingletonManager;

import com.telrilor.library.net.rx.adapter.DoubleDefault0Adapter;
import com.telrilor.library.net.rx.adapter.IntegerDefault0Adapter;
import com.telrilor.library.net.rx.adapter.LongDefault0Adapter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OpenV2RetrofitManager {
    /**
     * Stays null until the first getApiService call. It is assigned both inside buildRetrofit and
     * by the callers of getRetrofit, always to the same instance.
     */
    private static Retrofit mRetrofit;
    private static Gson gson;
    /**
     * Maps a fully qualified interface name to its Retrofit proxy. It is read and written only
     * inside the synchronized getApiService, so a plain HashMap is enough.
     */
    private final static HashMap<String, Object> apiService = new HashMap<String, Object>();

    /**
     * This lazy check has no lock of its own; it relies on its only caller, getApiService, being
     * synchronized so the client is built once.
     */
    private static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = buildRetrofit(buildOkHttpClient());
        }
        return mRetrofit;
    }

    private static Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.OpenApi)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return mRetrofit;
    }

    private static OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. The host rewrite and
        // the empty-parameter removal therefore happen before SignRequestInterceptor sees the
        // request.
        builder.addInterceptor(new OpenPayApiUrlInterceptor());
        builder.addInterceptor(new CommonRequestInterceptor());
        builder.addInterceptor(new RemoveDirtyQueryParamsRequestInterceptor());
        builder.addInterceptor(new SignRequestInterceptor());
        builder.addInterceptor(new TimeOutInterceptor());
        if (HttpConfig.isDebug) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(HttpConfig.HttpLogTAG);
            logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            logInterceptor.setColorLevel(Level.INFO);
            // As a network interceptor it logs the request after every application interceptor has
            // changed it.
            builder.addNetworkInterceptor(logInterceptor);
        }
        // Connect, read and write each allow 300 seconds, which is five minutes.
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(300, TimeUnit.SECONDS);
        // Calls are scheduled on the dispatcher from DispatcherSingletonManager.INSTANCE rather
        // than on a new dispatcher for this client.
        builder.dispatcher(DispatcherSingletonManager.INSTANCE.getDispatcher());
        return builder.build();
    }

    /**
     * Locks on the class. For example, two calls with the same interface get the same proxy, while
     * a different interface gets its own entry.
     */
    public synchronized static <T> T getApiService(Class<T> clazz) {
        OpenV2RetrofitManager.mRetrofit = getRetrofit();
        final String key = clazz.getName();
        try {
            final Object o = OpenV2RetrofitManager.apiService.get(key);
            if (null != o) {
                // The cast is unchecked, but the stored value was created from a class with this
                // same name.
                return (T) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final T service = OpenV2RetrofitManager.mRetrofit.create(clazz);
        OpenV2RetrofitManager.apiService.put(key, service);
        return service;
    }

    /**
     * Public and not synchronized. It registers IntegerDefault0Adapter, DoubleDefault0Adapter and
     * LongDefault0Adapter for both the boxed and the primitive types.
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }
}
