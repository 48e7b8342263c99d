/*
 * Creates the object a generic subclass names in its type arguments: getClass(o, i) takes o's
 * nearest parameterized superclass (e.g. CommonFragment<Model, Presenter>) and builds its i-th type
 * argument with the no-argument constructor. Null when there is none or it can't be built (raw
 * subclass, interface, abstract class).
 */
package com.telrilor.library.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ObjectGetByClassUtils {

    public static Object getClass(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i >= args.length) {
                    return null;
                }
                Type arg = args[i];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
