/*
 * Reads, writes and invokes members of an object by name through reflection, lifting access checks
 * so private members are reachable; any failure ends as a null result or no change.
 */
package com.telrilor.library.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object invokeMethod(Object object, String methodName, Object[] args) {
        if (object == null || TextUtils.isEmpty(methodName)) return null;
        Class<?> clazz = object.getClass();
        try {
            Class[] argsClass = null;
            if (args != null) {
                argsClass = new Class[args.length];

                for (int i = 0, j = args.length; i < j; i++) {
                    // Each parameter type is the runtime class of its argument, so only a declared
                    // method with exactly those types matches; a null args array looks up a
                    // no-argument method.
                    argsClass[i] = args[i].getClass();
                }
            }

            // Only methods declared on the object's own runtime class are searched, not inherited
            // ones, and a missing method falls into the silent catch and returns null.
            Method method = clazz.getDeclaredMethod(methodName, argsClass);
            method.setAccessible(true);
            return method.invoke(object, args);
        } catch (NoSuchMethodException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getFieldValue(Object object, String fieldName) {
        if (object == null || TextUtils.isEmpty(fieldName)) return null;
        // Walk up the class hierarchy until the field is found
        for (Class<?> superClass = object.getClass(); superClass != Object.class; superClass = superClass.getSuperclass()) {
            try {
                Field field = superClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
            }
        }
        // Reached when no class below Object declares the field, so null means either a missing
        // field or a stored null.
        return null;
    }

    public static void setFieldValue(Object object, String fieldName, Object fieldValue) {
        if (object == null || TextUtils.isEmpty(fieldName)) return;
        for (Class<?> superClass = object.getClass(); superClass != Object.class; superClass = superClass.getSuperclass()) {
            try {
                Field field = superClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, fieldValue);
                return;
            } catch (Exception e) {
            }
        }
    }

}
