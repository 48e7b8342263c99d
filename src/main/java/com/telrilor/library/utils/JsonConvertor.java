package com.telrilor.library.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a request bean into the JSON body of a POST.
 */
public class JsonConvertor {

    private static final Gson GSON = new Gson();

    public static RequestBody getRequestBody(Object request) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(request));
    }
}
