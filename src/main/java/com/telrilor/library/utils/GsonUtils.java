/*
 * One shared Gson for turning objects into JSON and back. Parse errors are thrown to the caller.
 */
package com.telrilor.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** A Gson that writes '<', '>', '=' and '&' as they are (cards whose JSON carries links). */
    public static Gson buildGsondisableHtmlEscaping() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
