/*
 * Builds an RxJava 1 Observable that runs an OkHttp request, reads a JSON envelope with status,
 * msg, data and servertime, and emits data converted to the requested type or a CallException.
 * invoke either gives that Observable to the Observer or, when isGetCache is set, gives the
 * Observer only the request and type. Each subscription runs the call synchronously on the
 * subscribing thread, and unsubscribing cancels it. Along the way the server time and a session
 * cookie go to preferences, successful data goes to CacheManager, and status "10003" triggers a
 * reflective logout.
 */
package com.telrilor.lyfframework.network.response;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.telrilor.lyfframework.cache.CacheManager;
import com.telrilor.lyfframework.network.HttpClient;
import com.telrilor.lyfframework.utils.Base64Utils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.LogUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.utils.RSAUtils;
import com.telrilor.lyfframework.utils.RestUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 代表和正在进行的网络请求交互的类
 */
public final class OkhttpCall<T> {
    /**
     * Request and target type are shared by every subscription; the flags are fixed at
     * construction and forwarded to CallOnSubscribe.
     */
    private final Request request;
    private final Type type;
    private final boolean mFormat;
    private final boolean mBeCache;
    /**
     * Chooses the branch in invoke: true skips building the network Observable.
     */
    private final boolean isGetCache;
    private final Observer<T> mObserver;

    /**
     * User-facing messages placed in ErrorResult.msg for transport failure, missing envelope or
     * status, and data that fails to convert.
     */
    private static final String NETWORK_EXCEPTION = "网络异常，请检查网络";
    private static final String ILLEGAL_DATA_EXCEPTION = "获取数据异常，请稍候重试";
    private static final String PARSE_DATA_EXCEPTION = "解析数据异常，请稍候重试";

    public OkhttpCall(@NonNull Request request, @NonNull Type type,
               boolean format, boolean beCache, boolean isGetCache) {
        this.request = request;
        this.type = type;
        this.mFormat = format;
        this.mBeCache = beCache;
        this.isGetCache = isGetCache;
        // One Observer per OkhttpCall, so repeated invoke calls return and reconfigure the same
        // instance.
        mObserver = new Observer<>();
    }

    /**
     * 发送请求
     *
     * @return 一个Observer对象, 使用链式lambda函数调用, 更多信息请查看{@link Observer}
     */
    public Observer<T> invoke() {
        if (!isGetCache) {
            // An OkHttp Call can be executed only once, so each subscription executes a new Call
            // built from the same request.
            Observable<T> observable = Observable.create(new CallOnSubscribe<T>(request, type, mFormat, mBeCache));
            mObserver.setObservable(observable);
        } else {
            mObserver.setRequestAndType(request, type);
        }
        return mObserver;
    }

    /**
     * Splits a cookie-style string on ";" and then "=", keeping only the first two parts and
     * without trimming. For "a=1;b=2=3;c" the result is {a=1, b=2}: "c" has no "=", and "3" is
     * dropped. A repeated key keeps its last value.
     */
    public static HashMap<String,String> dealUrlKeyValue(String str){
        HashMap<String,String> map=new HashMap<String, String>();
        String[] arrays = str.split(";");
        for(String keyValue:arrays){
            String[] keyVlaue = keyValue.split("=");
            if(keyVlaue.length>=2){
                map.put(keyVlaue[0], keyVlaue[1]);
            }
        }
        return map;
    }

    /**
     * Does the per-subscription work: execute, parse, emit, then complete.
     */
    static final class CallOnSubscribe<T> implements Observable.OnSubscribe<T> {
        private final Type returnType;
        private final Request request;
        private final boolean mFormat;
        private final boolean mBeCache;

        private CallOnSubscribe(Request request, Type returnType, boolean format, boolean beCache) {
            this.returnType = returnType;
            this.request = request;
            this.mFormat = format;
            this.mBeCache = beCache;
            // Logs the URL once per OkhttpCall, when invoke builds this object, not on each
            // subscription.
            LogUtils.e("请求地址--", request.httpUrl().uri().toString());

        }

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            // The cancel hook is registered before execute so an unsubscribe during the blocking
            // call aborts it.
            final Call call = HttpClient.getInstance().getOkHttp().newCall(request);
            // Cancel the underlying call when the subscriber unsubscribes.
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    call.cancel();
                }
            }));

            try {
                Response response = call.execute();
                if (response.isSuccessful()) {
                    ResponseBody ebody = response.body();
                    // The body is read through SafetyRequestBody into a string before any parsing.
                    SafetyRequestBody safetyBody = new SafetyRequestBody(ebody);
                    String reponseStr = safetyBody.string();
                    HttpResponse httpResponse = GsonUtils.fromJson(reponseStr, HttpResponse.class);
                    // A body that does not parse into the envelope, or lacks a status, ends here
                    // before any preference or cookie side effect.
                    if (httpResponse == null || httpResponse.status == null) {
                        ErrorResult result = new ErrorResult();
                        result.msg = ILLEGAL_DATA_EXCEPTION;
                        subscriber.onError(new CallException(result));
                        return;
                    }
                    // Every parsed response with a status stores its servertime under "JavaTime"
                    // before the status is checked, so error responses update it too.
                    PreferenceUtils.edit().putString("JavaTime", httpResponse.servertime).apply();
                    String value = response.header("Set-Cookie");
                    if(!TextUtils.isEmpty(value)){
                        // Stores the "com.telrilor.session" value from the Set-Cookie header; if
                        // that key is absent, null is stored.
                        PreferenceUtils.edit().putString("h5_session", OkhttpCall.dealUrlKeyValue(value).get("com.telrilor.session")).apply();
                    }

                    // status "0" marks success; any other status goes to the error branch.
                    if (httpResponse != null && httpResponse.status.equals("0")) {
                        // Only the data field is re-serialized to JSON; status, msg and servertime
                        // are not passed on.
                        String resultStr = GsonUtils.toJson(httpResponse.data);
                        LogUtils.e("rx网络返回----", reponseStr);
                        Type type = TypeToken.get(returnType).getType();
                        // For String targets the data's JSON text is emitted as is, with no second
                        // parse.
                        if (returnType.equals(String.class)) {
                            T res = (T) resultStr;
                            subscriber.onNext(res);
                            CacheManager.getCache().cacheResponse(request, resultStr);
                        } else {
                            // Lenient mode lets the reader accept JSON that strict Gson parsing
                            // would reject.
                            JsonReader jsonReader = new JsonReader(new StringReader(resultStr));
                            jsonReader.setLenient(true);
                            if (type != null) {
                                try {
                                    // A null result, such as data that serialized to JSON null, is
                                    // reported as illegal data rather than emitted.
                                    T t = GsonUtils.getGson().fromJson(jsonReader, type);
                                    if (t != null) {
                                        subscriber.onNext(t);
                                        // The cache is written only after onNext, and only with
                                        // the data JSON, keyed by the request.
                                        CacheManager.getCache().cacheResponse(request, resultStr);
                                    } else {
                                        ErrorResult result = new ErrorResult();
                                        result.msg = ILLEGAL_DATA_EXCEPTION;
                                        subscriber.onError(new CallException(result));
                                    }
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    ErrorResult result = new ErrorResult();
                                    result.msg = PARSE_DATA_EXCEPTION;
                                    subscriber.onError(new CallException(result));
                                }
                            }
                        }
                    } else {
                        // The server's msg and numeric status become the exception, so callers can
                        // branch on the code.
                        subscriber.onError(new CallException(httpResponse.msg, Integer.parseInt(httpResponse.status)));
                        if("10003".equals(httpResponse.status)){
                            try {
                                // LoginHelper is looked up by name at run time, so this only works
                                // when that class is on the classpath. Passing the Class as
                                // receiver works for a static loginOut, and any failure is printed
                                // and swallowed.
                                Class<?> loginHelper = Class.forName("com.telrilor.app.activity.member.LoginHelper");
                                Method method= loginHelper.getMethod("loginOut");
                                method.invoke(loginHelper);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else {
                    ErrorResult result = new ErrorResult();
                    result.msg = NETWORK_EXCEPTION;
                    subscriber.onError(new CallException(result));
                    // The unread body of a non-success response is closed here, because the
                    // success path consumes it instead.
                    response.body().close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Unsubscribing cancels the call, which usually surfaces as an IOException, so the
                // error is only sent while still subscribed.
                if (!subscriber.isUnsubscribed()) {
                    ErrorResult result = new ErrorResult();
                    result.msg = NETWORK_EXCEPTION;
                    subscriber.onError(new CallException(result));
                }
            } finally {
                // Runs after every outcome, including after onNext or onError, as long as the
                // subscriber is still subscribed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        }
    }

    /**
     * Base64-decodes the text, then RSA-decrypts it with the embedded public key and returns UTF-8
     * text. It returns null when the input is null or when decoding or decryption throws.
     */
    private String decryptContent(String respStr) {
        if (respStr != null) {
            byte[] deBytes = null;
            try {
                deBytes = RSAUtils.decryptByPublicKey(Base64Utils.decodeByte(respStr),
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxUdCAlwoSPd0fmbZAs2DveEtejVfRITWvLt9IYC4p8gmhThCbKv3L6ykgT2YwwWsiXs0YwGJF8WcTqbhagwTfGDXQlcgTU0Cu9N1gAvymyfihXIM4ELfvvmqtC3yXOGxA0GWSlykWU01AoOZUBlloR5NBrN1DfzI038ODMcb793inL8h4d4fuHjt6NY3A1KsOXZRvmpTcLJQxx4p99RreSnSQJ1IYf36dhV2hptisZH/Q4+cBBE5G/1sRrpP9svQhwPxNzJnc06gd+OrPY3nTjtmEzLdBSiIh0AVprEOu57rkmgXdWgr1e//wCrrqBCbE4jJrBDCULRBG3UaixVgzQIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deBytes != null) {
                return new String(deBytes, RestUtils.UTF8);
            }
        }
        return null;
    }

}
