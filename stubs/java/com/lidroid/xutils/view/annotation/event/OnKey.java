/*
 * Stand-in for xUtils 2's com.lidroid.xutils.view.annotation.event.OnKey (the library is not served here): marks a
 * boolean method(View, int, KeyEvent) that ViewUtils.inject sets as the key listener of the views with the given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnKey {
	int[] value();
}
