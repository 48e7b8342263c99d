/*
 * Runtime-retained method annotation carrying one int, so reflection can read it when the program
 * runs.
 */
package com.netease.nim.imlib.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 拒绝授权
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionDenied {
    // Required, with no default, so every use must supply it.
    int value();
}
