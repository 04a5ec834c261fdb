/*
 * Marker annotation for types that is kept at runtime, with a needExcude flag that defaults to
 * false, for reflection code to read.
 */
package com.raltanex.xinxinapp.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GsonExclude {
	boolean needExcude() default false; //是否过滤

}
