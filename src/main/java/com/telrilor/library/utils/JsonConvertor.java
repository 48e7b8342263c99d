/*
 * Turns a request object into the JSON body of a POST (through the library's Gson).
 */
package com.telrilor.library.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonConvertor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The library's Gson, which writes a request as JSON text. */
    public static com.google.gson.Gson getInstance() {
        return GsonUtils.getGson();
    }

    public static RequestBody getRequestBody(Object request) {
        return RequestBody.create(JSON, GsonUtils.toJson(request));
    }

    /** A JSON request body of the text. */
    public static okhttp3.RequestBody getRequestBodybyJson(String json) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
    }
}
