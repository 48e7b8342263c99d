/*
 * Turns a service interface into a dynamic proxy whose methods must return Observer. Each call
 * resolves a base URL and obtains a RequestFactory for the method. The factory builds an OkHttp
 * Request from the call's arguments. That request is wrapped in an OkhttpCall together with this
 * instance's format and cache flags, and the result of its invoke() is returned. The base URL
 * comes from an ApiUrl annotation on the interface when present, otherwise from the static value
 * set through setBaseUrl. If neither is set, the parser receives null.
 */
package com.telrilor.lyfframework.network;

import android.text.TextUtils;

import com.telrilor.lyfframework.network.request.RequestFactory;
import com.telrilor.lyfframework.network.request.RequestFactoryParser;
import com.telrilor.lyfframework.network.response.Observer;
import com.telrilor.lyfframework.network.response.OkhttpCall;
import com.telrilor.lyfframework.utils.RestUtils;
import com.squareup.okhttp.Request;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实现接口调用
 */
public final class Retrofit {
    /**
     * Static, so shared by all instances and proxies; loadRequestFactory locks on this map while
     * reading it.
     */
    private static Map<Method, RequestFactory> methodCache;

    static {
        if (methodCache == null) {
            methodCache = new LinkedHashMap<Method, RequestFactory>();
        }
    }

    public static void clearMethodCache() {
        methodCache.clear();
    }

    //是否添加缓存
    private boolean mAddCache;
    //是否获取缓存 false 取最新数据  true  如果缓存中有则取出
    private boolean mGetCache;
    //是否格式化返回数据
    private boolean mFormat = true;

    /**
     * The setters return this for chaining, and proxies read these flags at each call, so changing
     * them later affects further calls on proxies built from this instance.
     */
    public Retrofit setAddCache(boolean addCache) {
        this.mAddCache = addCache;
        return this;
    }

    public Retrofit setGetCache(boolean useCache) {
        mGetCache = useCache;
        return this;
    }

    public Retrofit setFormatResult(boolean format) {
        mFormat = format;
        return this;
    }

    private static String mBaseUrl;

    public static void setBaseUrl(String baseUrl) {
        // Null or empty values are ignored and the previous base URL is kept.
        if(!TextUtils.isEmpty(baseUrl)) {
            mBaseUrl = baseUrl;
        }
    }

    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new InvocationHandler() {

                    public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
                        final Type returnType = method.getGenericReturnType();
                        RestUtils.checkNotNull(returnType,"returnType is null!");
                        // The check runs for every method invoked through the proxy, including
                        // toString, equals and hashCode, and fails at call time rather than in
                        // create.
                        if(method.getReturnType() != Observer.class) {
                            throw new IllegalArgumentException("Could not locate response for,  returnType != Observer!");
                        }
                        String baseUrl = mBaseUrl;

                        ApiUrl apiUrl = service.getAnnotation(ApiUrl.class);
                        if(apiUrl != null && !TextUtils.isEmpty(apiUrl.value())) {
                            baseUrl = apiUrl.value();
                        }
                        RequestFactory requestFactory = loadRequestFactory(method,returnType,baseUrl);
                        RestUtils.checkNotNull(requestFactory,"RequestFactory is null, can't execute next!");
                        Request request = requestFactory.create(args);
                        RestUtils.checkNotNull(request,"Could not call request for, request == null");

                        // Takes the first type argument of the return type, e.g. Observer<User>
                        // gives User; a raw Observer return type fails the ParameterizedType cast.
                        Type type = RestUtils.getParameterUpperBound(0, (ParameterizedType)returnType);
                        return new OkhttpCall<>(request, type, mFormat,
                                mAddCache, mGetCache).invoke();
                    }
                });
    }

    private RequestFactory loadRequestFactory(Method method,Type returnType,String baseUrl){
        // Looks up the method in methodCache and, when absent, parses a new factory from the
        // method's annotations and the resolved base URL.
        synchronized (methodCache) {
            RequestFactory requestFactoryCache = methodCache.get(method);
            if (requestFactoryCache == null) {
                //返回类型不能包含类型变量
                if (RestUtils.hasUnresolvableType(returnType)) {
                    throw RestUtils.methodError(method, "Method return type must not include a type variable: %s",returnType);
                }
                requestFactoryCache = RequestFactoryParser.parse(method, returnType,baseUrl);
            }
            return requestFactoryCache;
        }
    }

}
