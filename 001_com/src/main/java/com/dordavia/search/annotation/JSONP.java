/*
 * Runtime-retained annotation for methods whose queryParam element names a request query
 * parameter, defaulting to the shared DEFAULT_QUERY constant.
 */
package com.dordavia.search.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({  ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JSONP {
	
	public static final String DEFAULT_QUERY = "callback";
	
	String queryParam() default DEFAULT_QUERY;	
	
}
