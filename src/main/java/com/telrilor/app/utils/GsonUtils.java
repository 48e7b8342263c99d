/*
 * Wraps the framework's Gson parsing so that any exception is logged and the method returns null
 * instead.
 */
package com.telrilor.app.utils;

public class GsonUtils {

    public static <T> T json2Bean(String jsonText, Class<T> clazz) {
        T bean = null;
        try {
            bean = com.telrilor.lyfframework.utils.GsonUtils.fromJson(jsonText, clazz);
        } catch (Exception e) {
            LogUtils.e(e.toString() + "json 解析异常");
        }
        return bean;
    }

}
