/*
 * Builds the HTTP request of one API method from its call arguments: a POST of the @Body argument
 * as JSON to the method's URL.
 */
package com.telrilor.lyfframework.network.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.telrilor.lyfframework.utils.GsonUtils;

public final class RequestFactory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String httpMethod;
    private final String url;
    /**
     * Index of the @Body parameter, -1 when the method has none (an empty JSON object is sent).
     */
    private final int bodyIndex;

    RequestFactory(String httpMethod, String url, int bodyIndex) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.bodyIndex = bodyIndex;
    }

    public Request create(Object[] args) {
        Object body = bodyIndex >= 0 && args != null ? args[bodyIndex] : null;
        String json = body == null ? "{}" : GsonUtils.toJson(body);
        return new Request.Builder()
                .url(url)
                .method(httpMethod, RequestBody.create(JSON, json))
                .build();
    }
}
