/*
 * Base URL of one API interface, used instead of Retrofit's global base URL for all its methods.
 */
package com.telrilor.lyfframework.network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiUrl {
    String value();
}
