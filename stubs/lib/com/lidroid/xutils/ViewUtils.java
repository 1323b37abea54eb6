// Stand-in for xUtils 2's ViewUtils, written from the app's callers: sets each @ViewInject field
// (of the target's class and its own superclasses) to the view with that id.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject v = f.getAnnotation(ViewInject.class);
				if (v == null)
					continue;
				f.setAccessible(true);
				try {
					f.set(target, root.findViewById(v.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
