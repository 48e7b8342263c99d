/*
 * Annotation for methods or types that carries one path string, readable through reflection at
 * runtime; @Inherited has an effect only when it is placed on a class.
 */
package com.telrilor.app.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指令路径
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.TYPE})
public @interface HandlerMethond {
	// Required, with no default value.
	String path();
}
