/*
 * Reads an API interface method's annotations into a RequestFactory: the @POST path joined to the
 * base URL, and which parameter is the @Body.
 */
package com.telrilor.lyfframework.network.request;

import android.text.TextUtils;

import com.telrilor.lyfframework.network.http.Body;
import com.telrilor.lyfframework.network.http.POST;
import com.telrilor.lyfframework.utils.RestUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class RequestFactoryParser {

    private RequestFactoryParser() {
    }

    public static RequestFactory parse(Method method, Type returnType, String baseUrl) {
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            throw RestUtils.methodError(method, "HTTP method annotation is required (e.g., @POST).");
        }
        if (TextUtils.isEmpty(baseUrl)) {
            throw RestUtils.methodError(method, "No base URL: call Retrofit.setBaseUrl or annotate the interface with @ApiUrl.");
        }
        int bodyIndex = -1;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body) {
                    if (bodyIndex >= 0) {
                        throw RestUtils.methodError(method, "Multiple @Body method annotations found.");
                    }
                    bodyIndex = i;
                }
            }
        }
        return new RequestFactory("POST", join(baseUrl, post.value()), bodyIndex);
    }

    private static String join(String baseUrl, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        boolean slashEnd = baseUrl.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return baseUrl + path.substring(1);
        }
        return slashEnd || slashStart ? baseUrl + path : baseUrl + "/" + path;
    }
}
