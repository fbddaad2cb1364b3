// Stand-in for the xUtils library (org.xutils, not served here): x.view().inject(holder, view)
// sets every @ViewInject field of the holder (private ones too) to view.findViewById(id).
package org.xutils;

import android.view.View;

import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static final class ViewInjector {

        public void inject(Object holder, View view) {
            for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject != null) {
                        field.setAccessible(true);
                        try {
                            field.set(holder, view.findViewById(inject.value()));
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
