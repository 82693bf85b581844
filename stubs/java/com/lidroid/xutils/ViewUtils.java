/*
 * Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils (the library is not served here), with only what the app calls:
 * inject(Activity) and inject(Object, View) set the @ViewInject fields (private and static too) to the views with those ids
 * and bind the @OnClick, @OnItemClick and @OnKey methods (private too) as listeners of the views with those ids. The
 * handler's own class and its superclasses are read, up to the framework's classes.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnKey;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					View view = root.findViewById(inject.value());
					if (view != null) {
						try {
							field.setAccessible(true);
							field.set(handler, view);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(field.toString(), e);
						}
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					for (int id : onClick.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnClickListener(v -> invoke(handler, method, v));
						}
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					for (int id : onItemClick.value()) {
						View view = root.findViewById(id);
						if (view instanceof AdapterView) {
							((AdapterView<?>) view).setOnItemClickListener(
									(parent, v, position, rowId) -> invoke(handler, method, parent, v, position, rowId));
						}
					}
				}
				OnKey onKey = method.getAnnotation(OnKey.class);
				if (onKey != null) {
					for (int id : onKey.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
								Object handled = invoke(handler, method, v, keyCode, event);
								return handled instanceof Boolean && (Boolean) handled;
							});
						}
					}
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}

	private static Object invoke(Object handler, Method method, Object... args) {
		try {
			method.setAccessible(true);
			return method.invoke(handler, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(method.toString(), e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
