/*
 * Creates the model and presenter a CommonActivity/CommonFragment subclass names in its type
 * arguments (<M, P>), with their no-argument constructors. A raw subclass gets none.
 */
package com.telrilor.library.commons.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MvpTypes {

    /**
     * @param index 0 = model, 1 = presenter
     */
    public static <T> T create(Object host, Class<?> base, int index) {
        Class<?> c = host.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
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
