/*
 * Gson helpers of the IM module: object to JSON text, JSON text to a bean (null when the text does
 * not parse) and JSON object text to a map.
 */
package com.netease.nim.imlib.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        try {
            return gson.fromJson(gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        return (Map<String, T>) gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
