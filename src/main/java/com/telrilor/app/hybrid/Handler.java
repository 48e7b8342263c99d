/*
 * Annotation for classes, readable through reflection at runtime and inherited by subclasses, that
 * attaches one scheme string and an array of authority strings.
 */
package com.telrilor.app.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 协议标识
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Handler {
	// Required, with no default, so one class can list several authorities.
	String[] authority();
	String scheme();
}
