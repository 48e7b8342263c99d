/*
 * Reflection helpers that swallow errors and return null rather than throw. invokeMethod finds its
 * target through getMethod, and getFiledValue separately scans an object's declared fields for the
 * first one of a given type.
 */
package com.telrilor.library.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    /**
     * 通过反射获取方法
     *
     * @param cls            类
     * @param methodName     方法名
     * @param parameterTypes 方法传入参数类型
     * @return 方法
     */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) {
        if (cls == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        try {
            // Class.getMethod finds only public methods, including inherited ones, so the later
            // setAccessible does not widen what can be found.
            method = cls.getMethod(methodName, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
        return method;
    }

    /**
     * 通过反射调用无参方法，args[0]为调用对象，为空时按静态方法调用
     *
     * @param cls
     * @param methodName
     * @param args
     * @return
     */
    public static Object invokeMethod(Class<?> cls, String methodName, Object... args) {
        // Passes null types and values, so only zero-argument methods match. args[0], if given, is
        // the receiver.
        return invokeMethod(cls, methodName, null, null, args);
    }


    public static Object invokeMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] values,
                                      Object... args) {
        if (cls == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        if (parameterTypes == null) {
            // Null arrays become empty ones, so the lookup targets a method with no parameters.
            parameterTypes = new Class<?>[0];
        }
        if (values == null) {
            values = new Object[0];
        }
        try {
            Method method = getMethod(cls, methodName, parameterTypes);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            // Only args[0] is used, as the receiver; further args are ignored, and no args means a
            // static call.
            if (args != null && args.length > 0) {
                return method.invoke(args[0], values);
            } else {
                return method.invoke(null, values);
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 反射取值
     *
     * @param clazz
     * @param fileType
     * @return
     */
    public static Object getFiledValue(Object clazz, Class<?> fileType) {
        if (clazz == null || fileType == null) {
            return null;
        }
        Object result = null;
        try {
            // Scans only the fields declared by the object's own class, not its superclasses. The
            // first field whose type name equals fileType's name wins, so the match is exact, not
            // by subtype.
            Field[] fs = clazz.getClass().getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                fs[i].setAccessible(true);
                //比较成员变量的类型和目标类型是否相同
                if (fs[i].getType().getName().equals(fileType.getName())) {
                    //如果相同，则获取属性值并跳出
                    result = fs[i].get(clazz);
                    break;
                }
            }
        } catch (Throwable e) {
            // On failure the error is printed and the result stays null.
            e.printStackTrace();
        }
        return result;
    }
}
