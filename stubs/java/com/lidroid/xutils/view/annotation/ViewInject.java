/*
 * Stand-in for xUtils 2's com.lidroid.xutils.view.annotation.ViewInject (the library is not served here): marks a field that
 * ViewUtils.inject sets to the view with the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
